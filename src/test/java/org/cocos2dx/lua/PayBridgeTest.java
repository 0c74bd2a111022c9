/*
 * Checks the pay message Lua sends through AppHelper.sendMsgToPhone against the SDK's pay flow and
 * the local SdkServer. Before login, both the direct SDK call and the Lua message are refused with
 * a toast and reach neither the server nor a screen. After login, the Lua message asks
 * sdk/forceappay and starts PayActivity with the mapped PayParams. NAME_ASCENDING runs
 * beforeLoginPayIsRefused first because "b" sorts before "l".
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.ui.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// The SDK is a process-wide singleton: the refused pay runs before the login.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class PayBridgeTest {

    /**
     * Each field is checked under another key in the PayParams map: goodsName as goodsname, price
     * as fee, orderId as cporder and cur_time as timestamp. ext and sign keep their names.
     */
    private static final String LUA_PAY = "{\"func_name\":\"pay\",\"goodsName\":\"60 gems\",\"price\":\"0.99\","
            + "\"orderId\":\"cp-42\",\"cur_time\":\"1700000000\",\"ext\":\"role=7\",\"sign\":\"s42\"}";

    private Game game;

    @Before
    public void setUp() {
        game = new Game();
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    @Test
    public void beforeLoginPayIsRefused() {
        List<PayResult> results = new ArrayList<>();
        // The direct SDK call refuses at once: its toast is present straight after the call, and
        // the callback never runs.
        ShunbDySdk.getInstance().pay(game.activity, new PayParams(), results::add);
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());

        AppHelper.sendMsgToPhone(LUA_PAY);
        // The Lua path shows a different toast and not at once, so the check polls until it
        // appears.
        Wait.until(() -> "未登录或登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
        // The request was refused before reaching the server, since no sdk/forceappay request is
        // logged.
        assertEquals(0, game.server.count("sdk/forceappay"));
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }

    @Test
    public void luaPayReachesTheSdkPayWithTheLogin() {
        game.login("luaplayer", "secret1");
        AppHelper.sendMsgToPhone(LUA_PAY);
        // Waits until a started activity is queued, the sign that the pay flow got past the
        // server.
        Wait.until(() -> shadowOf(game.activity).peekNextStartedActivity() != null);

        // The uid the server was asked about must be the logged-in account's uid.
        assertEquals(game.server.account("luaplayer").uid, game.server.last("sdk/forceappay").get("uid"));
        Intent started = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        Map<String, String> sent = ((PayParams) started.getParcelableExtra("payParams")).toMap();
        assertEquals(ShunbDySdk.getInstance().getLoginResult().getToken(), sent.get("token"));
        assertEquals("cp-42", sent.get("cporder"));
        assertEquals("60 gems", sent.get("goodsname"));
        assertEquals("0.99", sent.get("fee"));
        assertEquals("USD", sent.get("currency"));
        assertEquals("1700000000", sent.get("timestamp"));
        assertEquals("role=7", sent.get("ext"));
        assertEquals("s42", sent.get("sign"));
        // 43 and 55 are SdkServer's CP_ID and GAME_ID. LUA_PAY carries neither, so the app's side
        // adds the game's ids to what Lua sent.
        assertEquals("43", sent.get("cpid"));
        assertEquals("55", sent.get("gameid"));
    }
}
