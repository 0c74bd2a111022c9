/*
 * Runs the SDK's account screens end to end under Robolectric, each test against a fresh Game
 * fixture that has already logged in "player1" on its own server. setUp clears CocosEngine.CALLS
 * after that login, so index 0 is always the first Lua call the test itself causes. The tests
 * cover four flows: the switch-account panel, the exit screen, the user centre's logout link and
 * the float view across the game activity's lifecycle. tearDown stops the fixture's server so the
 * next test can start its own.
 */
package com.talvavia.dysdk.ui;

import static com.talvavia.dysdk.Game.opened;
import static com.talvavia.dysdk.Game.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.dratatro.jyjz.R;
import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.activity.UserActivity;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppHelper;
import org.cocos2dx.lua.CocosEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Game game;

    @Before
    public void setUp() {
        // A new Game per test owns its own server, which tearDown stops.
        game = new Game();
        game.login("player1", "secret1");
        // Login itself may already have called into Lua, so the list is emptied only after it;
        // otherwise CALLS.get(0) would not be this test's call.
        CocosEngine.CALLS.clear();
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    @Test
    public void switchAccountPanelEntersTheGameOrSwitches() {
        // switchAccount starts LoginActivity from the game activity, and opened picks up that
        // started activity so the test can click in it.
        AppHelper.switchAccount();
        Activity login = opened(game.activity, LoginActivity.class);
        assertEquals(View.VISIBLE, view(login, "shunbdy_sdk_user_switch_account_root").getVisibility());
        view(login, "shunbdy_sdk_switch_account_btn_enter_game").performClick();
        assertTrue(login.isFinishing());
        // Entering the game finishes the panel and tells Lua who is playing; the recorded call
        // must end with both the sdk_uid and the uid set to 1001.
        assertTrue(CocosEngine.CALLS.get(0).endsWith("|sdk_uid:1001|uid:1001|"));

        // The second pass opens the same panel again but takes the other button: switching swaps
        // the panel for the login form inside the same activity.
        AppHelper.switchAccount();
        login = opened(game.activity, LoginActivity.class);
        view(login, "shunbdy_sdk_switch_account_btn_switch_account").performClick();
        assertEquals(View.VISIBLE, view(login, "shunbdy_sdk_user_login_root").getVisibility());
        assertEquals(View.GONE, view(login, "shunbdy_sdk_user_switch_account_root").getVisibility());
    }

    @Test
    public void exitScreenContinuesOrQuitsTheGame() {
        ExitResult[] result = new ExitResult[1];
        AppHelper.exitGame();
        Activity exit = opened(game.activity, LoginActivity.class);
        assertEquals(View.VISIBLE, view(exit, "shunbdy_sdk_user_exit").getVisibility());
        // The one-slot array lets the lambda hand its ExitResult out; the listener is set after
        // the screen opens but before the click that fires it.
        ShunbDySdk.getInstance().setExitListener(r -> result[0] = r);
        view(exit, "shunbdy_sdk_user_exit_btn_continue_game").performClick();
        assertEquals(ExitResult.Status.CANCEL, result[0].getStatus());
        assertTrue(exit.isFinishing());
        // Continuing only closes the exit screen; the login survives.
        assertTrue(ShunbDySdk.getInstance().isLogin());

        // Quitting: AppHelper's own listener tells Lua, then the SDK ends the process.
        AppHelper.init(game.activity);
        AppHelper.exitGame();
        exit = opened(game.activity, LoginActivity.class);
        // checkPermission is left empty so every other permission check passes, while checkExit
        // turns the SDK's exit into an exception and the test process keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view(exit, "shunbdy_sdk_user_exit_btn_quit").performClick();
            // Reached only if the quit click returned without trying to exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is removed whether or not the exit happened, so it cannot outlast this
            // test.
            System.setSecurityManager(null);
        }
        // The Lua exit callback was recorded before the process exit was attempted.
        assertEquals("doExitCallback 142 ", CocosEngine.CALLS.get(0));
        assertTrue(game.activity.isFinishing());
        assertEquals(LoginResult.Status.LOGOUT, ShunbDySdk.getInstance().getLoginResult().getStatus());
    }

    @Test
    public void userCentreLogoutReachesLua() throws Exception {
        // Tapping the float icon opens the user centre in its own activity.
        view(game.activity, "shunbdy_sdk_floatview_view_icon").performClick();
        UserActivity centre = opened(game.activity, UserActivity.class);
        WebView web = (WebView) view(centre, "shunbdy_sdk_user_webview_center");
        // The centre page is the server's loginByToken address with the current login's token as
        // its query.
        assertEquals(game.server.url() + "user/loginByToken?token=" + ShunbDySdk.getInstance().getLoginResult().getToken(),
                shadowOf(web).getLastLoadedUrl());
        // The WebView shadow only records the address, so the test fetches that page over HTTP
        // itself to check what it would show.
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("player1") && page.contains("href=\"qqy://logout\""));

        // Calling the client's hook directly stands in for the WebView following the page's logout
        // link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qqy://logout");
        assertTrue(centre.isFinishing());
        assertEquals(LoginResult.Status.LOGOUT, ShunbDySdk.getInstance().getLoginResult().getStatus());
        assertEquals("doLogoutCallback 120 ", CocosEngine.CALLS.get(0));

        // A logout started from the game side reaches Lua with the same callback, recorded second.
        AppHelper.logout();
        assertEquals("doLogoutCallback 120 ", CocosEngine.CALLS.get(1));
    }

    @Test
    public void floatViewFollowsTheGameScreen() {
        // A separate AppActivity is built here so the controller can drive its lifecycle step by
        // step.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        View floatView = controller.get().findViewById(R.id.demo_floatview);
        // Stopping the game screen hides the float view, and bringing it back to resumed shows it
        // again.
        controller.pause().stop();
        assertEquals(View.GONE, floatView.getVisibility());
        controller.restart().start().resume();
        assertEquals(View.VISIBLE, floatView.getVisibility());

        // Logged out, a restart opens the login screen instead.
        ShunbDySdkImp.getInstance().getLoginResult().setStatus(LoginResult.Status.LOGOUT);
        controller.pause().stop().restart().start().resume();
        // With the status at LOGOUT the float view stays hidden after resume and LoginActivity is
        // started instead.
        assertEquals(View.GONE, floatView.getVisibility());
        opened(controller.get(), LoginActivity.class);
    }
}
