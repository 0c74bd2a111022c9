/*
 * Drives one Google Play in-app or subscription purchase from a dialog-sized window. It asks the
 * SDK server for purchase parameters built from the PayParams in the intent, connects
 * GooglePayManager, checks that the item type is supported, consumes any purchases already held
 * for the SKU, and launches the purchase flow under request code 10001. The Play result comes back
 * through onActivityResult, which sends the purchase data and signature to the server for
 * verification and retries on failure. Each outcome (success, failure or cancel) is wrapped in a
 * PayResult carrying payParams' ext value and passed to ShunbDySdkImp through reportResult.
 * payParams, payManager and billingHelper are set in onCreate and read by every later callback.
 */
package com.talvavia.dysdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.GooglePayParamsResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.entity.Result;
import com.talvavia.dysdk.googlepay.BillingCache;
import com.talvavia.dysdk.googlepay.BillingMessages;
import com.talvavia.dysdk.googlepay.GooglePayManager;
import com.talvavia.dysdk.googlepay.Purchase;
import com.talvavia.dysdk.googlepay.SkuDetails;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(name = "shunbdysdk_activity_google_pay")
public class GooglePayActivity extends BaseActivity {

    @ResInject(name = "shunbdy_sdk_google_pay_pbar", type = ResInjectType.VIEW)
    private ProgressBar progressBar;

    private final String logTag = GooglePayActivity.class.getSimpleName();
    /**
     * Connected in beginPayment and disconnected in onDestroy when its status shows it connected
     * or still connecting.
     */
    private GooglePayManager payManager;
    /**
     * Read from the "payParams" intent extra. Its ext value is attached to every reported result,
     * and its fee and currency feed the tracking calls.
     */
    private PayParams payParams;
    private BillingMessages billingHelper;
    /**
     * Message reported when connect throws in beginPayment; it is resolved once in onCreate so the
     * callback does not need to look it up.
     */
    private String jsonErrorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call and the
        // touch-outside setting run before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sizing the window to its content makes the activity show as a small dialog around the
        // progress bar.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);


        billingHelper = new BillingMessages(this);
        payParams = getIntent().getParcelableExtra("payParams");

