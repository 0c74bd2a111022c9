/*
 * Progress dialog that shows one line of message. The text is kept in a field so it can be set
 * either before or after the view exists.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

@ContentView(name = "shunbdysdk_dialog_pprocess")
public class LoadingDialog extends BaseDialog {

    @ResInject(name = "shunbdy_sdk_dialog_pprocess_tview_msg", type = ResInjectType.VIEW)
    private TextView messageView;

    private String message = "";

    public LoadingDialog(Context context) {
        super(context, "shunbdy_sdk_dialog_common");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies text stored by setMessage calls made before the dialog was first created.
        messageView.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is still null, so only the field is updated.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessageRes(int resId) {
        this.message = context.getString(resId);
        setMessage(message);
    }
}
