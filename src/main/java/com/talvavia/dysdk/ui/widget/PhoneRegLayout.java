/*
 * Drives a phone registration form. Users type a phone number, an image captcha, an SMS code, a
 * password and an optional email, or use one-key registration. onInit wires clicks and input
 * filters, and onClick sends each tap to SMS sending, validation or one of the two register calls
 * on serverApi. The shared fields countdown, handler and countdownRunnable make up the SMS resend
 * timer. emailVerifyRequired and the lazily built email dialog decide whether an empty email
 * blocks registration. After a one-key registration, a permission dialog starts
 * PermissionActivity, and onActivityResult finishes that step through the same dialog instance.
 */
package com.talvavia.dysdk.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.RegisterResponse;
import com.talvavia.dysdk.business.identity.UserIdentity;
import com.talvavia.dysdk.database.Platform;
import com.talvavia.dysdk.database.account.Account;
import com.talvavia.dysdk.model.DensityUtil;
import com.talvavia.dysdk.ui.activity.PermissionActivity;
import com.talvavia.dysdk.ui.dialog.Action;
import com.talvavia.dysdk.ui.dialog.EmailRegDialog;
import com.talvavia.dysdk.ui.dialog.ScreenshotDialog;
import com.talvavia.dysdk.utils.AccountUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class： PhoneRegLayout.java
 * Description：手机号注册布局
 */
@ContentView(name = "shunbdysdk_layout_user_reg")
public class PhoneRegLayout extends BaseRelativeLayout implements View.OnClickListener {

    /**
     * Receives back clicks and finished accounts. It must be set through setCallBack before phone
     * registration succeeds, because that path calls it without a null check.
     */
    private PhoneRegCallback callback; // 回调接口
    @ResInject(name = "shunbdy_sdk_user_reg_phone_tview_get_imagecode", type = ResInjectType.VIEW)
    private TextView imageCodeText; // 获取验证码
    @ResInject(name = "shunbdy_sdk_user_reg_phone_iview_get_imagecode", type = ResInjectType.VIEW)
    private ImageView imageCodeView; // 获取验证码
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_username", type = ResInjectType.VIEW)
    private EditText usernameEdit; // 用户名编辑框
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_imagecode", type = ResInjectType.VIEW)
    private EditText imageCodeEdit; // 图片验证编辑框
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_smscode", type = ResInjectType.VIEW)
    private EditText smsCodeEdit; // 短信验证码
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_password", type = ResInjectType.VIEW)
    private EditText passwordEdit; // 密码编辑框
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_re_password", type = ResInjectType.VIEW)
    private EditText rePasswordEdit; // 确认密码编辑框
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_email", type = ResInjectType.VIEW)
    private EditText emailEdit; // 邮箱编辑框
    @ResInject(name = "shunbdy_sdk_user_reg_phone_btn_smsVerifycode", type = ResInjectType.VIEW)
    private Button smsButton; // 获取验证码
    /**
     * Seconds left before another SMS may be requested. Zero or less means the send button is
     * active, and countdownRunnable counts it down.
     */
    private int countdown = 0; // 计数器
    /**
     * Holds the "code" field parsed from the last successful SMS request response.
     */
    private String verifyCode = ""; // 验证码
    private ScreenshotDialog permissionDialog; // 权限申请对话框
    private EmailRegDialog regEmailDialog; // 邮箱注册弹窗
    // 短信验证倒计时时长，单位：秒
    private final int SMS_WAIT_SECONDS = 180;
    /**
     * When true, registering with an empty email opens the email prompt dialog instead of
     * submitting. Choosing to register from that dialog sets it to false, so later attempts skip
     * the prompt.
     */
    private boolean emailVerifyRequired = true; // 是否需要邮箱验证
    /**
     * Serves as both the extra passed to PermissionActivity and the startActivityForResult code
     * that onActivityResult matches.
     */
    private final int PERMISSION_REQUEST_CODE = 1000000; // 权限申请请求码

    public PhoneRegLayout(Context context) {
        super(context);
    }

