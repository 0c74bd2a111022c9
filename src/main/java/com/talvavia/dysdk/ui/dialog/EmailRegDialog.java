/*
 * Dialog with an enter button and a register button. Each click closes the dialog and then
 * forwards the click to the listener set for that button, if any. The setters return the dialog,
 * so they can be chained before show().
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talvavia.dysdk.annotation.ContentView;

@ContentView(name = "shunbdysdk_dialog_reg_email")
public class EmailRegDialog extends BaseDialog implements View.OnClickListener {
    private View.OnClickListener enterListener;
    private View.OnClickListener regListener;

    public EmailRegDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView("shunbdy_sdk_reg_email_btn_enter").setOnClickListener(this);
        findView("shunbdy_sdk_reg_email_btn_reg").setOnClickListener(this);
        // Width is 80% of the shorter screen side, so it stays the same in portrait and landscape;
        // for example, 1080x1920 gives 864 px.
        final int WIDTH = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        rootView.getLayoutParams().width = (int) (WIDTH * 0.8);
        rootView.requestLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name on each click. The dialog is dismissed before the listener
        // runs, whether or not a listener is set.
        if (id == getResId("shunbdy_sdk_reg_email_btn_enter")) {
            dismiss();
            if (enterListener != null) {
                enterListener.onClick(v);
            }
        } else if (id == getResId("shunbdy_sdk_reg_email_btn_reg")) {
            dismiss();
            if (regListener != null)
                regListener.onClick(v);
        }
    }

    public EmailRegDialog setEnterListener(View.OnClickListener l) {
        enterListener = l;
        return this;
    }

    public EmailRegDialog setRegListener(View.OnClickListener regListener) {
        this.regListener = regListener;
        return this;
    }
}
