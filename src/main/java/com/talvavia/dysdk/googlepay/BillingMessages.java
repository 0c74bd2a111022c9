/*
 * Turns numeric in-app billing response codes into localized message text and checks whether the
 * Play Store billing service can be resolved on the device. A static table maps the nine codes 0
 * through 8 to resource keys, and each key is looked up through ResNames only when a message is
 * requested. Codes outside the table get a fixed English fallback instead of a resource lookup.
 */
package com.talvavia.dysdk.googlepay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 谷歌支付响应信息类
 */
public final class BillingMessages {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_DEVELOPER_ERROR = 5;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /**
     * Filled once by the static block below and only read afterwards, so all instances share the
     * same code-to-key table.
     */
    private static final HashMap<Integer, String> messageKeys = new HashMap<Integer, String>();

    private Context context;
    private ResNames resNames;

    static {
        messageKeys.put(RESULT_OK, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_OK");
        messageKeys.put(RESULT_USER_CANCELED, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED");
        messageKeys.put(RESULT_SERVICE_UNAVAILABLE,
                "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE");
        messageKeys.put(RESULT_BILLING_UNAVAILABLE,
                "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE");
        messageKeys.put(RESULT_ITEM_UNAVAILABLE,
                "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE");
        messageKeys.put(RESULT_DEVELOPER_ERROR, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR");
        messageKeys.put(RESULT_ERROR, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ERROR");
        messageKeys.put(RESULT_ITEM_ALREADY_OWNED,
                "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
        messageKeys.put(RESULT_ITEM_NOT_OWNED, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED");
    }

    @SuppressWarnings("unused")
    private BillingMessages() {
    }

    /**
     * Rejects a null context at once, so the null check in isBillingServiceAvailable only matters
     * for an instance built by the private constructor.
     */
    public BillingMessages(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Keeps the application context rather than the caller's, so holding this object does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
        this.resNames = ResNames.getInstance(context);
    }

    /**
     * Asks the package manager which services answer the billing bind action inside the Play Store
     * package; a null or empty answer means false. Nothing is bound here, so the check is cheap
     * and can be repeated before every connect.
     */
    public boolean isBillingServiceAvailable() {
        boolean isServiceAvailable = false;
        if (context != null) {
            Intent intent = new Intent("com.android.vending" + ".billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> list = context.getApplicationContext().getPackageManager()
                    .queryIntentServices(intent, 0);
            if ((list != null) && (list.size() != 0)) {
                isServiceAvailable = true;
            }
        }
        return isServiceAvailable;
    }

    /**
     * Example: 7 maps to the ITEM_ALREADY_OWNED key and is then localized, while -1 or 9 is not in
     * the table and returns "unknown error".
     */
    public String getResponseMessage(int response) {
        return messageKeys.containsKey(response) ? getLocalizedString(messageKeys.get(response))
                : "unknown error";
    }

    private String getLocalizedString(String key) {
        return this.resNames.getString(key);
    }

    @SuppressWarnings("unused")
    private void showMessage(String message) {
        ToastUtil.showToast(this.context, message);
    }

    @SuppressWarnings("unused")
    private void showLocalizedMessage(String key) {
        showMessage(getLocalizedString(key));
    }
}
