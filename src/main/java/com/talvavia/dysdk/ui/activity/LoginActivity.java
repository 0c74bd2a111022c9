/*
 * Hosts the SDK's account screens in one dialog-like activity. Its child layouts (login, phone
 * registration, account switch, password recovery and exit) are shown or hidden by swapping their
 * visibility from each other's callbacks. onCreate chooses the first view from intent extras and
 * the SDK login state, registers an SMS receiver that fills in the registration code, and routes
 * Facebook login through a CallbackManager. Login completion and exit choices are handed to
 * ShunbDySdkImp, and activity results are forwarded to the Facebook manager and to the login and
 * registration layouts. onDestroy unregisters the receiver and stops the registration countdown.
 */
package com.talvavia.dysdk.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.database.account.Account;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.ui.widget.ExitLayout;
import com.talvavia.dysdk.ui.widget.FindPswLayout;
import com.talvavia.dysdk.ui.widget.LoginLayout;
import com.talvavia.dysdk.ui.widget.PhoneRegLayout;
import com.talvavia.dysdk.ui.widget.SwitchAccountLayout;
import com.talvavia.dysdk.utils.LogHelper;

@ContentView(name = "shunbdysdk_activity_user_login")
public class LoginActivity extends BaseActivity {
    private final String logTag = LoginActivity.class.getSimpleName() + "_";

    //登录
    @ResInject(name = "shunbdy_sdk_user_login_root", type = ResInjectType.VIEW)
    private LoginLayout loginLayout;
    //注册
    @ResInject(name = "shunbdy_sdk_user_reg_phone_root", type = ResInjectType.VIEW)
    private PhoneRegLayout phoneRegLayout;
    //切换账号
    @ResInject(name = "shunbdy_sdk_user_switch_account_root", type = ResInjectType.VIEW)
    private SwitchAccountLayout switchAccountLayout;
    //找回密码
    @ResInject(name = "shunbdy_sdk_user_findpsw_root", type = ResInjectType.VIEW)
    private FindPswLayout findPswLayout;
    //退出游戏
    @ResInject(name = "shunbdy_sdk_user_exit", type = ResInjectType.VIEW)
    private ExitLayout exitLayout;

    /**
     * Registered in onCreate, then unregistered and set to null in onDestroy.
     */
    private SMSBroadcastReceiver smsReceiver;

    /**
     * Reads incoming SMS broadcasts and, when the registration layout is visible, copies a
     * verification code from the message text into it.
     */
    public class SMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (smsAction.equals(intent.getAction())) {
                SmsMessage[] messages = null;
                String msgBody = "";
                String msgFrom = "";
                Bundle bundle = intent.getExtras();
                Object[] pdus = (Object[]) bundle.get("pdus");
                Log.i("SmsReceiver", "pdu number=" + pdus.length);
                messages = new SmsMessage[pdus.length];
                // A multipart message arrives as several PDUs; their bodies are joined in order,
                // so a code split across parts is still found.
                for (int i = 0; i < pdus.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    Log.i("SmsReceiver", "From : " + messages[i].getDisplayOriginatingAddress());
                    Log.i("SmsReceiver", "SMS length : " + messages[i].getDisplayMessageBody().length());
                    msgFrom = messages[i].getDisplayOriginatingAddress();
                    msgBody += messages[i].getDisplayMessageBody();
                }

