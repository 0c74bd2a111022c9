/*
 * Tests SDK initialisation against an SdkServer and a freshly built AppActivity, made again for
 * each test, and tests how ApiClient builds requests through a separate service interface. Because
 * methods run in name order, the ApiClient checks run first, then the refused init, the successful
 * one, and last the parameter check, which comes after a success. Replies arrive on the server's
 * thread, so each check waits with Wait.until, which also runs the main looper.
 */
package com.talvavia.dysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adjust.sdk.Adjust;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.annotation.InjectName;
import com.talvavia.dysdk.business.annotation.Post;
import com.talvavia.dysdk.business.annotation.PathParam;
import com.talvavia.dysdk.business.annotation.QueryMap;
import com.talvavia.dysdk.business.annotation.QueryParam;
import com.talvavia.dysdk.business.identity.BaseResult;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.InitResponse;
import com.talvavia.dysdk.business.net.ApiClient;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.host.SdkServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.Call;
import retrofit2.http.GET;

// The SDK is a process-wide singleton: the refused init runs before the successful one.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    private SdkServer server;
    private AppActivity activity;
    private InitResult result;

    @Before
    public void setUp() {
        // A new server per test, so counts such as count("sdk/sdkinit") start at zero in every
        // method.
        server = SdkServer.startForApp();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initWithManifestIdsStoresTheGameConfig() {
        // No ids are passed; the asserts below show that the request still carries cpid 43 and
        // cpgameid 55.
        ShunbDySdk.getInstance().initSdk(activity, r -> result = r);
        // The install report may arrive after the init callback, so the wait covers both.
        Wait.until(() -> result != null && server.count("adtrace/facebook/install") == 1);

        assertEquals(InitResult.Status.SECCUSS, result.getStatus());
        assertEquals("43", server.last("sdk/sdkinit").get("cpid"));
        assertEquals("55", server.last("sdk/sdkinit").get("cpgameid"));
        assertEquals("gat", ShunbDySdkImp.getInstance().getChannel());
        assertEquals(3, ShunbDySdkImp.getInstance().getBillingApiVersion());
        assertNotNull(Adjust.config);
        assertEquals("adj-app", Adjust.config.getAppToken());
        assertEquals("", server.last("adtrace/facebook/install").get("deeplink"));

        // A second init after success asks the server nothing.
        ShunbDySdk.getInstance().initSdk(activity, r -> fail());
        // Even with a true condition, Wait.until idles the main looper once, so a callback posted
        // by the second init would run, and fail, before the count is checked.
        Wait.until(() -> true);
        assertEquals(1, server.count("sdk/sdkinit"));
    }

    @Test
    public void initRefusedByTheServerFailsWithItsMessage() {
        InitParams params = new InitParams();
        params.setCpId("1");
        params.setAppId("2");
        // These ids differ from the 43 and 55 of the successful test; the server refuses them with
        // the message asserted below.
        ShunbDySdk.getInstance().initSdk(activity, params, r -> result = r);
        Wait.until(() -> result != null);

        assertEquals(InitResult.Status.FAIL, result.getStatus());
        assertEquals("unknown game", result.getErrorMsg());
        // Login after a failed init is refused with the init message.
        ShunbDySdk.getInstance().showLoginDialog(activity, true);
        assertEquals("unknown game", ShadowToast.getTextOfLatestToast());
    }

    /** A service declared in forms ApiClient accepts that the SDK's own services don't use. */
    interface OtherApi {
        /**
         * Declared with retrofit's GET; the test asserts that the request goes out with that
         * method.
         */
        @GET("sdk/sdkinit")
        Call initSdk(@QueryMap Map<String, String> map, BusinessCallback<InitResponse> callBack);

        @Post("gift/{page}")
        Call giftPage(@PathParam("page") Integer page, BusinessCallback<EmptyResult> callback);

        @Post("user/getMobileCode")
        Call mobileCode(@QueryParam(value = "mobile", encode = true) String mobile, BusinessCallback<EmptyResult> callback);

        /**
         * Same path as initSdk above, but posted and read into BoxedInit so that the reply fills
         * boxed fields.
         */
        @Post("sdk/sdkinit")
        Call initBoxed(@QueryMap Map<String, String> map, BusinessCallback<BoxedInit> callBack);
    }

    /** The game's ids, as init sends them. */
    private static final Map<String, String> INIT_PARAMS = Map.of("cpid", SdkServer.CP_ID, "cpgameid", SdkServer.GAME_ID);

    /** Init's reply read into boxed fields. */
    public static class BoxedInit extends BaseResult<BoxedInit> {
        /**
         * InjectName ties each field to a key of the reply; the test expects 3 for this one and
         * Boolean.FALSE for debug.
         */
        @InjectName(name = "google_inpp_pay_version")
        Integer payVersion;
        @InjectName(name = "debug")
        Boolean debug;

        @Override
        protected BoxedInit self() {
            // Returns the instance typed as BoxedInit, as BaseResult's type parameter asks.
            return this;
        }
    }

    @Test
    public void aGetServiceSendsItsParamsInTheQuery() {
        InitResponse[] reply = new InitResponse[1];
        // The reply goes into a one-element array because a lambda can capture only effectively
        // final locals.
        new ApiClient(activity).create(OtherApi.class).initSdk(INIT_PARAMS, r -> reply[0] = r);
        Wait.until(() -> reply[0] != null);

        assertTrue(reply[0].isSuccess());
        // get(0) is this call, because the server is new for this test and receives nothing before
        // it.
        assertEquals("GET", server.requests().get(0).method);
    }

    @Test
    public void aNumberFillsItsPathPlaceholder() {
        // The test only reads the path of the built request and never waits for a reply, so no
        // callback is given; Integer 2 fills {page}, giving /gift/2.
        Call call = new ApiClient(activity).create(OtherApi.class).giftPage(2, null);
        assertEquals("/gift/2", call.request().url().encodedPath());
    }

    @Test
    public void anEncodedParamReachesTheServerAsGiven() {
        EmptyResult[] reply = new EmptyResult[1];
        // The value holds a plus sign and spaces, characters that query encoding changes; the
        // assert requires the server to read back exactly this text.
        new ApiClient(activity).create(OtherApi.class).mobileCode("+86 555 0100", r -> reply[0] = r);
        Wait.until(() -> reply[0] != null);

        assertEquals("+86 555 0100", server.last("user/getMobileCode").get("mobile"));
    }

    @Test
    public void boxedResultFieldsAreFilled() {
        BoxedInit[] reply = new BoxedInit[1];
        new ApiClient(activity).create(OtherApi.class).initBoxed(INIT_PARAMS, r -> reply[0] = r);
        Wait.until(() -> reply[0] != null);

        assertEquals(Integer.valueOf(3), reply[0].payVersion);
        assertEquals(Boolean.FALSE, reply[0].debug);
    }

    @Test
    public void invalidInitParamsThrow() {
        InitParams params = new InitParams();
        params.setCpId("43");
        try {
            ShunbDySdk.getInstance().initSdk(activity, params, r -> fail());
            // Only cpId is set, so initSdk must throw, naming appId; this fail() runs only if it
            // returns.
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("appId"));
        }
        // The count of zero shows that the check happens before any request reaches the server.
        assertEquals(0, server.count("sdk/sdkinit"));
    }
}