        payManager = new GooglePayManager(this);
        jsonErrorMsg = getStringByName("shunbdy_sdk_msg_json_exception");
        // Payment starts as soon as the activity is created; there is no user step before the
        // server request.
        beginPayment();
    }

    /**
     * Converts the fee string to a double for tracking. Null, blank or unparseable input yields
     * 0.0, so "9.99" gives 9.99 while "" or "abc" gives 0.0 and logs the parse exception.
     */
    private double parseFee(String fee) {
        double feePrice = 0.00;
        if (fee != null && !fee.trim().isEmpty()) {
            try {
                feePrice = Double.parseDouble(fee);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return feePrice;
    }

    /**
     * Checks billing availability, then asks the server for the goods id, item type and order id
     * for these PayParams. Only a successful reply is tracked and leads to connecting the billing
     * service and calling purchaseItem. Any failure along the way reports a failed PayResult and
     * ends the chain.
     */
    private void beginPayment() {
        if (billingHelper.isBillingServiceAvailable()) {
            serverApi.fetchGooglePayParams(payParams.toMap(), new BusinessCallback<GooglePayParamsResult>() {
                @Override
                public void onResult(final GooglePayParamsResult paramsResult) {
                    System.out.println("=======" + paramsResult.toString());
                    if (paramsResult.isSuccess()) {
                        // Tracking runs once the server accepts the order and before the billing
                        // service is connected, so it is recorded even if connecting later fails.
                        ShunbDySdkImp.getInstance().trackPayment(payParams.getCurrency(), parseFee(payParams.getFee()));
                        try {
                            payManager.connect(GooglePayActivity.this, new GooglePayManager.Callback<GooglePayManager.Status>() {
                                @Override
                                public void onResult(GooglePayManager.Status paramStatus) {
                                    LogHelper.i(logTag + "_payServiceConnected", paramStatus.name());
                                    // Any status other than SERVICE_CONNECT_STATUS_SECCUSS is
                                    // reported as a failure to connect to the pay service.
                                    if (paramStatus != GooglePayManager.Status.SERVICE_CONNECT_STATUS_SECCUSS) {
                                        PayResult result = new PayResult();
                                        result.setFail().setErrorMsg(getStringByName("shunbdy_sdk_msg_fail_connect_pay_service")).setExtra(payParams.getExt());
                                        reportResult(result);
                                    } else {
                                        purchaseItem(GooglePayActivity.this, paramsResult.getGoodsId(), paramsResult.getItemType(), paramsResult.getOrderId());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // If connect throws, the JSON-error message loaded in onCreate is
                            // reported as the failure text.
                            e.printStackTrace();
                            PayResult result = new PayResult();
                            result.setFail().setErrorMsg(jsonErrorMsg).setExtra(payParams.getExt());
                            reportResult(result);
                        }
                    } else {
                        PayResult result = new PayResult();
                        result.setFail().setErrorMsg(paramsResult.getErrorMsg()).setExtra(payParams.getExt());
                        reportResult(result);
                    }
                }
            });
        } else {
            // When billing is unavailable on the device, the payment fails before any server
            // request is made.
            PayResult result = new PayResult();
            result.setFail().setErrorMsg(getString(getResId("shunbdy_sdk_google_pay_support_not"))).setExtra(payParams.getExt());
            reportResult(result);
        }
    }

    /**
     * Validates and buys one SKU. It rechecks billing availability, requires skuType to be "inapp"
     * or "subs" and that type to be supported, then queries the SKU details, then the purchases
     * already owned for it. With none owned it launches the purchase flow directly; otherwise it
     * consumes them first and relaunches only if all were consumed. Each check or query that fails
     * reports a failed PayResult and stops.
     */
    private void purchaseItem(final Activity activity, final String skuId, final String skuType, final String orderId) {

        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (!billingHelper.isBillingServiceAvailable()) {
            PayResult result = new PayResult();
            result.setFail().setErrorMsg(getStringByName("shunbdy_sdk_google_pay_support_not")).setExtra(payParams.getExt());
            reportResult(result);
            return;
        }

        // Any type other than these two, including null, is rejected here, so the support checks
        // below see only known values.
        if (!"inapp".equals(skuType) && !"subs".equals(skuType)) {
            PayResult result = new PayResult();
            result.setFail().setErrorMsg(getStringByName("shunbdy_sdk_msg_google_pay_item_type_error")).setExtra(payParams.getExt());
            reportResult(result);
            return;
        }

        if ("inapp".equals(skuType) && !payManager.isInAppSupported()) {
            PayResult result = new PayResult();
            result.setFail().setErrorMsg(getStringByName("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE")).setExtra(payParams.getExt());
            reportResult(result);
            return;
        }

        if ("subs".equals(skuType) && !payManager.isSubsSupported()) {
            PayResult result = new PayResult();
            result.setFail().setErrorMsg(getStringByName("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE")).setExtra(payParams.getExt());
            reportResult(result);
            return;
        }

        /**
         * 查询要被购买的商品信息
         */
        payManager.querySkuDetails(activity, skuId, skuType, true, new GooglePayManager.Callback<Result<ArrayList<SkuDetails>>>() {
            @Override
            public void onResult(Result<ArrayList<SkuDetails>> queryResult) {
                // The returned SKU details are not read; a successful query only gates the
                // owned-purchase lookup.
                if (queryResult.isSuccess()) {
                    payManager.queryPurchases(activity, skuId, skuType, true, new GooglePayManager.Callback<Result<BillingCache>>() {
                        @Override
                        public void onResult(Result<BillingCache> queryOwnedResult) {
                            final PayResult result = new PayResult();
                            if (queryOwnedResult.isSuccess()) {
                                final ArrayList<Purchase> purchases = queryOwnedResult.getData().getPurchases();
                                // An empty owned list means nothing needs consuming before a new
                                // purchase.
                                if (purchases.isEmpty()) {
                                    /**
                                     * 启动支付界面
                                     */
                                    payManager.buy(activity, skuId, skuType, orderId, 10001, new GooglePayManager.Callback<Result<String>>() {
                                        @Override
                                        public void onResult(Result<String> launchPurchaseFlowResult) {
                                            PayResult result = new PayResult();
                                            // The request code 10001 passed to buy is the one
                                            // onActivityResult checks for. Success or failure of
                                            // buy maps to SECCUSS or FAIL, with buy's message as
                                            // the error text.
                                            result.setStatus(launchPurchaseFlowResult.isSuccess() ? PayResult.Status.SECCUSS: PayResult.Status.FAIL).setErrorMsg(launchPurchaseFlowResult.getMessage()).setExtra(payParams.getExt());
                                            reportResult(result);
                                        }
                                    });

                                } else {
                                    //先消耗购买记录
                                    payManager.consumePurchases(purchases, new GooglePayManager.Callback<Result<ArrayList<Purchase>>>() {
                                        @Override
                                        public void onResult(Result<ArrayList<Purchase>> queryCompletedResult) {
                                            final PayResult result2 = new PayResult();
                                            if (queryCompletedResult.isSuccess()) {
                                                // The purchase is relaunched only when the consumed
                                                // list has as many entries as the owned list. For
                                                // example, 2 owned and 1 consumed reports a consume
                                                // failure instead of buying.
                                                if (queryCompletedResult.getData().size() == purchases.size()) {
                                                    /**
                                                     * 重启支付界面
                                                     */
                                                    payManager.buy(activity, skuId, skuType, orderId, 10001, new GooglePayManager.Callback<Result<String>>() {
                                                        @Override
                                                        public void onResult(Result<String> launchPurchaseFlowResult) {
                                                            PayResult result = new PayResult();
                                                            result.setStatus(launchPurchaseFlowResult.isSuccess() ? PayResult.Status.SECCUSS: PayResult.Status.FAIL).setErrorMsg(launchPurchaseFlowResult.getMessage()).setExtra(payParams.getExt());
                                                            reportResult(result);
                                                        }
                                                    });

                                                } else {
                                                    result2.setFail().setErrorMsg(getStringByName("shunbdy_sdk_msg_fail_consume_product")).setExtra(payParams.getExt());
                                                    reportResult(result2);
                                                }
                                            } else {
                                                result2.setFail().setErrorMsg(queryCompletedResult.getMessage()).setExtra(payParams.getExt());
                                                reportResult(result2);
                                            }
                                        }
                                    });
                                }
                            } else {
                                result.setFail().setErrorMsg(queryOwnedResult.getMessage()).setExtra(payParams.getExt());
                                reportResult(result);
                            }
                        }
                    });
                } else {
                    final PayResult result = new PayResult();
                    result.setFail().setErrorMsg(queryResult.getMessage()).setExtra(payParams.getExt());
                    reportResult(result);
                }
            }
        });

    }

    /**
     * Handles the purchase-flow result for request code 10001. A cancel reports CANCEL. OK with a
     * success response code tracks the payment and starts server verification. OK with any other
     * response code reports a failure using billingHelper's message for that code. Other request
     * codes and other result codes report nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.e(logTag, "onActivityResult requestCode========>> " + requestCode + " " + resultCode);

        if (requestCode == 10001) {

            if (resultCode == Activity.RESULT_CANCELED) {
                LogHelper.e(logTag, "操作取消");
                PayResult result = new PayResult();
                result.setCancel().setErrorMsg(getStringByName("shunbdy_sdk_msg_fail_pay_cancel")).setExtra(payParams.getExt());
                reportResult(result);
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                // A missing RESPONSE_CODE extra reads as 0.
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                System.out.println("onActivityResult responseCode========>> " + responseCode);

                if (responseCode == BillingMessages.RESULT_OK) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    System.out.println("onActivityResult purchaseData========>> " + purchaseData);
                    System.out.println("onActivityResult dataSignature========>> " + dataSignature);
                    ShunbDySdkImp.getInstance().trackGooglePay(parseFee(payParams.getFee()), payParams.getCurrency());
                    ShunbDySdkImp.getInstance().trackPurchase(parseFee(payParams.getFee()),payParams.getCurrency());
                    // Resetting the counter before the first verification gives the full retry
                    // budget checked in verifyPurchase.
                    retryCount = 0;
                    verifyPurchase(purchaseData, dataSignature);

                } else {
                    PayResult result = new PayResult();
                    result.setFail().setErrorMsg(billingHelper.getResponseMessage(responseCode)).setExtra(payParams.getExt());
                    reportResult(result);
                }
            }
        }
    }

    /**
     * Counts verification retries; onActivityResult sets it to 0 before the first attempt.
     */
    private int retryCount = 5;

    /**
     * Sends the purchase data and signature to the server. On rejection it calls itself again
     * while retryCount is at most 5, adding one each time. Starting from 0, that is one first
     * attempt plus six retries, seven requests in all, before the last server error is reported as
     * a failure and the counter goes back to 0.
     */
    private void verifyPurchase(final String purchaseData, final String dataSignature) {
        Map<String, String> params = new HashMap<>();
        params.put("inapp_purchase_data", purchaseData);
        params.put("inapp_data_signature", dataSignature);
        serverApi.reportGooglePaySuccess(params, new BusinessCallback<EmptyResult>() {
            @Override
            public void onResult(EmptyResult emptyResult) {
                if (emptyResult.isSuccess()) {
                    PayResult result = new PayResult();
                    // A verified purchase reports success carrying the server's code.
                    result.setSeccuss().setCode(emptyResult.getCode()).setErrorMsg(getStringByName("shunbdy_sdk_msg_succ_pay")).setExtra(payParams.getExt());
                    reportResult(result);
                } else {
                    if (retryCount <= 5) {
                        retryCount++;
                        verifyPurchase(purchaseData, dataSignature);
                    } else {
                        PayResult result = new PayResult();
                        result.setFail().setErrorMsg(emptyResult.getErrorMsg()).setExtra(payParams.getExt());
                        reportResult(result);
                        retryCount = 0;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects only while connected or connecting; a manager in any other status is left
        // alone.
        if (payManager.getStatus() == GooglePayManager.Status.SERVICE_CONNECT_STATUS_SECCUSS
                || payManager.getStatus() == GooglePayManager.Status.SERVICE_CONNECT_STATUS_CONNECTING) {
            payManager.disconnect(this);
        }
    }

    /**
     * Every result passes through here to ShunbDySdkImp.handlePayResult together with the finish
     * flag.
     */
    private void reportResult(PayResult result, boolean finish) {
        ShunbDySdkImp.getInstance().handlePayResult(this, result, finish);
    }

    /**
     * Every caller in this class uses this overload, so finish is always true.
     */
    private void reportResult(PayResult result) {
        reportResult(result, true);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; instead it reports a cancelled payment through reportResult
        // with finish set to true.
        PayResult result = new PayResult();
        result.setCancel().setErrorMsg(getStringByName("shunbdy_sdk_msg_fail_pay_cancel")).setExtra(payParams.getExt());
        reportResult(result);
    }
}
