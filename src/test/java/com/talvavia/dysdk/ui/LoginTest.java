package com.talvavia.dysdk.ui;

import static com.talvavia.dysdk.Game.opened;
import static com.talvavia.dysdk.Game.type;
import static com.talvavia.dysdk.Game.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dratatro.jyjz.R;
import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.ui.activity.LoginActivity;

import org.cocos2dx.lua.AppHelper;
import org.cocos2dx.lua.CocosEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Game game;

    @Before
    public void setUp() {
        game = new Game();
        game.server.addAccount("player1", "secret1", "p1@example.com");
    }

    @After
    public void tearDown() {
        game.server.stop();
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
        assertTrue(call.startsWith("doLoginCallback 115 comsdk_time:"));
        assertTrue(call.endsWith("|comsdk_token:" + token + "|sdk_uid:1001|uid:1001|"));
        assertTrue(login.isFinishing());
        assertEquals(View.VISIBLE, game.activity.findViewById(R.id.demo_floatview).getVisibility());
    }
}
