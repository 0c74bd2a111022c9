/*
 * Wraps the Play Store in-app billing AIDL service: it binds to the service, records which item
 * types it supports, and runs SKU lookups, purchase listings and consumption on a background pool.
 * connect has to complete first, because the query, consume and buy calls all go through the
 * service reference that only onServiceConnected sets. Every background job posts its result back
 * through mainHandler, which runs on the main looper and also shows and dismisses a loading dialog
 * when showProgress is set. The status, the service reference and the two support flags are shared
 * state, written by the connection callbacks and read by the public methods.
 */
package com.talvavia.dysdk.googlepay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.ServerApi;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.entity.Result;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.ui.dialog.LoadingDialog;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 谷歌支付管理
 */
public final class GooglePayManager {

    private final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhR6hUKO+ItLjX1nJUKEn4JfyoSSrX479Be5vXuZ/HDA+zvnTO2rW9otxfj1G5lPuVri2RE3RWd4PZiZhO0v4PvEiXwkmj+PONx/4Y2J/a/vh4mN9A3wRqhq1Lnto8Zq+T5XueOt7t1aPPY9xMoRzIjk8Pzp9UCnnNEGwdSE53HG9pg2hXS7j2KaspfVX/ZQCJVu7gVa6aVZ7ZktXGYaR+Kqqi9/yTWVj90xiZ5l7bkKL2yH6IX/7dJZ7zBJTyZwC7hauJ67wl9IZfzi/HqvMTwtOWM7Ty3TE2wf6BR73HY8rxx1dDHyisfE1PuATBxj8P4Jba9wT5dTHCPDHXCO33QIDAQAB";
    public static final String ITEM_TYPE_SUBS = "subs";
    public static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Compared with the RESPONSE_CODE value in service bundles; the values match
     * BillingMessages.RESULT_OK and RESULT_USER_CANCELED.
     */
    private final int RESULT_OK = 0;
    private final int RESULT_CANCELED = 1;

    public enum Status {
        // 未连接
        SERVICE_CONNECT_STATUS_NOT,
        // 连接成功
        SERVICE_CONNECT_STATUS_SECCUSS,
        // 连接失败
        SERVICE_CONNECT_STATUS_FAIL,
        // 连接中
        SERVICE_CONNECT_STATUS_CONNECTING,
        // 连接断开
        SERVICE_CONNECT_STATUS_DISCONNECTED,
        // 设备不支持
        SERVICE_CONNECT_STATUS_SUPPORT_NOT;
    }

    /**
     * Passed on every service call; the constructor replaces this default with the version
     * configured in ShunbDySdkImp.
     */
    private int apiVersion = 5;
    private BillingMessages billingMessages;
    private Context appContext;
    private boolean inAppSupported = false;
    private boolean subsSupported = false;

    /**
     * Moves from NOT to CONNECTING when a bind starts, to SECCUSS or FAIL in onServiceConnected,
     * to DISCONNECTED when the system drops the binding, and to SUPPORT_NOT when the bind action
     * cannot be resolved.
     */
    private Status status = Status.SERVICE_CONNECT_STATUS_NOT;
    /**
     * Only the callback from the latest connect call is kept, and it is also the one that receives
     * the later result of onServiceConnected.
     */
    private Callback<Status> listener;
    private IInAppBillingService service;
    private String packageName;
    private ResNames resNames;
    /**
     * Fixed pool of five threads, so up to five queries or consume batches can run at the same
     * time; further jobs wait in the pool's queue.
     */
    private ExecutorService executor;

