/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it gathers the cause
 * chain into one string, logs it and passes it to native code. It then waits three seconds and
 * hands the crash to whichever handler was installed before.
 */
package org.cocos2dx.lua;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

// 捕获全局异常信息
class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	public void init() {
		// The earlier handler is saved before being replaced so crashes still reach it; nothing
		// here takes effect until init is called.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		
		// Walks the cause chain, printing each throwable's trace into the same writer.
		Throwable cause = ex;
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		
		printWriter.close();
		String result = writer.toString();
		Log.i("lua 0MyUncaughtExceptionHandler", result);
		AppActivity.nativeSetTraceback(result, 1);
		
		try {
			// Blocks the crashing thread for 3000 ms before the previous handler runs.
			Thread.sleep(3000);
		} 
		catch (InterruptedException e) {
			Log.e("MyUncaughtExceptionHandler InterruptedException", "error : ", e);
		}
		
		Log.i("lua 1MyUncaughtExceptionHandler", "");
		
		// If no handler existed when init ran, the exception goes no further than this method.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
