/*
 * Drives Google payments from the game's pay call through GooglePayActivity to the Play Store's
 * purchase screen, where PlayStoreBilling, installed by a test, answers the buy as paid or unpaid.
 * setUp builds a new Game on the one server of the class, logs in only when the SDK holds no
 * login, and sets forceAppPay to "1". Results from the pay callback collect in a list that is new
 * for each test.
 */
package com.talvavia.dysdk.ui;

import static com.talvavia.dysdk.Game.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.adjust.sdk.Adjust;
import com.android.vending.billing.PlayStoreBilling;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.host.SdkServer;
import com.talvavia.dysdk.ui.activity.GooglePayActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    // The SDK keeps its login for the whole class, so the server that knows it stays too.
    private static SdkServer server;
    private Game game;
    private final List<PayResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Made on the first setUp only; stopServer stops it after the last test.
        if (server == null) server = SdkServer.startForApp();
        game = new Game(server);
        // Only the first test to run logs in gamer, so the account is added to the server once;
        // later tests reuse the SDK's kept login.
        if (!ShunbDySdk.getInstance().isLogin()) game.login("gamer", "secret1");
        server.forceAppPay = "1";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void unpaidPurchaseScreenCancels() {
        PlayStoreBilling billing = PlayStoreBilling.install();
        // The successpay count before this buy, since earlier tests may already have confirmed
        // purchases on the shared server.
        int confirmed = server.count("payment/google/successpay");
        GooglePayActivity pay = payUntilPurchaseScreen("cp-unpaid");
        // Billing is not set to paying, so the purchase screen answers unpaid.
        billing.answerBuy(pay);

        assertEquals(1, results.size());
        assertEquals(PayResult.Status.CANCEL, results.get(0).getStatus());
        assertEquals(confirmed, server.count("payment/google/successpay"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidPurchaseIsConfirmedByTheServer() {
        PlayStoreBilling billing = PlayStoreBilling.install();
        billing.setPaying(true);
        GooglePayActivity pay = payUntilPurchaseScreen("cp-paid");
        billing.answerBuy(pay);
        Wait.until(() -> !results.isEmpty());

        assertEquals(PayResult.Status.SECCUSS, results.get(0).getStatus());
        // The last order is the one this buy made; orders from earlier tests on the shared server
        // come before it.
        SdkServer.Order order = server.orders().get(server.orders().size() - 1);
        assertEquals("cp-paid", order.cpOrder);
        assertTrue(order.paid);
        assertEquals(Collections.singletonList(order.sku), billing.owned());
        assertTrue(AppEventsLogger.EVENTS.contains("fb_mobile_purchase"));
        assertTrue(FirebaseAnalytics.EVENTS.contains("ecommerce_purchase"));
        assertTrue(Adjust.EVENTS.stream().anyMatch(e -> "adj-pay-google".equals(e.getEventToken())));

        // The next buy of that item first consumes the one owned.
        results.clear();
        billing.setPaying(false);
        // Not paying this time, so the result is CANCEL, yet the owned item from the paid buy is
        // gone by then.
        billing.answerBuy(payUntilPurchaseScreen("cp-again"));
        assertEquals(PayResult.Status.CANCEL, results.get(0).getStatus());
        assertEquals(Collections.emptyList(), billing.owned());
    }

    @Test
    public void noBillingServiceFails() {
        int asked = server.count("payment/google/payparams");
        // No PlayStoreBilling is installed in this test; the asserts expect FAIL with the message
        // shown.
        ShunbDySdk.getInstance().pay(game.activity, params("cp-none"), results::add);
        opened(game.activity, GooglePayActivity.class);

        assertEquals(1, results.size());
        assertEquals(PayResult.Status.FAIL, results.get(0).getStatus());
        assertEquals("当前设备不支持Google支付", results.get(0).getErrorMsg());
        // The payparams count does not change, so the failure is reported before any pay
        // parameters are asked for.
        assertEquals(asked, server.count("payment/google/payparams"));
    }

    private PayParams params(String cpOrder) {
        // The token comes from the kept login, so params can be built only after setUp has logged
        // in; cpOrder tells the orders of the tests apart.
        return new PayParams().setToken(ShunbDySdk.getInstance().getLoginResult().getToken()).setModel("1")
                .setCpId(SdkServer.CP_ID).setGameId(SdkServer.GAME_ID).setCpOrder(cpOrder).setGoodsName("60 gems")
                .setCurrency(PayParams.Currency.USD).setFee("0.99").setTimestamp("1700000000").setExt("role=7").setSign("s1");
    }

    /** The game's pay call, up to the Play Store's purchase screen that the Google Pay screen asks for. */
    private GooglePayActivity payUntilPurchaseScreen(String cpOrder) {
        ShunbDySdk.getInstance().pay(game.activity, params(cpOrder), results::add);
        GooglePayActivity pay = opened(game.activity, GooglePayActivity.class);
        // Waits until GooglePayActivity has launched its intent sender, the purchase screen that
        // answerBuy then answers.
        Wait.until(() -> shadowOf(pay).getLastIntentSenderRequest() != null);
        return pay;
    }
}
