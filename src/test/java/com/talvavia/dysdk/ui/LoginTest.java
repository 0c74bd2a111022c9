/*
 * Tests the login screen that AppHelper.login and AppHelper.switchAccount open, the login service
 * called directly, and what a successful login tells the Lua side, recorded in CocosEngine.CALLS.
 * Each test builds a new Game with its own server that knows player1, clears the recorded calls,
 * and drives the screen by resource names through Game's helpers. Replies come from the server's
 * thread, so each step that needs one waits with Wait.until.
 */
package com.talvavia.dysdk.ui;

import static com.talvavia.dysdk.Game.opened;
import static com.talvavia.dysdk.Game.type;
import static com.talvavia.dysdk.Game.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.facebook.AccessToken;

import com.dratatro.jyjz.R;
import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.business.ServerApi;
import com.talvavia.dysdk.business.identity.LoginResponse;
import com.talvavia.dysdk.database.Platform;
import com.talvavia.dysdk.database.account.Account;
import com.talvavia.dysdk.host.SdkServer;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.model.SharedPre;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.utils.AccountUtil;

import org.cocos2dx.lua.AppHelper;
import org.cocos2dx.lua.CocosEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The SDK's login state and saved accounts are process-wide: the remembered (auto-login) account
// comes last, so that the earlier tests get the login form.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Game game;

    @Before
    public void setUp() {
        // A new Game starts a new server, so counts such as user/login start at zero in every
        // test.
        game = new Game();
        game.server.addAccount("player1", "secret1", "p1@example.com");
        // Cleared so that CALLS.get(0) and isEmpty refer only to calls made in this test.
        CocosEngine.CALLS.clear();
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    @Test
    public void aLambdaCallbackGetsTheLoginResult() {
        Map<String, String> params = new HashMap<>();
        params.put("username", "player1");
        params.put("pwd", "secret1");
        LoginResponse[] result = new LoginResponse[1];
        // Calls the login service without the screen; the lambda is the callback and receives the
        // parsed LoginResponse.
        ServerApi.getInstance(game.activity).login(params, r -> result[0] = r);
        Wait.until(() -> result[0] != null);

        assertTrue(result[0].isSuccess());
        assertEquals("player1", result[0].getUserName());
    }

    @Test
    public void latestSavedAccountFillsTheForm() {
        long now = System.currentTimeMillis();
        AccountUtil.saveAccount(game.activity, new Account().setUid("2001").setUsername("recent").setLastLoginTime(now));
        // 30L keeps the product in long arithmetic: 30 * 24 * 3600 * 1000 is 2,592,000,000, above
        // Integer.MAX_VALUE, so int arithmetic would overflow.
        AccountUtil.saveAccount(game.activity, new Account().setUid("2002").setUsername("monthago").setLastLoginTime(now - 30L * 24 * 3600 * 1000));
        AppHelper.login();
        Activity login = opened(game.activity, LoginActivity.class);
        // monthago was saved second, yet recent is shown, so the form picks by lastLoginTime and
        // not by the order of saving.
        assertEquals("recent", ((TextView) view(login, "shunbdy_sdk_user_login_edit_username")).getText().toString());
    }

    @Test
    public void loginWithAccountTellsLua() {
        AppHelper.login();
        Activity login = opened(game.activity, LoginActivity.class);
        type(login, "shunbdy_sdk_user_login_edit_username", "player1");
        type(login, "shunbdy_sdk_user_login_edit_password", "secret1");
        view(login, "shunbdy_sdk_user_login_btn_login").performClick();
        Wait.until(() -> !CocosEngine.CALLS.isEmpty());

        String token = ShunbDySdk.getInstance().getLoginResult().getToken();
        String call = CocosEngine.CALLS.get(0);
        // The text is the function name, 115, then key:value pairs, each ending in a bar; the time
        // differs on every run, so only the start and the end are fixed.
        assertTrue(call.startsWith("doLoginCallback 115 comsdk_time:"));
        assertTrue(call.endsWith("|comsdk_token:" + token + "|sdk_uid:1001|uid:1001|"));
        assertTrue(login.isFinishing());
        // The float view in AppActivity's own layout becomes visible once the login succeeds.
        assertEquals(View.VISIBLE, game.activity.findViewById(R.id.demo_floatview).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        AppHelper.login();
        Activity login = opened(game.activity, LoginActivity.class);
        // Both presses are refused by the screen with a toast and send nothing, as the user/login
        // count of 0 below shows.
        view(login, "shunbdy_sdk_user_login_btn_login").performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "shunbdy_sdk_user_login_edit_username", "player1");
        view(login, "shunbdy_sdk_user_login_btn_login").performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.server.count("user/login"));

        type(login, "shunbdy_sdk_user_login_edit_password", "wrong1");
        view(login, "shunbdy_sdk_user_login_btn_login").performClick();
        // The wrong password does reach the server; its refusal comes back as a toast, the screen
        // stays open and Lua gets no call.
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(ShunbDySdk.getInstance().isLogin());
        assertTrue(CocosEngine.CALLS.isEmpty());
    }

    @Test
    public void otherHostsCookiesAreNotSentHere() {
        // A cookie set saved under another host's URL; the login request to this server must carry
        // no cookie header.
        SharedPre.getInstance(game.activity).putStringSet("prefix_cookies_http://other.example/user/login",
                Collections.singleton("sid=theirs"));
        game.login("player3", "secret3");

        // reduce((a, b) -> b) keeps the last matching request, the login just made by game.login.
        SdkServer.Request login = game.server.requests().stream().filter(r -> r.path.equals("user/login")).reduce((a, b) -> b).get();
        assertNull(login.headers.get("cookie"));
    }

    @Test
    public void rememberedAccountLogsInByItselfAndIsListed() {
        game.server.addAccount("player2", "secret2", "p2@example.com");
        AppHelper.login();
        Activity login = opened(game.activity, LoginActivity.class);
        type(login, "shunbdy_sdk_user_login_edit_username", "player2");
        type(login, "shunbdy_sdk_user_login_edit_password", "secret2");
        ((CheckBox) view(login, "shunbdy_sdk_user_login_cbox_psw")).setChecked(true);
        ((CheckBox) view(login, "shunbdy_sdk_user_login_cbox_auto_login")).setChecked(true);
        // Both boxes are ticked before the press, so the account is saved with its password and
        // marked for auto login.
        view(login, "shunbdy_sdk_user_login_btn_login").performClick();
        Wait.until(login::isFinishing);

        // login() logs in with the remembered account at once.
        AppHelper.login();
        Activity auto = opened(game.activity, LoginActivity.class);
        // This screen finishes with no typing; the count of 2 shows that it sent a second
        // user/login, for player2.
        Wait.until(auto::isFinishing);
        assertEquals(2, game.server.count("user/login"));
        assertEquals("player2", game.server.last("user/login").get("username"));

        // The saved accounts are listed: picking one fills the form, deleting one removes it.
        AppHelper.switchAccount();
        login = opened(game.activity, LoginActivity.class);
        // The switch-account button returns to the login form, and the username is cleared before
        // the saved-account list is opened.
        view(login, "shunbdy_sdk_switch_account_btn_switch_account").performClick();
        type(login, "shunbdy_sdk_user_login_edit_username", "");
        view(login, "shunbdy_sdk_user_login_view_select_account").performClick();
        // The list sits in a popup window, reached through the application's latest popup;
        // populateItems lays out its rows so they can be clicked.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(list).populateItems();
        int saved = list.getCount();
        // Picking row 0 fills the username field; the assert expects player2 there.
        shadowOf(list).performItemClick(0);
        assertEquals("player2", ((TextView) view(login, "shunbdy_sdk_user_login_edit_username")).getText().toString());
        view(login, "shunbdy_sdk_user_login_view_select_account").performClick();
        list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(list).populateItems();
        // The popup is fetched again after the pick; pressing the delete view of row 0 must shrink
        // the list by one.
        list.getChildAt(0).findViewById(ResNames.getInstance(login).getResId("shunbdy_sdk_list_item_login_account_view_delete")).performClick();
        assertEquals(saved - 1, list.getCount());
    }

    @Test
    public void facebookLoginSignsInThroughTheServer() {
        AppHelper.login();
        Activity login = opened(game.activity, LoginActivity.class);
        // The Facebook button logs in through the current access token, which the login/facebook
        // request carries, and the result's platform is Platform.FACEBOOK.
        view(login, "shunbdy_sdk_user_login_btn_fbLogin").performClick();
        Wait.until(login::isFinishing);

        assertEquals(AccessToken.getCurrentAccessToken().getToken(), game.server.last("login/facebook").get("access_token"));
        assertEquals(Platform.FACEBOOK, ShunbDySdk.getInstance().getLoginResult().getPlatform());
        assertTrue(CocosEngine.CALLS.get(0).startsWith("doLoginCallback 115 "));
    }
}
