// Stand-in for the Play Store's billing service (package com.android.vending), the host that
// GooglePayManager binds with the intent com.android.vending.billing.InAppBillingService.BIND.
// install() makes Robolectric resolve that intent and bind it to this in-process
// IInAppBillingService.Stub; with nothing installed the device has no billing service. It keeps
// the owned items (getPurchases lists them, consumePurchase removes one, getBuyIntent on an owned
// one answers 7 ITEM_ALREADY_OWNED). Its BUY_INTENT opens BuyActivity, the Play Store's purchase
// screen, which answers unpaid (RESULT_CANCELED) unless a test's own call setPaying(true) has set it
// to pay. Robolectric only records startIntentSenderForResult, so answerBuy(activity) shows that
// screen and hands its result to the activity's onActivityResult.
package com.android.vending.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayStoreBilling extends IInAppBillingService.Stub {

    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    public static final String SIGNATURE = "c3RhbmQtaW4gc2lnbmF0dXJl";

    static volatile PlayStoreBilling current;

    private volatile boolean paying;
    private final Map<String, String[]> owned = new LinkedHashMap<>(); // sku → {type, token, data}, guarded by this
    private int nextOrder = 1;
    private PendingIntent lastBuyIntent;

    /** Puts a billing service on the device; it answers unpaid. */
    public static PlayStoreBilling install() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = PACKAGE;
        info.serviceInfo.name = PACKAGE + ".billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BIND).setPackage(PACKAGE), info);
        current = new PlayStoreBilling();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(PACKAGE, info.serviceInfo.name), current);
        return current;
    }

    /** A test's own call: the purchase screen pays instead of coming back cancelled. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /** The SKUs owned now. */
    public synchronized ArrayList<String> owned() {
        return new ArrayList<>(owned.keySet());
    }

    /** Shows the purchase screen the activity's last startIntentSenderForResult asked for and hands its result back. */
    public void answerBuy(Activity buyer) {
        ShadowActivity.IntentSenderRequest request = shadowOf(buyer).getLastIntentSenderRequest();
        PendingIntent buyIntent;
        synchronized (this) {
            buyIntent = lastBuyIntent;
        }
        if (request == null || buyIntent == null || !request.intentSender.equals(buyIntent.getIntentSender())) {
            throw new IllegalStateException("no purchase screen was asked for");
        }
        Activity screen = Robolectric.buildActivity(BuyActivity.class, shadowOf(buyIntent).getSavedIntent()).setup().get();
        shadowOf(buyer).callOnActivityResult(request.requestCode, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (ids != null) {
            for (String id : ids) {
                // Every SKU gets the price US$0.99 and its id as title and description. The real
                // Play Store answers the prices and texts set for each product.
                details.add(json("productId", id, "type", type, "price", "US$0.99", "title", id,
                        "description", id).toString());
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle reply = new Bundle();
        if (owned.containsKey(sku)) {
            reply.putInt("RESPONSE_CODE", 7);
            return reply;
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent screen = new Intent(app, BuyActivity.class).putExtra("packageName", packageName)
                .putExtra("sku", sku).putExtra("type", type).putExtra("payload", developerPayload);
        lastBuyIntent = PendingIntent.getActivity(app, 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        reply.putInt("RESPONSE_CODE", 0);
        reply.putParcelable("BUY_INTENT", lastBuyIntent);
        return reply;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // continuationToken is ignored, and every owned item comes in one reply with no
        // INAPP_CONTINUATION_TOKEN. The real service can split a long list across pages.
        ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (Map.Entry<String, String[]> e : owned.entrySet()) {
            if (type.equals(e.getValue()[0])) {
                items.add(e.getKey());
                data.add(e.getValue()[2]);
                // Every purchase carries the same fixed signature, whereas the Play Store signs
                // each purchase's data with the app's key.
                signatures.add(SIGNATURE);
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<String[]> it = owned.values().iterator(); it.hasNext(); ) {
            if (it.next()[1].equals(purchaseToken)) {
                it.remove();
                return 0;
            }
        }
        return 8;
    }

    /** Pays: the item becomes owned; answers its INAPP_PURCHASE_DATA. */
    private synchronized String buy(String packageName, String sku, String type, String payload) {
        int n = nextOrder++;
        String token = "token-" + sku + "-" + n;
        String data = json("orderId", "GPA.0000-0000-" + n, "packageName", packageName, "productId", sku,
                "purchaseTime", System.currentTimeMillis(), "purchaseState", 0, "developerPayload", payload,
                "purchaseToken", token).toString();
        owned.put(sku, new String[] {type, token, data});
        return data;
    }

    private static JSONObject json(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Play Store's purchase screen: pays when set to, else the user backs out. */
    public static final class BuyActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PlayStoreBilling billing = current;
            Intent asked = getIntent();
            if (billing != null && billing.paying) {
                String data = billing.buy(asked.getStringExtra("packageName"), asked.getStringExtra("sku"),
                        asked.getStringExtra("type"), asked.getStringExtra("payload"));
                setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                        .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", SIGNATURE));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
