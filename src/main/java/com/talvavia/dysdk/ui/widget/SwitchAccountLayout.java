/*
 * Shows the current account text with three buttons and forwards each click to a single
 * AccountActionListener as switch account, enter game or close. The listener is optional: until
 * setCallBack is called, clicks do nothing.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

/**
 * 切换账号layout
 */
@ContentView(name = "shunbdysdk_layout_switch_account")
public class SwitchAccountLayout extends BaseRelativeLayout implements View.OnClickListener {

    /**
     * One callback per button, each receiving the view that was clicked.
     */
    public interface AccountActionListener {
        void onClose(View v);
        void onSwitchAccount(View v);
        void onEnterGame(View v);
    }

    @ResInject(name = "shunbdy_sdk_switch_account_tview_accountInfo", type = ResInjectType.VIEW)
    private TextView accountInfoView;


    private AccountActionListener listener;

    public SwitchAccountLayout(Context context) {
        super(context);
    }

    public SwitchAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchAccountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit(Context context) {
        // Calls the base onInit first, then routes all three buttons to onClick, which matches
        // them by resource id.
        super.onInit(context);
        findViewByName("shunbdy_sdk_switch_account_btn_switch_account").setOnClickListener(this);
        findViewByName("shunbdy_sdk_switch_account_btn_enter_game").setOnClickListener(this);
        findViewByName("shunbdy_sdk_switch_account_iview_close").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == getResId("shunbdy_sdk_switch_account_btn_switch_account")){
            if(this.listener != null){
                this.listener.onSwitchAccount(v);
            }
        }else if(viewId == getResId("shunbdy_sdk_switch_account_btn_enter_game")){
            if(this.listener != null){
                this.listener.onEnterGame(v);
            }
        }else if(viewId == getResId("shunbdy_sdk_switch_account_iview_close")){
            if(this.listener != null){
                this.listener.onClose(v);
            }
        }
    }


    public void setAccountInfo(String accountInfo){
        // Null, empty or whitespace-only text is ignored, so the view keeps what it showed before;
        // non-blank text is set untrimmed.
        if(accountInfo == null || accountInfo.trim().length() == 0) return;
        this.accountInfoView.setText(accountInfo);
    }

    /**
     * Passing null detaches the listener; each branch of onClick checks for that.
     */
    public void setCallBack(AccountActionListener l){
        this.listener = l;
    }
}
