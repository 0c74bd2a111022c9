/*
 * Exit prompt with quit and continue buttons. onInit registers this view as the click handler for
 * both, and onClick maps the clicked view's id back to a button by resolving each resource name.
 * It then forwards the click to the ExitListener set through setCallBack, ignoring clicks while no
 * listener is set.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

@ContentView(name = "shunbdysdk_layout_exit")
public class ExitLayout extends BaseRelativeLayout implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_user_exit_btn_quit", type = ResInjectType.VIEW)
    private Button quitButton;
    @ResInject(name = "shunbdy_sdk_user_exit_btn_continue_game", type = ResInjectType.VIEW)
    private Button continueButton;

    private ExitLayout.ExitListener listener;

    public interface ExitListener {
        void onQuit(View view);

        void onContinue(View view);
    }


    public ExitLayout(Context context) {
        super(context);
    }

    public ExitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);

        // The buttons are found by name here, not through the injected fields.
        this.findViewByName("shunbdy_sdk_user_exit_btn_quit").setOnClickListener(this);
        this.findViewByName("shunbdy_sdk_user_exit_btn_continue_game").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved again on each click; a view matching neither id is ignored.
        if (id == this.getResId("shunbdy_sdk_user_exit_btn_quit")) {
            if (this.listener != null) {
                this.listener.onQuit(v);
            }
        } else if (id == this.getResId("shunbdy_sdk_user_exit_btn_continue_game")) {
            if (listener != null) {
                this.listener.onContinue(v);
            }
        }
    }

    /**
     * 回调接口
     */
    public void setCallBack(ExitListener listener) {
        // Replaces any earlier listener; passing null makes both buttons do nothing.
        this.listener = listener;
    }
}