    private void showToast(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    private void logWithTag(String tag, String message) {
        Log.i(getClass().getSimpleName() + "_" + tag, "======>>" + message);
    }

    private void logMessage(String message) {
        Log.i(getClass().getSimpleName(), "======>>" + message);
    }

    /**
     * Stays false until onServiceConnected has run and the service reported support for the inapp
     * type.
     */
    public boolean isInAppSupported() {
        return inAppSupported;
    }

    public boolean isSubsSupported() {
        return subsSupported;
    }

    public GooglePayManager(Context context) {
        // The context must be non-null, because getApplicationContext is called on it before
        // BillingMessages can reject a null value.
        appContext = context.getApplicationContext();
        billingMessages = new BillingMessages(context);
        packageName = context.getPackageName();
        resNames = ResNames.getInstance(context);
        apiVersion = ShunbDySdkImp.getInstance().getBillingApiVersion();
        LogHelper.e(GooglePayManager.class.getSimpleName(), "apiVersion " + apiVersion);
        executor = Executors.newFixedThreadPool(5);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Clearing the reference makes later queries fail at once with the server-null message
        // until connect binds again, since the DISCONNECTED status lets connect start a new bind.
        public void onServiceDisconnected(ComponentName componentName) {
            logMessage("Billing service disconnected.");
            service = null;
            status = Status.SERVICE_CONNECT_STATUS_DISCONNECTED;
        }

        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            logMessage("Billing service connected.");
            service = IInAppBillingService.Stub.asInterface(iBinder);
            try {
                // A return of 0 means supported; any other code only clears the flag and logs. The
                // status still becomes SECCUSS, because only a RemoteException leads to FAIL.
                if (service.isBillingSupported(apiVersion, packageName, ITEM_TYPE_INAPP) == 0) {
                    inAppSupported = true;
                } else {
                    inAppSupported = false;
                    logMessage("你的google play 服务不支持版本为 " + apiVersion + " 的内支付服务");
                }

                if (service.isBillingSupported(apiVersion, packageName, ITEM_TYPE_SUBS) == 0) {
                    subsSupported = true;
                } else {
                    subsSupported = false;
                    logMessage("你的google play 服务不支持版本为 " + apiVersion + " 的订阅支付服务");
                }

                status = Status.SERVICE_CONNECT_STATUS_SECCUSS;
            } catch (RemoteException e) {
                status = Status.SERVICE_CONNECT_STATUS_FAIL;
                e.printStackTrace();
            }

            // ServiceConnection callbacks arrive on the main thread, so the latest connect
            // callback gets the final status there.
            if (listener != null)
                listener.onResult(status);
        }
    };

