/*
 * Runs the account login form: username and password login, Facebook login, and hand-offs to the
 * register and forgot-password screens through LoginCallback. Both login paths set the shared
 * LoginResult in ShunbDySdkImp to ING, call serverApi, and meet in onServerLogin. On success that
 * method fills the shared result, saves the account through AccountUtil, calls trackLogin and
 * reports a copy; on failure it reports a fresh result. Facebook outcomes arrive only through the
 * callback from getFacebookCallback, which the host must attach to its Facebook login flow, and
 * results are dropped unless setCallBack was called first.
 */
package com.talvavia.dysdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.LoginResponse;
import com.talvavia.dysdk.database.Platform;
import com.talvavia.dysdk.database.account.Account;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.ui.adapter.LoginAccountAdapter;
import com.talvavia.dysdk.utils.AccountUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class： LoginLayout.java
 * Description：账号登录布局
 */
@ContentView(name = "shunbdysdk_layout_user_login")
public class LoginLayout extends BaseRelativeLayout implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_user_login_edit_username", type = ResInjectType.VIEW)
    private EditText usernameEdit; // 用户名编辑框
    @ResInject(name = "shunbdy_sdk_user_login_edit_password", type = ResInjectType.VIEW)
    private EditText passwordEdit; // 密码编辑框
    @ResInject(name = "shunbdy_sdk_user_login_cbox_psw", type = ResInjectType.VIEW)
    private CheckBox remindPswBox; // 记住密码
    @ResInject(name = "shunbdy_sdk_user_login_cbox_auto_login", type = ResInjectType.VIEW)
    private CheckBox autoLoginBox; // 自动登录
    @ResInject(name = "shunbdy_sdk_user_login_iview_select_account", type = ResInjectType.VIEW)
    private ImageView selectAccountView; // 选择账号
    @ResInject(name = "shunbdy_sdk_user_login_btn_login", type = ResInjectType.VIEW)
    private Button loginButton; // 登录按钮
    /**
     * Null until setCallBack is called, and every use checks for null.
     */
    private LoginCallback callback; // 回调接口
    /**
     * Replaced on each showAccountList call; the item and delete listeners dismiss whichever popup
     * is current.
     */
    private PopupWindow accountPopup; // 账号列表弹窗

    public LoginLayout(Context context) {
        super(context);
    }

    public LoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The filters are attached before fillAccount sets text, so saved names and passwords pass
     * through the same filter as typed input. Only a saved Talvavia account fills the form.
     */
    @Override
    protected void onInit(Context context) {
        loginButton.setOnClickListener(this);
        selectAccountView.setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_view_select_account").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_btn_fbLogin").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_tview_reg").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_view_findpsw").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_tview_remind_psw").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_tview_auto_login").setOnClickListener(this);
        keepAlphanumeric(usernameEdit);
        keepAlphanumeric(passwordEdit);
        fillAccount(AccountUtil.getCurrentAccount(context));
    }

    @Override
    public void onClick(View v) {
        // Ids are compared against getResId lookups rather than constants, so a click may run
        // several lookups before one matches.
        int id = v.getId();
        if (id == getResId("shunbdy_sdk_user_login_btn_login")) { // 登录按钮
            // Both fields are trimmed before the empty checks, so input made only of spaces counts
            // as empty.
            String username = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            if (username.isEmpty()) {
                showToastRes("shunbdy_sdk_msg_login_username_null");
            } else if (password.isEmpty()) {
                showToastRes("shunbdy_sdk_msg_empty_password");
            } else {
                login(username, password);
            }
        } else if (id == getResId("shunbdy_sdk_user_login_btn_fbLogin")) { // Facebook登录
            // context is cast to Activity, so this layout must live inside an Activity. The
            // outcome comes back through the callback from getFacebookCallback, not here.
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, Collections.singletonList("public_profile"));
        } else if (id == getResId("shunbdy_sdk_user_login_tview_reg")) { // 注册
            if (null != callback) {
                callback.onRegisterClick(v);
            }
        } else if (id == getResId("shunbdy_sdk_user_login_view_findpsw")) { // 找回密码
            if (null != callback) {
                callback.onForgotPassword();
            }
        } else if (id == getResId("shunbdy_sdk_user_login_tview_remind_psw")) {
            // Tapping the labels next to the boxes toggles the boxes too.
            remindPswBox.toggle();
        } else if (id == getResId("shunbdy_sdk_user_login_tview_auto_login")) {
            autoLoginBox.toggle();
        } else if (id == getResId("shunbdy_sdk_user_login_view_select_account")
                || id == getResId("shunbdy_sdk_user_login_iview_select_account")) { // 选择账号
            showAccountList();
        }
    }

    /**
     * 账号密码登录
     */
    private void login(final String username, final String password) {
        showLoading("shunbdy_sdk_msg_logining");
        // Marks the shared login state as in progress before the request goes out. onServerLogin
        // later sets it to success, while a failure is reported through a separate result object.
        ShunbDySdkImp.getInstance().getLoginResult().setStatus(LoginResult.Status.ING);
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("pwd", password);
        serverApi.login(params, new BusinessCallback<LoginResponse>() {
            @Override
            public void onResult(LoginResponse result) {
                dismissDialog();
                // The checkbox states are read when the response arrives, not when Login was
                // pressed.
                Account account = new Account().setUsername(username)
                        .setRemindPsw(remindPswBox.isChecked()).setAutoLogin(autoLoginBox.isChecked());
                // The password is stored with the account only when remember-password is checked.
                if (remindPswBox.isChecked()) {
                    account.setPassword(password);
                }
                onServerLogin(result, Platform.TALVAVIA, account);
            }
        });
    }

    /**
     * 服务器登录结果：成功时填写SDK的登录结果并保存账号
     */
    private void onServerLogin(LoginResponse result, Platform platform, Account account) {
        // A failure builds a new LoginResult instead of touching the shared one, so the listener
        // gets FAIL with the server's message.
        if (!result.isSuccess()) {
            finishLogin(new LoginResult().setFail().setErrorMsg(result.getErrorMsg()));
            return;
        }
        // Success fills the shared instance in place, so anything reading ShunbDySdkImp's login
        // result sees the signed-in user.
        LoginResult loginResult = ShunbDySdkImp.getInstance().getLoginResult();
        loginResult.setSeccuss().setCode(result.getCode()).setErrorMsg(result.getErrorMsg())
                .setUid(result.getId()).setUserName(result.getUserName()).setNickName(result.getNickName())
                .setAvatar(result.getAvatar()).setToken(result.getToken()).setPlatform(platform);
        // The account is saved before trackLogin and the callback run, with the current time as
        // its last login time.
        AccountUtil.saveAccount(context, account.setUid(result.getId()).setNickname(result.getNickName())
                .setAvatar(result.getAvatar()).setToken(result.getToken()).setPlatform(platform)
                .setLastLoginTime(System.currentTimeMillis()));
        ShunbDySdkImp.getInstance().trackLogin();
        // The listener receives copy() of the shared result, not the shared instance itself.
        finishLogin(loginResult.copy());
    }

    private void finishLogin(LoginResult loginResult) {
        if (null != callback) {
            callback.onLoginFinished(loginResult);
        }
    }

    /**
     * Facebook授权后用其令牌登录服务器
     */
    private void loginFacebook(final AccessToken accessToken) {
        showLoading("shunbdy_sdk_msg_logining");
        ShunbDySdkImp.getInstance().getLoginResult().setStatus(LoginResult.Status.ING);
        Map<String, String> params = new HashMap<String, String>();
        // Sends the Facebook token and user id; the server answers with the SDK's own account
        // fields.
        params.put("access_token", accessToken.getToken());
        params.put("user_id", accessToken.getUserId());
        serverApi.loginFacebook(params, new BusinessCallback<LoginResponse>() {
            @Override
            public void onResult(LoginResponse result) {
                dismissDialog();
                // The account takes the username the server returns, and no password or remember
                // flag is stored for a Facebook login.
                onServerLogin(result, Platform.FACEBOOK, new Account().setUsername(result.getUserName())
                        .setAutoLogin(autoLoginBox.isChecked()));
            }
        });
    }

    /**
     * Returns a new callback on each call. onSuccess starts loginFacebook with the granted token,
     * while onCancel and onError report fresh results without any server request.
     */
    public FacebookCallback<com.facebook.login.LoginResult> getFacebookCallback() {
        return new FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult result) {
                loginFacebook(result.getAccessToken());
            }

            @Override
            public void onCancel() {
                finishLogin(new LoginResult().setCancel().setErrorMsg(getResString("shunbdy_sdk_msg_fail_login_cancel")));
            }

            @Override
            public void onError(FacebookException error) {
                // The exception message is appended directly after the localized text.
                finishLogin(new LoginResult().setFail()
                        .setErrorMsg(getResString("shunbdy_sdk_msg_fail_login_exception") + error.getMessage()));
            }
        };
    }

    /**
     * 注册成功后填入新账号
     */
    public void setRegAccount(Account account) {
        // fillAccount ignores accounts that are not Talvavia accounts, but the account is saved
        // either way.
        fillAccount(account);
        AccountUtil.saveAccount(context, account);
    }

    /**
     * 自动登录：上次选择了自动登录的账号直接登录
     */
    public void autoLogin() {
        Account account = AccountUtil.getCurrentAccount(context);
        // Does nothing, and reports nothing, when there is no current account or it was not marked
        // for auto login.
        if (null == account || !account.isAutoLogin()) {
            return;
        }
        // A Facebook account logs in only with a current, unexpired Facebook token; otherwise no
        // login starts and no result is reported.
        if (account.getPlatformId() == Platform.FACEBOOK.getId()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (null != accessToken && !accessToken.isExpired()) {
                loginFacebook(accessToken);
            }
        } else if (!account.getPassword().isEmpty()) {
            login(account.getUsername(), account.getPassword());
        }
    }

    private void fillAccount(Account account) {
        // Only Talvavia accounts fill the form; null or Facebook accounts leave the fields
        // untouched.
        if (null == account || account.getPlatformId() != Platform.TALVAVIA.getId()) {
            return;
        }
        usernameEdit.setText(account.getUsername());
        passwordEdit.setText(account.getPassword());
        remindPswBox.setChecked(account.isRemindPsw());
        autoLoginBox.setChecked(account.isAutoLogin());
    }

    /**
     * 已保存账号的列表：点击选中，删除按钮移除
     */
    private void showAccountList() {
        // Deletions remove an account from this list and from storage together, which keeps the
        // adapter's positions and the list aligned.
        final List<Account> accounts = AccountUtil.getTalvaviaAccounts(context);
        // With no saved accounts, no popup is shown.
        if (accounts.isEmpty()) {
            return;
        }
        final LoginAccountAdapter adapter = new LoginAccountAdapter(context, accounts);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillAccount(accounts.get(position));
                accountPopup.dismiss();
            }
        });
        adapter.setDeleteListener(new LoginAccountAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View view, int position) {
                // remove(position) returns the removed account, so the same object is deleted from
                // storage.
                AccountUtil.deleteAccount(context, accounts.remove(position));
                adapter.notifyDataSetChanged();
                // The popup closes once the last account has been deleted.
                if (accounts.isEmpty()) {
                    accountPopup.dismiss();
                }
            }
        });
        // Same width as the username field; passing true makes the popup focusable, so it takes
        // touches and the Back key.
        accountPopup = new PopupWindow(listView, usernameEdit.getWidth(), LayoutParams.WRAP_CONTENT, true);
        accountPopup.showAsDropDown(usernameEdit);
    }

    private void keepAlphanumeric(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself before setText, because setText would fire
                // afterTextChanged again and recurse without end. It reattaches afterwards.
                editText.removeTextChangedListener(this);
                editText.setText(AccountUtil.keepAlphanumeric(s.toString()));
                // Puts the cursor at the end after the text is replaced, even when the user was
                // editing in the middle.
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
            }
        });
    }

    /**
     * Implemented by whatever hosts this layout and passed in through setCallBack.
     */
    public interface LoginCallback {
        /**
         * 登录完成
         */
        void onLoginFinished(LoginResult loginResult);

        /**
         * 注册按钮点击
         */
        void onRegisterClick(View reg);

        /**
         * 忘记密码
         */
        void onForgotPassword();
    }

    public void setCallBack(LoginCallback callback) {
        this.callback = callback;
    }
}
