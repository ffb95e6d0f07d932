/*
 * Wraps the Play Billing client in a process-wide singleton that connects, looks up product
 * details, launches purchases and reports each outcome as an integer code through a result
 * listener. initGooglePay runs first: it stores the listener and server callback, then opens the
 * connection. Each successful connection re-sends locally saved lost orders to the server, then
 * acknowledges or consumes purchases the user already owns. A purchase starts in setupGooglePay: a
 * SkuQueryRunnable looks up one SKU, SkuDetailsCallback calls purchaseSubs or purchaseInApp, and
 * the store's answer arrives in onPurchasesUpdated. The payload and old subscription token are
 * fields set per purchase and read later.
 */
package com.ralrilor.app.googlepay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralrilor.app.googlepay.listener.GooglePayResultInfo;
import com.ralrilor.app.googlepay.listener.GooglePayResultListener;
import com.ralrilor.app.googlepay.listener.GoogleSkuType;
import com.ralrilor.app.googlepay.sql.dao.LoseOrder;
import com.ralrilor.app.googlepay.sql.manager.LoseOrderMgr;
import com.ralrilor.app.paylibrary.PaySdk;
import com.ralrilor.app.paylibrary.network.BaseCallBack;
import com.ralrilor.app.paylibrary.network.response.entity.CheckupInfo;
import com.ralrilor.app.paylibrary.network.response.entity.GoogleCheckUpInfo;
import com.ralrilor.app.paylibrary.paysdk.NoxPayBaseCallBack;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePay implements PurchasesUpdatedListener {

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly built object.
     */
    private static volatile GooglePay instance = null;

    /**
     * Set to null by releaseGooglePay; after that the disconnect handler stops trying to
     * reconnect.
     */
    private Context context;
    private BillingClient billingClient;
    private GooglePayResultListener resultListener;
    private NoxPayBaseCallBack callBack;
    /**
     * Set by setupGooglePay and copied into every result built in onPurchasesUpdated, so starting
     * a second purchase before the first result arrives replaces the payload the first one
     * reports.
     */
    private String payload;
    /**
     * Assigned only for subscription purchases; while it is non-empty, launchBillingFlow asks the
     * store to replace the subscription that owns this token.
     */
    private String oldPurchaseToken;

    /**
     * Filled by queryGoogleSkuDetail; getSkuType uses these lists to classify incoming purchases,
     * and a purchase whose SKU is in neither list is not reported.
     */
    private List<String> inAppSkus = new ArrayList<>();
    private List<String> subSkus = new ArrayList<>();
    /**
     * Kept after the client is built so that later setup calls can set the listener on it again.
     */
    private BillingClient.Builder billingClientBuilder;

    public GooglePay(Context context) {
        this.context = context;
    }


    /**
     * Double-checked locking: only the context from the first call is stored, and the context
     * passed on later calls is ignored.
     */
    public static GooglePay getInstance(Context context) {
        if (instance == null) {
            synchronized (GooglePay.class) {
                if (instance == null) {
                    instance = new GooglePay(context);
                }
            }
        }
        return instance;
    }


    /**
     * Creates the client when there is none, reconnects when it exists but is not ready, and does
     * nothing more when it is already ready; the listener and callback are replaced on every call.
     */
    public void initGooglePay(GooglePayResultListener listener, NoxPayBaseCallBack callBack) {
        this.resultListener = listener;
        this.callBack = callBack;
        if (billingClient == null) {
            setupBillingClient(context);
        } else if (!billingClient.isReady()) {
            startConnection();
        }
    }


    //设置支付参数，查询商品后发起购买
    public void setupGooglePay(Activity activity, String payload, String skuCode, String oldPurchaseToken, int skuType) {
        this.payload = payload;
        if (skuType == GoogleSkuType.SKUTYPE_SUBS) {
            this.oldPurchaseToken = oldPurchaseToken;
        }
        // The SKU lookup runs on the shared singleton and only goes ahead if the client is ready
        // at this moment.
        instance.subSkuQuery(activity, skuCode, skuType);
    }

    public List getInAppSkus() {
        return inAppSkus;
    }

    public List getSubSkus() {
        return subSkus;
    }

    protected GooglePayResultListener getResultListener() {
        return resultListener;
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * The client is created at most once under the class lock, and pending purchases are enabled
     * before build as the library requires. startConnection is called every time, but it does
     * nothing when the client is already ready.
     */
    private void setupBillingClient(Context context) {
        if (billingClient == null) {
            synchronized (GooglePay.class) {
                if (billingClient == null) {
                    billingClientBuilder = BillingClient.newBuilder(context);
                    billingClientBuilder.enablePendingPurchases();
                    billingClient = billingClientBuilder.setListener(this).build();
                } else {
                    billingClientBuilder.setListener(this);
                }
            }
        } else {
            billingClientBuilder.setListener(this);
        }
        startConnection();
    }


    /**
     * The billing client is kept. Afterwards onPurchasesUpdated and consumePurchase return without
     * reporting, and disconnects are no longer retried.
     */
    public void releaseGooglePay() {
        if (this.resultListener != null) {
            resultListener = null;
        }
        if (context != null) {
            context = null;
        }
    }


    /**
     * With no client, this goes through setupBillingClient, which builds the client and calls back
     * here. A client that is already ready is left alone.
     */
    public void startConnection() {
        if (billingClient == null) {
            setupBillingClient(context);
        } else if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    // On a good connection the listener gets 6. Stored lost orders are
                    // re-verified, owned in-app and subscription purchases are processed, and the
                    // disconnect counter is reset.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        if (resultListener != null) {
                            resultListener.payResult(6, null);
                        }
                        checkLoseOrders();
                        queryPurchaseInApp();
                        queryPurchaseSubs();
                        //连接成功后，重置重试次数
                        retryCount = 0;
                    } else {
                        if (resultListener != null) {
                            String failMessage = "connectFailCode====>" + responseCode + "connectFailMsg===>" + billingResult.getDebugMessage();
                            // Any other setup code is reported as -6 with no data.
                            resultListener.payResult(-6, null);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Every disconnect adds one. Counts 1 to 5 rebuild the connection, so after
                    // five disconnects with no successful setup in between, the sixth makes
                    // retryCount 6 and reconnecting stops.
                    retryCount++;
                    int maxRetryCount = 5;
                    if (retryCount <= maxRetryCount && context != null) {
                        setupBillingClient(context);
                    }
                }
            });
        }
    }

    //检测掉单
    private void checkLoseOrders() {
        // This only starts one server check per stored order; records are removed later, inside
        // the callbacks of checkUpGoogle.
        List<LoseOrder> list = LoseOrderMgr.queryAllData();
        if (list != null && list.size() > 0) {
            //有丢单数据就开始循环上报
            for (LoseOrder loseOrder : list) {
                checkUpGoogle(loseOrder);
            }
        }
    }

    /**
     * Sends a stored purchase back to the server for verification. The local record is deleted on
     * status 0 or on error codes 40001, 40004, 40013, 10002 and 40005. Code 10402 keeps the record
     * and passes the order to callBack as -8. Any other failure keeps the record, so it is sent
     * again after the next successful connection.
     */
    public void checkUpGoogle(LoseOrder loseOrder) {
        if (loseOrder == null) {
            return;
        }
        PaySdk.checkUpGoogle(loseOrder.getVipType(),
                loseOrder.getPurchaseData(),
                loseOrder.getTransactionId(),
                loseOrder.getUserToken(),
                loseOrder.getUserId(),
                loseOrder.getServiceOrderNum(),
                new BaseCallBack<GoogleCheckUpInfo>() {
                    @Override
                    public void onSuccess(GoogleCheckUpInfo data) {

                        // A non-zero status leaves the record stored, so it is checked again
                        // later.
                        if (data.getStatus() == 0) {
                            LoseOrderMgr.deleteOrder(loseOrder);
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        switch (errorCode) {
                            case 40001:
                            case 40004:
                            case 40013:
                                LoseOrderMgr.deleteOrder(loseOrder);
                                break;
                            case 10002:
                            case 40005:
                                LoseOrderMgr.deleteOrder(loseOrder);
                                break;
                            case 10402:
                                if (callBack != null) {
                                    CheckupInfo info = new CheckupInfo();
                                    info.setVipType(loseOrder.getVipType());
                                    info.setServiceOrderNum(loseOrder.getServiceOrderNum());
                                    info.setTransactionId(loseOrder.getTransactionId());
                                    info.setPurchaseData(loseOrder.getPurchaseData());
                                    // Hands the order details to the caller instead of deleting
                                    // the record.
                                    callBack.queryResult(-8, info);
                                }
                                return;
                        }
                    }
                });
    }


    /**
     * Looks up details for a list of SKUs and replaces the matching cached SKU list first, which
     * getSkuType needs in order to classify later purchases. If the client is not ready,
     * runIfConnected starts a reconnect and skips the runnable, so callBack gets no reply. The
     * inner check covers a client that stopped being ready between the two checks.
     */
    public void queryGoogleSkuDetail(final ArrayList<String> skuList, final String type, final NoxPayBaseCallBack callBack) {
        runIfConnected(new Runnable() {
            @Override
            public void run() {
                if (!isConnected(true)) {
                    if (callBack != null) {
                        callBack.queryResult(-6, null);
                    }
                    return;
                }
                // Any type other than INAPP is stored as a subscription SKU.
                if (type.equals(BillingClient.SkuType.INAPP)) {
                    getInAppSkus().clear();
                    getInAppSkus().addAll(skuList);
                } else {
                    getSubSkus().clear();
                    getSubSkus().addAll(skuList);
                }

                SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                skuDetailsParams.setSkusList(skuList).setType(type);
                //异步执行,回调得到的结果在onSkuDetailsResponse中
                getBillingClient().querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (callBack != null) {
                            // Reports 1 with the details list. A non-OK code or a null list
                            // reports -1 with no data.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                callBack.queryResult(1, skuDetailsList);
                            } else {
                                String failMessage = "failCode===>" + billingResult.getResponseCode();
                                callBack.queryResult(-1, null);
                            }
                        }
                    }
                });
            }
        });

    }

    //开始Google支付，内购类型
    public void purchaseInApp(Activity activity, SkuDetails skuDetail) {
        // In-app products skip the feature check that subscriptions need.
        this.launchBillingFlow(activity, skuDetail);
    }

    //开始Google支付，订阅类型
    public void purchaseSubs(Activity activity, SkuDetails skuDetail) {
        // 检查当前设备是否支持订阅
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        // When the device does not support subscriptions the listener gets -5 and no flow is
        // launched.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.launchBillingFlow(activity, skuDetail);
        } else if (resultListener != null) {
            resultListener.payResult(-5, null);
        }
    }

    //获取订单数据，拿验证用的交易信息TransactionData等
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // With no listener set, purchase updates are dropped here without being reported.
        if (resultListener == null) {
            return;
        }
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                // Only the first SKU of each purchase decides its type; a SKU missing from both
                // cached lists gives null and that purchase is skipped.
                String skuId = purchase.getSkus().get(0);
                if (skuId != null) {
                    String type = getSkuType(skuId);
                    if (type != null) {
                        if (type.equals(BillingClient.SkuType.INAPP)) {
                            // In-app results carry an empty related order ID together with the
                            // developer payload.
                            resultListener.payResult(2, new GooglePayResultInfo(GoogleSkuType.SKUTYPE_INAPP,
                                    payload, purchase.getOriginalJson(), "", purchase.getOrderId(), purchase.getPurchaseToken(), purchase.getDeveloperPayload(), purchase.getSignature()));
                        } else if (type.equals(BillingClient.SkuType.SUBS)) {
                            // Stores the subscription's purchase token under its SKU in shared
                            // preferences.
                            SPUtils.getInstance().put(purchase.getSkus().get(0), purchase.getPurchaseToken());
                            String orderId = purchase.getOrderId();
                            // Worked example: an order ID "X-1..2" splits into "X-1" and "2", so
                            // the related order ID becomes "X-1". An ID without ".." leaves it
                            // empty.
                            String[] orders = orderId.split("\\.\\.");
                            String relativeOrderId = "";//关联的订单号
                            if (orderId.contains("..")) {//判断是否存在
                                relativeOrderId = orders[0];
                            }
                            resultListener.payResult(2, new GooglePayResultInfo(GoogleSkuType.SKUTYPE_SUBS, payload,
                                    purchase.getOriginalJson(), relativeOrderId, orderId, purchase.getPurchaseToken(), purchase.getSignature()));
                        }
                    }
                }
            }

        } else {
            // A non-OK code, a null list or an empty list all report -2.
            resultListener.payResult(-2, null);
        }
    }

    //消耗商品
    public void consumePurchase(String orderId, String purchaseToken, CheckupInfo checkupInfo) {
        if (resultListener == null) {
            return;
        }
        boolean connected = isConnected(true);
        if (connected) {
            final ConsumeParams.Builder params = ConsumeParams.newBuilder();
            params.setPurchaseToken(purchaseToken);
            //异步
            billingClient.consumeAsync(params.build(), new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        getResultListener().payResult(3, checkupInfo);
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                        getResultListener().payResult(-13, null);
                    }
                }

            });
        } else {
            resultListener.payResult(-6, null);
        }
    }

    /**
     * Returns true only for a ready client. With hasStart set, it also starts a reconnect but
     * still returns false, because connecting is asynchronous and the caller has to try again
     * later.
     */
    public boolean isConnected(boolean hasStart) {
        if (billingClient != null && billingClient.isReady()) {
            return true;
        } else if (hasStart) {
            //重试一次
            setupBillingClient(context);
            return false;
        } else {
            return false;
        }
    }


    /**
     * Passes false so that a client that is not ready is not reconnected here. Clearing the field
     * makes the next init build a fresh client.
     */
    public void endConnection() {
        if (billingClient != null && isConnected(false)) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Runs only on a ready client and never reconnects. Every purchase the store returns for this
     * type goes to handlePurchase.
     */
    public void queryPurchase(final String vipTypeGoogle) {
        if (billingClient != null && billingClient.isReady()) {

            billingClient.queryPurchasesAsync(vipTypeGoogle, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                            list != null) {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase, vipTypeGoogle);
                        }
                    }
                }
            });
        }
    }

    public void queryPurchaseInApp() {
        queryPurchase(BillingClient.SkuType.INAPP);
    }

    public void queryPurchaseSubs() {
        queryPurchase(BillingClient.SkuType.SUBS);
    }

    /**
     * The in-app list is checked first, so a SKU in both lists counts as in-app.
     */
    private String getSkuType(String skuId) {
        if (inAppSkus.contains(skuId)) {
            return BillingClient.SkuType.INAPP;
        } else if (subSkus.contains(skuId)) {
            return BillingClient.SkuType.SUBS;
        }
        return null;
    }

    /**
     * Pending and other non-purchased states are skipped. Unacknowledged purchases are
     * acknowledged, and in-app ones are also consumed; both requests are sent without waiting for
     * the other to finish.
     */
    public void handlePurchase(Purchase purchase, String vipTypeGoogle) {
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        //支付中的订单暂时不处理

        if (!purchase.isAcknowledged()) {

            acknowledgePurchase(purchase);
        }
        //内购类型商品发起消耗
        if (vipTypeGoogle.equals(BillingClient.SkuType.INAPP)) {
            consumeInAppPurchase(purchase);
        }
    }

    /**
     * The consume result is ignored, and nothing is sent when the client is not ready.
     */
    private void consumeInAppPurchase(Purchase purchase) {
        if (billingClient != null && billingClient.isReady()) {
            ConsumeParams.Builder temp = ConsumeParams.newBuilder();
            temp.setPurchaseToken(purchase.getPurchaseToken());

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String token) {
                }
            };
            billingClient.consumeAsync(temp.build(), listener);
        }
    }


    //确认购买
    private void acknowledgePurchase(Purchase purchase) {
        if (billingClient != null && billingClient.isReady()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                }
            };
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        }
    }

    /**
     * Runs the task right away on the calling thread only when the client is ready. Otherwise it
     * starts a reconnect and drops the task.
     */
    protected void runIfConnected(Runnable runnable) {
        if (isConnected(true)) {
            runnable.run();
        }
    }

    //获取到SkuDetails后，开始发起支付
    private void launchBillingFlow(Activity activity, SkuDetails skuDetail) {
        // When not connected, the listener gets -6 and a reconnect has already been started by
        // isConnected.
        final boolean connected = isConnected(true);
        if (connected) {
            BillingFlowParams.Builder billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetail);

            //订阅升级时替换旧的订阅
            if (!TextUtils.isEmpty(oldPurchaseToken)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(oldPurchaseToken)
                        .setReplaceSkusProrationMode(2)
                        .build();
                billingFlowParams.setSubscriptionUpdateParams(subscriptionUpdateParams);
            }
            BillingFlowParams billingFlowParamsInfo = billingFlowParams.build();
            // The outcome of the flow is delivered later to onPurchasesUpdated.
            billingClient.launchBillingFlow(activity, billingFlowParamsInfo);

        } else if (resultListener != null) {
            resultListener.payResult(-6, null);
        }

    }

    /**
     * Counts disconnects since the last successful setup, for the retry limit in
     * onBillingServiceDisconnected.
     */
    protected int retryCount = 0;

    public void subSkuQuery(Activity activity, String skuCode, int skuType) {
        runIfConnected(new SkuQueryRunnable(this, skuCode, skuType, activity));
    }
}