    // 请求连接谷歌
    public void connect(Activity activity, Callback<Status> callback) {
        // A status of SECCUSS, CONNECTING or SUPPORT_NOT is reported to the callback straight away
        // without binding again. NOT, FAIL and DISCONNECTED start a new bind whose result arrives
        // later through onServiceConnected. Example: a second connect during a pending bind first
        // reports CONNECTING, then gets SECCUSS when the binding completes, because its callback
        // replaced the first one.
        listener = callback;
        logMessage("currStatus " + status.name());
        // 判断google play 的服务状态
        if (billingMessages.isBillingServiceAvailable()) {
            if (status == Status.SERVICE_CONNECT_STATUS_SECCUSS) {
                if (listener != null)
                    listener.onResult(status);
            } else {
                if (status == Status.SERVICE_CONNECT_STATUS_CONNECTING) {
                    if (listener != null)
                        listener.onResult(status);
                } else if (status == Status.SERVICE_CONNECT_STATUS_SUPPORT_NOT) {
                    if (listener != null)
                        listener.onResult(status);
                } else {
                    // Set before bindService so that a second connect made while the bind is
                    // pending reports CONNECTING instead of binding twice.
                    status = Status.SERVICE_CONNECT_STATUS_CONNECTING;
                    Intent intent = new Intent("com.android.vending." + "billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Bound through the given activity; disconnect needs an activity to call
                    // unbindService on.
                    activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        } else {
            status = Status.SERVICE_CONNECT_STATUS_SUPPORT_NOT;
            if (listener != null)
                listener.onResult(status);
        }
    }

    public Status getStatus() {
        return status;
    }

    /**
     * 查询商品信息
     */
    // 查询特定商品信息
    public void querySkuDetails(final Activity activity, final String productId, final String itemType,
            final boolean showProgress,
            final Callback<Result<ArrayList<SkuDetails>>> callback) {
        // Wraps a single id in a one-element list and delegates. A missing service or a blank id
        // such as "  " is reported synchronously on the calling thread, while a real query reports
        // later on the main thread.
        Result<ArrayList<SkuDetails>> callbackData = new Result<>();
        if (service == null) {
            if (callback != null)
                callback.onResult(callbackData.setFail().setMessage(getServerNullMessage()));
        } else if (productId == null || productId.trim().isEmpty()) {
            if (callback != null)
                callback.onResult(callbackData.setFail().setMessage(getEmptyProductIdMessage()));
        } else {
            // 构造单个元素数据源
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add(productId);
            querySkuDetailsList(activity, productIds, itemType, showProgress, callback);
        }
    }

    // 批量查询商品信息
    public void querySkuDetailsList(final Activity activity, final ArrayList<String> productIds,
            final String itemType, final boolean showProgress,
            final Callback<Result<ArrayList<SkuDetails>>> callback) {
        // The list itself must be non-empty, but its entries are passed to the service without
        // checking them.
        final Result<ArrayList<SkuDetails>> result = new Result<>();
        if (service == null) {
            if (callback != null)
                callback.onResult(result.setFail().setMessage(getServerNullMessage()));
        } else if (productIds == null || productIds.size() == 0) {
            if (callback != null)
                callback.onResult(result.setFail().setMessage(getEmptyProductIdMessage()));
        } else {
            // Message what 0 carries the activity and the text for the loading dialog; the job
            // always sends what 1 in its finally block, whether or not a dialog was asked for.
            if (showProgress) {
                // 在主线程开启等待loading
                Message message = mainHandler.obtainMessage();
                message.what = 0;
                message.obj = activity;
                Bundle bundle = new Bundle();
                bundle.putString("msg", resNames.getString("shunbdy_sdk_msg_processing"));
                message.setData(bundle);
                mainHandler.sendMessage(message);
            }
            // 开启线程处理
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Result<ArrayList<SkuDetails>> dataResult = new Result<ArrayList<SkuDetails>>();
                    ArrayList<SkuDetails> skuDetails = new ArrayList<SkuDetails>();
                    // The list is attached before the call, so the callback always receives a
                    // non-null list, which stays empty on failure.
                    dataResult.setData(skuDetails);
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("ITEM_ID_LIST", productIds);
                        // A blocking binder call, which is why this runs on a pool thread. A
                        // bundle without RESPONSE_CODE reads as -1, which BillingMessages turns
                        // into "unknown error".
                        Bundle skuDetailsBundle = service.getSkuDetails(apiVersion, packageName, itemType, bundle);
                        int resultCode = skuDetailsBundle.getInt("RESPONSE_CODE", -1);
                        if (resultCode != RESULT_OK) {
                            String errorMessage = billingMessages.getResponseMessage(resultCode);
                            dataResult.setFail().setMessage(errorMessage);
                        } else {
                            // 解析
                            ArrayList<String> details = skuDetailsBundle.getStringArrayList("DETAILS_LIST");
                            if (details != null)
                                for (String skuDetail : details) {
                                    skuDetails.add(new SkuDetails(itemType, skuDetail));
                                }

                            // A successful response that yields no details, for example unknown
                            // ids or a missing DETAILS_LIST, is still reported as a failure with
                            // the unsupported-product message.
                            if (skuDetails.size() == 0) {
                                String productNotSupport = resNames
                                        .getString("shunbdy_sdk_msg_buy_support_not_product");
                                dataResult.setFail().setMessage(productNotSupport);
                            } else {
                                dataResult.setSuccess();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception becomes a failure, including a NullPointerException if a
                        // disconnect cleared the service after the check above.
                        dataResult.setFail().setMessage(e);
                    } finally {
                        // The dismiss message is queued before the callback runnable on the same
                        // main queue, so the dialog closes before the callback runs.
                        mainHandler.sendEmptyMessage(1);
                        mainHandler.post(new Runnable() {
                            public void run() {
                                if (callback != null)
                                    callback.onResult(dataResult);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * 获取已购买商品信息
     */
    // 查询特定已购买的商品
    public void queryPurchases(Activity activity, String productId, final String itemType,
            final boolean showProgress,
            final Callback<Result<BillingCache>> callback) {
        // Same single-id wrapper as querySkuDetails: a missing service or a blank id fails
        // synchronously, and otherwise the list version is used.
        Result<BillingCache> callbackData = new Result<>();
        if (service == null) {
            if (callback != null)
                callback.onResult(callbackData.setFail().setMessage(getServerNullMessage()));
        } else if (productId == null || productId.trim().isEmpty()) {
            if (callback != null)
                callback.onResult(callbackData.setFail().setMessage(getEmptyProductIdMessage()));
        } else {
            // 构造单个元素数据源
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add(productId);
            queryPurchasesList(activity, productIds, itemType, showProgress, callback);
        }
    }

    // 批量查询已购买的商品
    public void queryPurchasesList(final Activity activity, final ArrayList<String> productIds,
            final String itemType,
            final boolean showProgress,
            final Callback<Result<BillingCache>> callback) {
        Result<BillingCache> callbackData = new Result<>();
        if (service == null) {
            if (callback != null)
                callback.onResult(callbackData.setFail().setMessage(getServerNullMessage()));
        } else if (productIds == null || productIds.size() == 0) {
            if (callback != null)
                callback.onResult(callbackData.setFail().setMessage(getEmptyProductIdMessage()));
        } else {
            if (showProgress) {
                // 在主线程开启等待loading
                Message message = mainHandler.obtainMessage();
                message.what = 0;
                message.obj = activity;
                Bundle bundle = new Bundle();
                bundle.putString("msg", resNames.getString("shunbdy_sdk_msg_processing"));
                message.setData(bundle);
                mainHandler.sendMessage(message);
            }

            executor.execute(new Runnable() {
                @Override
                public void run() {

                    // A null token asks for the first page; the loop asks again while the service
                    // returns a non-empty continuation token.
                    String continueToken = null;
                    Result<BillingCache> result = new Result<>();
                    BillingCache billingCache = new BillingCache();
                    result.setData(billingCache);
                    try {
                        // Marked success up front, so the early return for missing lists below
                        // still reports success with whatever earlier pages added. The finally
                        // block runs on a return as well, so the callback is posted in every case.
                        result.setSuccess();
                        do {
                            // 查询已购买的商品
                            Bundle data = service.getPurchases(apiVersion, packageName, itemType,
                                    continueToken);
                            // Bundle.getInt without a default returns 0 for a missing key, which
                            // equals RESULT_OK.
                            int responseCode = data.getInt("RESPONSE_CODE");
                            System.out.println("hhh===" + responseCode);
                            if (responseCode != RESULT_OK) {
                                String responseMessage = billingMessages.getResponseMessage(responseCode);
                                result.setMessage(responseMessage).setFail();
                                return;
                            }

                            // Read before the lists are checked; it only matters if this page is
                            // parsed and the loop goes on.
                            continueToken = data.getString("INAPP_CONTINUATION_TOKEN");

                            if (!data.containsKey("INAPP_PURCHASE_ITEM_LIST")
                                    || !data.containsKey("INAPP_PURCHASE_DATA_LIST")
                                    || !data.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                                return;
                            }

                            // 解析结构,已(列表)的形式存在
                            ArrayList<String> purchaseItemList = data.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseDataList = data.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList = data.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                            // 遍历数据列表
                            for (int i = 0; i < purchaseDataList.size(); ++i) {
                                String purchaseData = purchaseDataList.get(i);
                                String signature = signatureList.get(i);
                                String sku = purchaseItemList.get(i);
                                Purchase purchase = new Purchase(itemType, purchaseData, signature);

                                // 过滤
                                if (productIds != null
                                        && productIds.size() != 0
                                        && !productIds.contains(purchase.getSku()))
                                    continue;

                                System.out.println("hhh===sku: " + sku);
                                System.out.println("hhh===Purchase data: " + purchaseData);
                                System.out.println("hhh===Signature: " + signature);

                                billingCache.putPurchase(purchase);

                                String BASE_64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhR6hUKO+ItLjX1nJUKEn4JfyoSSrX479Be5vXuZ/HDA+zvnTO2rW9otxfj1G5lPuVri2RE3RWd4PZiZhO0v4PvEiXwkmj+PONx/4Y2J/a/vh4mN9A3wRqhq1Lnto8Zq+T5XueOt7t1aPPY9xMoRzIjk8Pzp9UCnnNEGwdSE53HG9pg2hXS7j2KaspfVX/ZQCJVu7gVa6aVZ7ZktXGYaR+Kqqi9/yTWVj90xiZ5l7bkKL2yH6IX/7dJZ7zBJTyZwC7hauJ67wl9IZfzi/HqvMTwtOWM7Ty3TE2wf6BR73HY8rxx1dDHyisfE1PuATBxj8P4Jba9wT5dTHCPDHXCO33QIDAQAB";
                                if (Security.verify(BASE_64_ENCODED_PUBLIC_KEY, purchaseData, signature)) {
                                    System.out.println("hhh===Purchase signature verification true");

                                } else {
                                    System.out.println("hhh===Purchase signature verification **FAILED**. Not adding item.");
                                }
                            }
                        } while (!TextUtils.isEmpty(continueToken));

                        if (!billingCache.getPurchases().isEmpty()) {
                            result.setSuccess();
                        } else {
                            if ("".equals("")) {
                                result.setSuccess();
                            } else
                                result.setFail().setMessage("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception on any page marks the whole result as failed, but purchases
                        // cached from earlier pages stay in the data.
                        result.setFail().setMessage(e);
                    } finally {
                        mainHandler.sendEmptyMessage(1);
                        mainHandler.post(new Runnable() {
                            public void run() {
                                if (callback != null)
                                    callback.onResult(result);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 消耗支付产品
     */
    public void consumePurchases(final List<Purchase> purchases, final Callback<Result<ArrayList<Purchase>>> callback) {
        // Unlike the queries, this shows no loading dialog, and an empty list fails with its own
        // empty-list message.
        Result<ArrayList<Purchase>> callbackData = new Result<>();
        if (service == null) {
            if (callback != null)
                callback.onResult(callbackData.setFail().setMessage(getServerNullMessage()));
        } else if (purchases == null || purchases.size() == 0) {
            if (callback != null) {
                callbackData.setFail().setMessage(resNames.getString("shunbdy_sdk_msg_empty_product_list"));
                callback.onResult(callbackData);
            }
        } else {
            // 在线程中逐个消耗
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Result<ArrayList<Purchase>> result = new Result<>();
                    ArrayList<Purchase> consumePurchases = new ArrayList<Purchase>();
                    result.setData(consumePurchases);
                    try {
                        // Consumes one token at a time; a nonzero code only skips that purchase.
                        // Example: for three purchases where the second returns 8, the result is
                        // success with the first and third. An exception part way through marks
                        // the result failed, but keeps the purchases already consumed.
                        for (Purchase purchase : purchases) {
                            int consumeResult = service.consumePurchase(apiVersion, packageName, purchase.getToken());
                            if (consumeResult == RESULT_OK) {
                                consumePurchases.add(purchase);
                            } else {
                                // 响应结果消耗失败
                                System.out.println("=========消耗失败 " + purchase.getSku());
                            }
                        }
                        result.setSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setFail().setMessage(e);
                    } finally {
                        // Only the callback is posted here; no dismiss message is sent because
                        // this method never shows a dialog.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(result);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Tied to the main looper, so dialogs and callbacks run on the UI thread whichever pool thread
     * posts them. what 0 builds a dialog from the activity and text in the message, and what 1
     * dismisses it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        // Holds only the dialog that was shown last; each what 0 message replaces it.
        private LoadingDialog dialog = null;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                dialog = new LoadingDialog((Activity) msg.obj);
                dialog.setMessage(msg.getData().getString("msg"));
                dialog.show();
                break;
            case 1:
                if (dialog != null)
                    dialog.dismiss();
                break;

            default:
                break;
            }
        }
    };

    private String getServerNullMessage() {
        return resNames.getString("shunbdy_sdk_msg_server_null");
    }

    private String getEmptyProductIdMessage() {
        return resNames.getString("shunbdy_sdk_msg_empty_product_id");
    }

    /**
     * 发起订单支付请求
     */
    // 购买
    public void buy(final Activity activity, String productId, String productType, String developerPayload,
            int requestCode,
            final Callback<Result<String>> callback) {
        // Runs on the calling thread and makes a blocking binder call. If the service is null, the
        // resulting exception is caught and reported through the callback. On success, no callback
        // is made; the purchase outcome comes back to the activity's onActivityResult with this
        // requestCode.
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        Result<String> callbackData = new Result<>();
        try {
            Bundle buyIntentBundle = service.getBuyIntent(apiVersion, packageName, productId, productType, developerPayload);
            int resultCode = buyIntentBundle.getInt("RESPONSE_CODE");
            if (resultCode == RESULT_OK) {

                // The purchase data and signature from the buy-intent bundle go to the server; its
                // reply is only logged, and the purchase screen starts without waiting for it.
                Map<String, String> map = new HashMap<>();
                map.put("inapp_purchase_data", buyIntentBundle.getString("INAPP_PURCHASE_DATA"));
                map.put("inapp_data_signature", buyIntentBundle.getString("INAPP_DATA_SIGNATURE"));

                ServerApi.getInstance(activity.getApplication()).saveGoogleBuyIntent(map,
                        new BusinessCallback<EmptyResult>() {

                            @Override
                            public void onResult(EmptyResult emptyResult) {
                                LogHelper.e("BuyIntent", emptyResult.toString());
                            }
                        });

                // Starts the Play Store purchase screen from the PendingIntent in BUY_INTENT, with
                // no fill-in flags.
                activity.startIntentSenderForResult(
                        ((PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"))
                                .getIntentSender(),
                        requestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                        Integer.valueOf(0));
            } else {
                if (callback != null) {
                    // The code is read from the bundle again and turned into localized text by
                    // BillingMessages.
                    callbackData.setFail().setMessage(
                            billingMessages.getResponseMessage(buyIntentBundle.getInt("RESPONSE_CODE")));
                    callback.onResult(callbackData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callbackData.setFail().setMessage(e != null ? e.toString() : "Exception start pay");
                callback.onResult(callbackData);
            }
        }
    }

    public void disconnect(Activity activity) {
        // Unbinding is skipped only when the status is DISCONNECTED. The status is not changed
        // here, so the value from before the unbind stays.
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (status == Status.SERVICE_CONNECT_STATUS_DISCONNECTED) {
            LogHelper.e("disConnection", "已断开谷歌支付服务");
        } else {
            activity.unbindService(serviceConnection);
        }
    }

    /**
     * Result sink used by every asynchronous method; each method either calls it on its calling
     * thread or posts it to the main thread.
     */
    public interface Callback<T> {
        void onResult(T data);
    }

}