                String sms = msgBody == null ? "" : msgBody.toString();
                // The code is the text after the last occurrence of the keyword "验证码是", up to the
                // next comma. For example, "...验证码是483920,..." yields "483920". If there is no
                // keyword, or no comma after it, nothing is filled.
                int keywordIndex = sms.lastIndexOf("验证码是");
                int keywordLength = "验证码是".length();
                if (keywordIndex > -1) {
                    String afterKeyword = sms.substring(keywordIndex + keywordLength);
                    int commaIndex = afterKeyword.indexOf(",");
                    // the code is expected to be followed by a comma
                    if (commaIndex > -1) {
                        String smsCode = afterKeyword.substring(0, commaIndex);
                        // The code is filled only while the registration form is showing, so codes
                        // that arrive on other screens are dropped.
                        if (phoneRegLayout.getVisibility() == View.VISIBLE) {
                            phoneRegLayout.setSmsCode(smsCode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Instance fields are initialized at construction, so this value is set before onCreate
     * registers the receiver, even though it is declared after the inner class.
     */
    private final String smsAction = "android.provider.Telephony.SMS_RECEIVED";

    private ShareDialog shareDialog;
    /**
     * Collects Facebook login results; onActivityResult forwards to it so the callback registered
     * in onCreate can receive them.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags must be set before content is added, so they are set before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes the full width and only the height of its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        loginLayout.setCallBack(new LoginLayout.LoginCallback() {
            @Override
            public void onLoginFinished(LoginResult loginResult) {
                // A failed login stays on screen with a toast and copies its status into the SDK's
                // shared login result; a successful one hands control to handleLoginCallback.
                if (!loginResult.isSeccuss()) {
                    showToast(loginResult.getErrorMsg());
                    ShunbDySdkImp.getInstance().getLoginResult().setStatus(loginResult.getStatus());
                } else {
                    ShunbDySdkImp.getInstance().handleLoginCallback(LoginActivity.this);
                }
            }

            @Override
            public void onRegisterClick(View reg) {
                phoneRegLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
            }

            @Override
            public void onForgotPassword() {
                loginLayout.setVisibility(View.GONE);
                findPswLayout.setVisibility(View.VISIBLE);
            }
        });
        phoneRegLayout.setCallBack(new PhoneRegLayout.PhoneRegCallback() {
            @Override
            public void onRegistered(Account account) {
                // After registration the login form is shown again and given the new account.
                phoneRegLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                loginLayout.setRegAccount(account);
            }

            @Override
            public void onBackClick(View backClick) {
                phoneRegLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Activity getActivity() {
                return LoginActivity.this;
            }
        });
        switchAccountLayout.setCallBack(new SwitchAccountLayout.AccountActionListener() {
            @Override
            public void onClose(View closeView) {
                // Closing the switch-account view counts as entering the game with the current
                // account.
                onEnterGame(closeView);
            }

            @Override
            public void onSwitchAccount(View view) {
                loginLayout.setVisibility(View.VISIBLE);
                switchAccountLayout.setVisibility(View.GONE);
            }

            @Override
            public void onEnterGame(View view) {
                ShunbDySdkImp.getInstance().handleLoginCallback(LoginActivity.this);
            }
        });

        // Both back and confirm simply return to the login form.
        findPswLayout.setCallBack(new FindPswLayout.FindPswListener() {
            @Override
            public void onBack() {
                loginLayout.setVisibility(View.VISIBLE);
                findPswLayout.setVisibility(View.GONE);
            }

            @Override
            public void onConfirm() {
                loginLayout.setVisibility(View.VISIBLE);
                findPswLayout.setVisibility(View.GONE);
            }
        });
        exitLayout.setCallBack(new ExitLayout.ExitListener() {
            @Override
            public void onQuit(View v) {
                // Quitting marks the shared login result LOGOUT, resets the screen to the login
                // form and reports a successful exit.
                LoginResult result = getLoginResult();
                result.setStatus(LoginResult.Status.LOGOUT).setErrorMsg(getStringByName("shunbdy_sdk_tips_exit_ok"));
                loginLayout.setVisibility(View.VISIBLE);
                exitLayout.setVisibility(View.GONE);
                ExitResult exitResult = new ExitResult();
                exitResult.setStatus(ExitResult.Status.SECCUSS).setErrorMsg(getStringByName("shunbdy_sdk_tips_exit_ok"));
                ShunbDySdkImp.getInstance().handleExit(LoginActivity.this, exitResult);
            }

            @Override
            public void onContinue(View v) {
                // Continuing keeps the exit view showing and reports the exit as cancelled.
                loginLayout.setVisibility(View.GONE);
                exitLayout.setVisibility(View.VISIBLE);
                ExitResult result = new ExitResult();
                result.setStatus(ExitResult.Status.CANCEL).setErrorMsg(getStringByName("shunbdy_sdk_tips_exit_cancel"));
                ShunbDySdkImp.getInstance().handleExit(LoginActivity.this, result);
            }
        });

        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter filter = new IntentFilter(smsAction);
        registerReceiver(smsReceiver, filter);

        callbackManager = CallbackManager.Factory.create();
        // Facebook login results go to the callback supplied by loginLayout.
        LoginManager.getInstance().registerCallback(callbackManager, loginLayout.getFacebookCallback());

        boolean exitLogin = getIntent().getBooleanExtra("exitLogin", false);

        // The exit view appears only when the "exitLogin" extra is set and a user is logged in.
        // Otherwise the login form shows, and either auto-login runs for the "login" extra or a
        // logged-in user sees the switch-account view with their user name.
        if (exitLogin && ShunbDySdk.getInstance().isLogin()) {
            loginLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            exitLayout.setVisibility(View.GONE);

            boolean login = getIntent().getBooleanExtra("login", false);

            if (login) {
                loginLayout.autoLogin();
            } else if (ShunbDySdk.getInstance().isLogin()) {
                loginLayout.setVisibility(View.GONE);
                switchAccountLayout.setAccountInfo(getLoginResult().getUserName());
                switchAccountLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.i(getClass().getSimpleName() + " onActivityResult ", "===========");
        // The same result goes to the Facebook manager and to both layouts; nothing here filters
        // by request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        loginLayout.onActivityResult(requestCode, resultCode, data);
        phoneRegLayout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogHelper.e("ddd", getClass().getSimpleName() + " onRestart ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering keeps a later pass from unregistering the
        // receiver twice.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        // Stops the registration countdown so it does not keep running after the activity is
        // destroyed.
        phoneRegLayout.stopCountdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed here, so the screens are left through the layouts'
        // own controls rather than by key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
}
