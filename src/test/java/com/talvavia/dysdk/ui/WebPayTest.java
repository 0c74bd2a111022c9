/*
 * Drives the web pay flow: the game's pay call opens PayActivity, which starts the PayWayActivity
 * chooser. Robolectric does not pass a result from one activity back to another, so the test hands
 * the chooser's result code and intent to the pay screen with receiveResult. The shared server's
 * forceAppPay value decides how many pay ways are offered ("2" gives four, "0" gives three). The
 * chosen way's page address, the success and close URLs and the back key are then checked through
 * the PayResult values the listener collects.
 */
package com.talvavia.dysdk.ui;

import static com.talvavia.dysdk.Game.opened;
import static com.talvavia.dysdk.Game.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.host.SdkServer;
import com.talvavia.dysdk.ui.activity.PayActivity;
import com.talvavia.dysdk.ui.activity.PayWayActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPayTest {

    // The SDK keeps its login for the whole class, so the server that knows it stays too.
    private static SdkServer server;
    private Game game;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<PayResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Only the first test starts the server; later tests reuse it together with the login it
        // holds.
        if (server == null) server = SdkServer.startForApp();
        game = new Game(server);
        // Logs in once per class; later tests find the SDK already logged in.
        if (!ShunbDySdk.getInstance().isLogin()) game.login("payer", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void chosenPayWayLoadsItsPageAndItsSuccessUrlPays() {
        // With "2" the chooser offers four ways.
        server.forceAppPay = "2";
        PayParams params = params();
        PayActivity pay = pay(params);
        PayWayActivity chooser = opened(pay, PayWayActivity.class);
        GridView ways = (GridView) view(chooser, "shunbdy_sdk_payway_gridview");
        assertEquals(4, ways.getAdapter().getCount()); // PayPal, MyCard, MOL and Google
        // Position 0 is the first way in the grid, whose page is checked below.
        WebView web = choose(pay, chooser, 0);

        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The page address is compared without its query, which is checked field by field next.
        assertEquals("https://api.paygate.example/payment/paypal", page.getScheme() + "://" + page.getHost() + page.getPath());
        // Every PayParams field comes back as a query value, so the goods name with spaces and an
        // ampersand survives the encoding.
        for (Map.Entry<String, String> param : params.toMap().entrySet()) {
            assertEquals(param.getValue(), page.getQueryParameter(param.getKey()));
        }
        // The server's last sdk/forceappay request carried the payer's uid.
        assertEquals(server.account("payer").uid, server.last("sdk/forceappay").get("uid"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The return URL with status=200 marks the payment paid; the closeWindow URL that follows
        // closes the page without a second result.
        client.shouldOverrideUrlLoading(web, "https://api.paygate.example/payment/return?status=200&transactionId=T1");
        client.shouldOverrideUrlLoading(web, "qqy://closeWindow");
        assertEquals(1, results.size());
        // SECCUSS is the success value of PayResult.Status.
        assertEquals(PayResult.Status.SECCUSS, results.get(0).getStatus());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void backInTheChooserCancels() {
        server.forceAppPay = "2";
        PayActivity pay = pay(params());
        PayWayActivity chooser = opened(pay, PayWayActivity.class);
        // Back in the chooser leaves a result that the pay screen turns into CANCEL once it is
        // handed over the same way choose does.
        chooser.onBackPressed();
        shadowOf(pay).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        assertEquals(1, results.size());
        assertEquals(PayResult.Status.CANCEL, results.get(0).getStatus());
        // The result's extra is the ext value passed in with the params.
        assertEquals("role=7", results.get(0).getExtra());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void otherForcePayOffersTheWebWaysAndClosingThePageFails() {
        // With "0" only three ways are offered.
        server.forceAppPay = "0";
        PayActivity pay = pay(params());
        PayWayActivity chooser = opened(pay, PayWayActivity.class);
        assertEquals(3, ((GridView) view(chooser, "shunbdy_sdk_payway_gridview")).getAdapter().getCount());
        // Position 1 in this list opens the mycard payment page.
        WebView web = choose(pay, chooser, 1);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.paygate.example/payment/mycard?"));

        // Closing the page without a success URL first reports FAIL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qqy://closeWindow");
        assertEquals(1, results.size());
        assertEquals(PayResult.Status.FAIL, results.get(0).getStatus());
    }

    private PayParams params() {
        // The token comes from the current login and the rest are fixed values; ext "role=7"
        // reappears as the result extra.
        return new PayParams().setToken(ShunbDySdk.getInstance().getLoginResult().getToken()).setModel("1")
                .setCpId(SdkServer.CP_ID).setGameId(SdkServer.GAME_ID).setCpOrder("cp-1").setGoodsName("60 gems & more")
                .setCurrency(PayParams.Currency.USD).setFee("0.99").setTimestamp("1700000000").setExt("role=7").setSign("s1");
    }

    /** The game's pay call; answers the pay screen the server's reply opened. */
    private PayActivity pay(PayParams params) {
        ShunbDySdk.getInstance().pay(game.activity, params, results::add);
        return opened(game.activity, PayActivity.class);
    }

    /** Taps the pay way at position in the chooser and hands the choice back to the pay screen. */
    private static WebView choose(Activity pay, Activity chooser, int position) {
        GridView ways = (GridView) view(chooser, "shunbdy_sdk_payway_gridview");
        // The view, position and id passed are the clicked grid child and its position.
        ways.performItemClick(ways.getChildAt(position), position, position);
        // Handing the chooser's result code and intent to the pay screen stands in for the result
        // Android would deliver, so the pay screen then loads the chosen way's page.
        shadowOf(pay).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return (WebView) view(pay, "shunbdy_sdk_pay_webview");
    }
}
