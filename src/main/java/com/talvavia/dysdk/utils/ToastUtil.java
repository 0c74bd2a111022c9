/*
 * Shows toasts through one shared Toast, dropping a repeat of the same text within 2000 ms, while
 * a different text replaces the current one at once.
 */
package com.talvavia.dysdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * toast工具
 * 
 */
public class ToastUtil {
    /**
     * A single shared Toast, created with the application context of the first context passed in
     * and reused for all later messages.
     */
    private static Toast toast;
    private static String lastMessage = "";
    private static long lastShowTime;

    public static void showToast(Context context, int stringId){
        if(context != null){
            // Only a null context is guarded; an id with no string resource makes getString throw
            // Resources.NotFoundException.
            showToast(context, context.getResources().getString(stringId));
        }
    }

    public static void showToast(Context context, String message){
        if(context != null && message != null && !message.trim().isEmpty()){
            // 处理快速显示问题，如果消息一样，则在2000毫秒内只显示其中的一个
            if(toast == null){
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            }
            if(lastMessage == null){ // 第一次显示
                lastMessage = message;
                toast.setText(lastMessage);
                toast.show();
                lastShowTime = System.currentTimeMillis();
            }else if(lastMessage.equals(message)){ // 显示去重
                // Example: a text shown at t=0 and requested again at 1500 ms is dropped.
                // Requested at 2100 ms, it is shown and the window restarts from 2100.
                if(System.currentTimeMillis() - lastShowTime >= 2000){ // 两秒后可以重新显示
                    lastMessage = message;
                    toast.setText(lastMessage);
                    toast.show();
                    lastShowTime = System.currentTimeMillis();
                }
            }else{ // 显示新内容
                // A change of text resets the 2000 ms window, so A, B, A in quick succession shows
                // all three.
                lastMessage = message;
                toast.setText(lastMessage);
                toast.show();
                lastShowTime = System.currentTimeMillis();
            }
        }
    }

}
