/*
 * Launcher activity that installs the uncaught-exception handler on create, sets its layout and
 * starts AppHelper. It then forwards each lifecycle callback, each new intent and each activity
 * result to AppHelper, always after the framework's own handling.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratatro.jyjz.R;

/**
 * The game's launcher activity. The Cocos2d-x engine draws the game; this side installs the crash
 * handler, holds the SDK's float view and hands the lifecycle to AppHelper.
 */
public class AppActivity extends Activity {

	/**
	 * Only the signature is declared here; the body is native code that takes a traceback text and
	 * an int type.
	 */
	static native void nativeSetTraceback(String traceback, int type);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before the layout and AppHelper.init, so it is already in place for anything
		// those steps throw.
		new MyUncaughtExceptionHandler().init();
		setContentView(R.layout.activity_main);
		// Runs after setContentView, so views of activity_main such as the float view already
		// exist when AppHelper starts.
		AppHelper.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppHelper.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppHelper.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppHelper.onStop();
	}

	@Override
	protected void onDestroy() {
		// super runs first in every callback here, so AppHelper sees each event after the activity
		// has handled it.
		super.onDestroy();
		AppHelper.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AppHelper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppHelper.onActivityResult(requestCode, resultCode, data);
	}
}
