/*
 * Password-recovery form: the username field is kept alphanumeric as the user types, and the OK
 * button validates username and email before sending both to serverApi.backPassword. A failed
 * request shows the server's error as a toast. A successful one shows a tips dialog whose OK
 * dismisses it and calls the listener's onConfirm, and the back view calls onBack. Validation
 * errors and the success notice share one lazily created TipsDialog.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.model.DensityUtil;
import com.talvavia.dysdk.ui.dialog.TipsDialog;
import com.talvavia.dysdk.utils.AccountUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
@ContentView(name = "shunbdysdk_layout_user_getback_psw")
public class FindPswLayout extends BaseRelativeLayout implements View.OnClickListener {


    @ResInject(name = "shunbdy_sdk_user_findpsw_view_back", type = ResInjectType.VIEW)
    private View backView;
    @ResInject(name = "shunbdy_sdk_user_findpsw_username", type = ResInjectType.VIEW)
    private EditText usernameInput;
    @ResInject(name = "shunbdy_sdk_user_findpsw_edit_email", type = ResInjectType.VIEW)
    private EditText emailInput;
    @ResInject(name = "shunbdy_sdk_user_findpsw_btn_ok", type = ResInjectType.VIEW)
    private Button okButton;

    /**
     * When null, the back view does nothing and a successful request shows no tips dialog, since
     * both paths check it.
     */
    private FindPswListener listener;
    /**
     * Created on first use in prepareDialog and reused for every tip afterwards.
     */
    private TipsDialog tipsDialog;

    public FindPswLayout(Context context) {
        super(context);
    }

    public FindPswLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindPswLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit(Context context) {
        this.findViewByName("shunbdy_sdk_user_findpsw_view_back").setOnClickListener(this);
        // Unlike the back view, the OK button is not looked up by name, so okButton must already
        // be set when onInit runs.
        this.okButton.setOnClickListener(this);
        // Every edit is rewritten through keepAlphanumeric, and the cursor is moved to the end
        // because setText resets it.
        this.usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // detach while rewriting the text so the change does not re-trigger this watcher
                usernameInput.removeTextChangedListener(this);
                usernameInput.setText(AccountUtil.keepAlphanumeric(s.toString()));
                usernameInput.setSelection(usernameInput.length());
                usernameInput.addTextChangedListener(this);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == this.getResId("shunbdy_sdk_user_findpsw_view_back")) {
            if (this.listener != null) {
                this.listener.onBack();
            }
        } else if (id == this.getResId("shunbdy_sdk_user_findpsw_btn_ok")) {
            String errorMsg = this.validateInput();
            // An empty message means both checks in validateInput passed.
            if ("".equals(errorMsg)) {
                Map<String,String> params = new HashMap<>();
                // The username is sent untrimmed; the trim in validateInput only affects the
                // emptiness check.
                params.put("username",this.usernameInput.getText().toString());
                params.put("email",this.emailInput.getText().toString());
                this.serverApi.backPassword(params, new BusinessCallback<EmptyResult>() {
                    @Override
                    public void onResult(EmptyResult result) {
                            // A failed result surfaces only as a toast with the server's message,
                            // and the form keeps its input.
                            if(!result.isSuccess()){
                                showToast(result.getErrorMsg());
                            }else {
                                if (listener != null) {
                                    showTipsDialog(getResources().getString(getResId("shunbdy_sdk_hint_findpsw_opt_tips")))
                                            .setOkListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The dialog is dismissed first, then the listener
                                                    // is told the user confirmed.
                                                    tipsDialog.dismiss();
                                                    listener.onConfirm();
                                                }
                                            }).show();
                                }
                            }
                    }
                });
            } else {
                // Validation errors reuse the same dialog, and its OK only dismisses it.
                this.showTipsDialog(errorMsg).setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                }).show();
            }
        }
    }

    public void setPortrait(Boolean isPortrait) {
        new DensityUtil(context);

    }


    /**
     * 校验输入正确性
     */
    private String validateInput() {
        // Checks run in order and only the first failure is reported: a blank username with a bad
        // email returns the username message.
        String errorMsg = "";
        // Trimming makes a whitespace-only username count as empty.
        if (this.usernameInput.getText().toString().trim().length() == 0) {
            errorMsg = this.getResString("shunbdy_sdk_msg_login_username_null");
        } else if (!AccountUtil.isEmail(this.emailInput.getText().toString())) {
            errorMsg = this.getResString("shunbdy_sdk_msg_email_error");
        }

        return errorMsg;
    }

    private TipsDialog showTipsDialog(String msg) {
        return this.prepareDialog("", msg);
    }

    /**
     * The dialog is reused, so title and content are overwritten each time; showTipsDialog passes
     * an empty title.
     */
    private TipsDialog prepareDialog(String title, String msg) {
        if (this.tipsDialog == null) {
            this.tipsDialog = new TipsDialog(context);
        }
        this.tipsDialog.setTitleText(title)
                .setContentText(msg);
        // Returned without being shown, so callers attach an OK listener and call show()
        // themselves.
        return this.tipsDialog;
    }


    /**
     * 回调接口
     */
    public void setCallBack(FindPswListener listener) {
        // Replaces any earlier listener; see the listener field for what a null one disables.
        this.listener = listener;
    }

    /**
     * onBack fires from the back view; onConfirm fires only after a successful request and the
     * user pressing OK on the tips dialog.
     */
    public interface FindPswListener {
        void onBack();

        void onConfirm();
    }

}