    public PhoneRegLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneRegLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onInit(Context context) {
        // The named views are looked up by resource name, and every tap lands in onClick, which
        // tells them apart by comparing ids.
        findViewByName("shunbdy_sdk_user_reg_phone_view_back").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_reg_phone_view_eye").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_reg_phone_btn_oneReg").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_reg_phone_btn_reg").setOnClickListener(this);
        imageCodeView.setOnClickListener(this);
        imageCodeText.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        // 添加用户名变化监听事件
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }

            // Replaces the text with its AccountUtil.keepAlphanumeric result. The watcher is
            // removed first because setText would otherwise call afterTextChanged again without
            // end. setText also resets the cursor, so it is moved back to the end.
            public void afterTextChanged(Editable s) {
                // 先去掉监听器，否则会出现栈溢出
                usernameEdit.removeTextChangedListener(this);
                // 字符串过滤
                usernameEdit.setText(AccountUtil.keepAlphanumeric(s.toString()));
                // 设置新的光标所在位置
                usernameEdit.setSelection(usernameEdit.length());
                // 重新添加监听器
                usernameEdit.addTextChangedListener(this);

            }
        });

        // 添加密码变化监听事件
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }

            // Filters the password in the same way as the username. Removing and re-adding the
            // listener keeps setText from re-entering this method, and the cursor is restored to
            // the end.
            public void afterTextChanged(Editable s) {
                // 先去掉监听器，否则会出现栈溢出
                passwordEdit.removeTextChangedListener(this);
                // 字符串过滤
                passwordEdit.setText(AccountUtil.keepAlphanumeric(s.toString()));
                // 设置新的光标所在位置
                passwordEdit.setSelection(passwordEdit.length());
                // 重新添加监听器
                passwordEdit.addTextChangedListener(this);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getResId("shunbdy_sdk_user_reg_phone_view_back")) { // 返回按钮
            if (null != callback) {
                callback.onBackClick(v);
            }
            // Leaving the screen cancels any pending tick and resets the counter, so the send
            // button works again when the user returns.
            handler.removeCallbacks(countdownRunnable);
            countdown = 0;
            smsButton.setText(getResString("shunbdy_sdk_msg_get_again"));
        } else if (id == getResId("shunbdy_sdk_user_reg_phone_view_eye")) {// 密码可见按钮
            // The tag holds the current state. A tag of "1" means the password is shown, so the
            // tap hides it and stores 0. Any other tag shows the text and stores 1.
            if ("1".equals(v.getTag().toString())) {
                v.setTag(0);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            } else {
                v.setTag(1);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            }

            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            passwordEdit.setSelection(
                    passwordEdit.getText() != null ? passwordEdit.getText()
                            .length() : 0);
        } else if (id == getResId("shunbdy_sdk_user_reg_phone_btn_oneReg")) { // 一键注册
            registerOneKey();
        } else if (id == getResId("shunbdy_sdk_user_reg_phone_btn_reg")) { // 注册按钮
            // validateInput returns an empty string only when every check passes; otherwise it
            // returns the message to show.
            String msg = validateInput();

            if (!"".equals(msg)) {
                showToast(msg);
            } else {
                // An empty email here opens the prompt dialog and returns. That dialog can then
                // call registerByPhone itself, and a malformed email stops with a toast.
                if (emailVerifyRequired) {
                    String email = emailEdit.getText().toString().trim();
                    if (email.isEmpty()) {
                        getRegEmailDialog().show();
                        return;
                    }

                    if (!AccountUtil.isEmail(email)) {
                        showToast(getResString("shunbdy_sdk_msg_email_error"));
                        return;
                    }
                    emailVerifyRequired = true;
                }
                registerByPhone();
            }
        } else if (id == getResId("shunbdy_sdk_user_reg_phone_tview_get_imagecode")
                || id == getResId("shunbdy_sdk_user_reg_phone_iview_get_imagecode")) {
            // 图片验证码点击不做处理
        } else if (id == getResId("shunbdy_sdk_user_reg_phone_btn_smsVerifycode")) { // 发送短信验证码
            // A tap while countdown is still positive is ignored, so only one SMS request is
            // possible per waiting period.
            if (countdown <= 0) {
                String username = usernameEdit.getText().toString().trim();
                String imageCode = imageCodeEdit.getText().toString().trim();
                if (username.length() == 0) {
                    showToastRes("shunbdy_sdk_hint_user_login_username");
                } else if (imageCode.length() == 0) {
                    showToastRes("shunbdy_sdk_msg_empty_verifycode_image");
                } else {

                    // The timer starts before the request is sent, which disables the button at
                    // once. It is rolled back below if the server reports failure.
                    countdown = SMS_WAIT_SECONDS;
                    handler.post(countdownRunnable);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobile", username);
                    params.put("captcha", imageCode);
                    params.put("type", "1");
                    // 获取短信验证码
                    serverApi.getMobileCode(params,
                            new BusinessCallback<EmptyResult>() {

                                @Override
                                public void onResult(
                                        EmptyResult result) {
                                    System.out.println("getMobileCode========="
                                            + result.toString());
                                    // On success, the response data is parsed as JSON to read
                                    // "code". A parse failure is only printed and leaves
                                    // verifyCode unchanged.
                                    if (result.isSuccess()) {
                                        showToast(result.getErrorMsg());
                                        try {
                                            JSONObject json = new JSONObject(
                                                    result.getData());
                                            verifyCode = json.optString("code");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // On failure, the pending tick is cancelled and the
                                        // counter cleared, so the user can request a code again
                                        // right away.
                                        showToast(result.getErrorMsg());
                                        handler.removeCallbacks(countdownRunnable);
                                        countdown = 0;
                                        smsButton
                                                .setText(getResString("shunbdy_sdk_msg_get_verifycode"));
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * 手机注册
     */
    private void registerByPhone() {
        // Sends reg_type "1" with the trimmed username, password, email and SMS code. The loading
        // dialog stays up until the callback dismisses it.
        showLoading("shunbdy_sdk_msg_reging");
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", usernameEdit.getText().toString().trim());
        params.put("pwd", passwordEdit.getText().toString().trim());
        // 短信注册
        params.put("reg_type", "1");
        params.put("email", emailEdit.getText().toString().trim());
        params.put("code", smsCodeEdit.getText().toString().trim());
        serverApi.registerQuick(params,
                new BusinessCallback<UserIdentity>() {

                    @Override
                    public void onResult(UserIdentity result) {
                        System.out.println("registerByPhone=========" + result.toString() + " ");
                        dismissDialog();
                        // The uid comes from the server, while username and password are read
                        // again from the input fields. The saved account is marked to remember its
                        // password and to log in automatically.
                        if (result.isSuccess()) {
                            ShunbDySdkImp.getInstance().trackNormalRegistration();

                            // 创建用户对象
                            Account user = new Account()
                                    .setUid(result.getUid())
                                    .setUsername(usernameEdit.getText().toString().trim())
                                    .setPassword(passwordEdit.getText().toString().trim())
                                    .setRemindPsw(true).setAutoLogin(true).setPlatform(Platform.TALVAVIA)
                                    .setLastLoginTime(System.currentTimeMillis());

                            // 关闭邮箱提示弹窗
                            getRegEmailDialog().dismiss();

                            // 回调注册结果
                            callback.onRegistered(user);

                        } else {
                            showToast(result.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 设置手机sdk是否为竖排方式
     *
     * @param isPortrait true竖排，false横排
     */
    public void setPortrait(Boolean isPortrait) {
        // The isPortrait argument is not read; the method only builds a DensityUtil from the
        // context.
        new DensityUtil(context);
    }

    /**
     * 设置短信验证码
     */
    public void setSmsCode(String code) {
        // Null or empty codes are ignored. Otherwise the trimmed code is filled in with the cursor
        // at its end, and the countdown is cancelled so the button reads "get again".
        if (null != code && code.length() != 0) {
            smsCodeEdit.setText(code.trim());
            smsCodeEdit.setSelection(code.trim().length());
            countdown = 0;
            smsButton.setText(getResString("shunbdy_sdk_msg_get_again"));
            handler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * 停止短信验证码时间递减
     */
    public void stopCountdown() {
        // This only removes the pending tick. countdown keeps its value, and onClick still checks
        // it before allowing another SMS.
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * 验证用户输入内容
     */
    private String validateInput() {
        // Checks run in order and the first failure wins. The username is trimmed, but the
        // password length counts untrimmed characters, so "abc12" (5 characters) gets the password
        // hint message. The email is checked only when it is not blank.
        String msg = "";
        if (usernameEdit.getText().toString().trim().length() == 0) {
            msg = getResString("shunbdy_sdk_msg_login_username_null");
        } else if (passwordEdit.getText().toString().length() == 0) {
            msg = getResString("shunbdy_sdk_msg_empty_password");
        } else if (passwordEdit.getText().toString().length() < 6) {
            msg = getResString("shunbdy_sdk_hint_reg_phone_password");
        } else {
            // 输入邮箱时才校验邮箱格式
            String email = emailEdit.getText().toString().trim();
            if (email.length() > 0 && !AccountUtil.isEmail(email)) {
                msg = getResString("shunbdy_sdk_msg_email_error");
            }
        }

        return msg;
    }

    /**
     * 获取注册弹窗（邮箱输入提示）
     */
    private EmailRegDialog getRegEmailDialog() {
        // Built once and reused. Its enter action keeps email verification on, and its register
        // action turns it off and submits straight away without re-running validateInput.
        if (null == regEmailDialog) {
            regEmailDialog = new EmailRegDialog(context);
            regEmailDialog.setEnterListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emailVerifyRequired = true;
                }
            }).setRegListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emailVerifyRequired = false;
                    registerByPhone();
                }
            });
        }
        return regEmailDialog;
    }

    /**
     * 获取权限申请对话框
     */
    private ScreenshotDialog getPermissionDialog(String content) {
        // The dialog is created once, but its content is replaced on every call. Its action does
        // nothing when callback is null and throws when callback has no activity. Otherwise it
        // asks PermissionActivity for the write and read external storage permissions.
        if (null == permissionDialog) {
            permissionDialog = new ScreenshotDialog(context);
            permissionDialog.setCallback(new Action() {
                @Override
                public void perform() {
                    if (null != callback) {
                        Activity activity = callback.getActivity();
                        if (null != activity) {
                            // 权限申请
                            Intent intent = new Intent(activity, PermissionActivity.class);
                            intent.putExtra("KEY_REQUEST_PERMISSION_CODE", PERMISSION_REQUEST_CODE);
                            intent.putExtra("KEY_REQUEST_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            intent.putExtra("KEY_REQUEST_PERMISSIONS", new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            });
                            String name = getResString("shunbdy_sdk_msg_request_permission_desc_external_storage");
                            intent.putExtra("KEY_REQUEST_PERMISSION_NAME", name);
                            activity.startActivityForResult(intent, PERMISSION_REQUEST_CODE);
                        } else {
                            throw new NullPointerException("activity is null");
                        }
                    }
                }
            });
        }

        // onActivityResult uses this same instance later, so the dialog has to exist before a
        // permission result arrives.
        permissionDialog.setContent(content);
        return permissionDialog;
    }

    /**
     * 一键注册
     */
    private void registerOneKey() {
        // Sends reg_type "3" with empty username, password, email and code. The server then
        // chooses the credentials and returns them in the response.
        showLoading("shunbdy_sdk_msg_reging");
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", "");
        params.put("pwd", "");
        // 免输入注册
        params.put("reg_type", "3");
        params.put("email", "");
        params.put("code", "");
        serverApi.register(params, new BusinessCallback<RegisterResponse>() {

            @Override
            public void onResult(RegisterResponse result) {
                dismissDialog();

                // The account is built from the returned uid, username and password. After the
                // callback is notified, the permission dialog opens with the response's error
                // message as its text. Any exception in these steps only shows the JSON error
                // toast.
                if (result.isSuccess()) {
                    ShunbDySdkImp.getInstance().trackOneKeyRegistration();

                    try {
                        // 创建用户对象
                        Account user = new Account()
                                .setUid(result.getUid())
                                .setUsername(result.getUserName())
                                .setPassword(result.getPassWord())
                                .setRemindPsw(true).setAutoLogin(true).setPlatform(Platform.TALVAVIA)
                                .setLastLoginTime(System.currentTimeMillis());

                        // 关闭邮箱提示弹窗
                        getRegEmailDialog().dismiss();
                        // 回调注册结果
                        if (null != callback)
                            callback.onRegistered(user);
                        // 显示权限申请对话框
                        getPermissionDialog(result.getErrorMsg()).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToastRes("shunbdy_sdk_msg_json_exception");
                    }
                } else {
                    showToast(result.getErrorMsg());
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are left to the base class. A grant saves the screenshot. A denial
        // shows PermissionActivity's KEY_RESULT_MSG, or "data is null" when there are no extras,
        // and then closes the dialog.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) { // 授权成功
                permissionDialog.saveScreenshot();
            } else {
                if (null != data && null != data.getExtras()) {
                    showToast(data.getExtras().getString("KEY_RESULT_MSG"));
                } else {
                    showToast("data is null");
                }

                permissionDialog.dismiss();
            }
        }
    }

    /**
     * 短信验证码时间递减
     */
    private Runnable countdownRunnable = new Runnable() {

        // Each run shows the remaining seconds, schedules itself one second later and then
        // decrements. Starting from 180, the button reads "180s", "179s" and so on down to "1s",
        // and the next run, at zero, restores the "get again" text.
        @Override
        public void run() {
            // 倒计时结束，停止递减并恢复按钮文字
            if (countdown <= 0) {
                smsButton.setText(getResString("shunbdy_sdk_msg_get_again"));
                return;
            }
            smsButton.setText(countdown + "s");
            handler.postDelayed(this, 1000);// 每隔1s执行
            countdown--;
        }
    };

    /**
     * getActivity, inherited from WidgetCallback, supplies the activity that starts
     * PermissionActivity.
     */
    public interface PhoneRegCallback extends WidgetCallback {
        /**
         * 返回按钮点击
         */
        void onBackClick(View backView);

        /**
         * 注册完成
         */
        void onRegistered(Account user);
    }

    public void setCallBack(PhoneRegCallback callback) {
        this.callback = callback;
    }
}
