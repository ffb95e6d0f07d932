/*
 * Drives a purchase from server order to server confirmation. init binds the shared GooglePay and
 * registers this object as its listener, so store results come back through payResult. startPay
 * records uid, accessToken and vipType, asks PaySdk for a server order, and only then starts the
 * store flow with the order number as payload. A successful store purchase is saved as a LoseOrder
 * before checkOrder sends it to the server, and the record is deleted only when the server answers
 * status 0. A check refused with 10402 is handed back so the caller can retry through
 * checkUpGoogle with a fresh token.
 */
package com.ralrilor.app.googlepay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.googlepay.listener.GooglePayResultInfo;
import com.ralrilor.app.googlepay.listener.GooglePayResultListener;
import com.ralrilor.app.googlepay.listener.GoogleSkuType;
import com.ralrilor.app.googlepay.sql.dao.LoseOrder;
import com.ralrilor.app.googlepay.sql.manager.LoseOrderMgr;
import com.ralrilor.app.paylibrary.PaySdk;
import com.ralrilor.app.paylibrary.network.BaseCallBack;
import com.ralrilor.app.paylibrary.network.response.entity.CheckupInfo;
import com.ralrilor.app.paylibrary.network.response.entity.GoogleCheckUpInfo;
import com.ralrilor.app.paylibrary.network.response.entity.OrderBean;
import com.ralrilor.app.paylibrary.paysdk.CreateOrderListener;
import com.ralrilor.app.paylibrary.paysdk.CreateOrderResultCode;
import com.ralrilor.app.paylibrary.paysdk.NoxPayBaseCallBack;
import com.ralrilor.app.paylibrary.paysdk.NoxPayCallBackCode;

import java.util.ArrayList;

/**
 * Pay facade of the VIP screens: connects GooglePay, creates the server order, starts the store
 * purchase and has the server check it. Every outcome reaches callBack as a NoxPayCallBackCode.
 */
public class NoxPay implements GooglePayResultListener {

    /**
     * init must run first: callBack and googlePay are used by the other methods without null
     * checks, except payResult's forwarding branch.
     */
    private NoxPayBaseCallBack callBack;
    private GooglePay googlePay;
    //当前订单的用户和VIP类型
    private String uid;
    private String accessToken;
    private int vipType;

    /**
     * Only the application context goes to GooglePay, so it keeps no reference to this activity.
     */
    public void init(Activity activity, NoxPayBaseCallBack callBack) {
        this.callBack = callBack;
        googlePay = GooglePay.getInstance(activity.getApplicationContext());
        googlePay.initGooglePay(this, callBack);
    }

    /**
     * Answers with QUERY_SUCCESS and the SkuDetails list; while not connected, the connection
     * result (CONNECT_SUCCESS or CONNECT_FAIL) comes instead.
     */
    public void queryGoodsDetail(ArrayList<String> skuIds, @GoogleSkuType int skuType) {
        // SKUTYPE_INAPP maps to INAPP; any other value, SKUTYPE_SUBS included, maps to SUBS.
        googlePay.queryGoogleSkuDetail(skuIds, skuType == GoogleSkuType.SKUTYPE_INAPP
                ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS, callBack);
    }

    /**
     * 预检查订阅状态：会员不能再次购买正在订阅的VIP类型
     */
    public boolean preStartPay(Activity activity, String skuId, boolean notVip, int vipType,
                               String oldSkuId, int newVipType) {
        // A current member choosing the type they already hold is refused. For example, notVip
        // false with vipType 2 and newVipType 2 sends BUY_FAIL and returns false, while notVip
        // true always passes.
        if (!notVip && vipType == newVipType) {
            callBack.queryResult(NoxPayCallBackCode.BUY_FAIL, null);
            return false;
        }
        return true;
    }

    /**
     * Creates the server order, then buys skuId with the order number as payload; a subscription
     * bought before as oldSkuId is replaced.
     */
    public void startPay(Activity activity, String uid, String accessToken, int vipType, long priceAmountMicros,
                         String currencyCode, String skuId, String oldSkuId, @GoogleSkuType int skuType) {
        // Kept for payResult, which builds the LoseOrder from these fields when the store reports
        // success; a second startPay before that result replaces them.
        this.uid = uid;
        this.accessToken = accessToken;
        this.vipType = vipType;
        PaySdk.googleSubscribe(uid, accessToken, vipType, priceAmountMicros, currencyCode, new CreateOrderListener<OrderBean>() {
            @Override
            public void createOrderResult(int result, OrderBean order) {
                // The server order number becomes the purchase payload, which payResult reads back
                // as serviceOrderNum to tie the store purchase to this order.
                if (result == CreateOrderResultCode.CREATE_ORDER_SUCCESS) {
                    // oldSkuId serves as a preference key: the value stored under it, not oldSkuId
                    // itself, names the subscription being replaced.
                    googlePay.setupGooglePay(activity, order.getOrderNum(), skuId,
                            SPUtils.getInstance().getString(oldSkuId), skuType);
                } else if (result == CreateOrderResultCode.TOKEN_INVALID) {
                    callBack.queryResult(NoxPayCallBackCode.TOKEN_PAST_DUE, null);
                } else {
                    callBack.queryResult(NoxPayCallBackCode.SERVICE_CREATE_ORDER_FAIL, null);
                }
            }
        });
    }

    /**
     * Checks again, with a new token, the order that came with CHECKUP_TOKEN_PAST_DUE.
     */
    public void checkUpGoogle(String uid, String accessToken, CheckupInfo info) {
        // Rebuilds the order from the server's check-up data and the new token; id stays null
        // unless a stored row has the same serviceOrderNum.
        LoseOrder order = new LoseOrder(null, info.getVipType(), info.getPurchaseData(), info.getTransactionId(),
                accessToken, uid, info.getServiceOrderNum());
        for (LoseOrder lose : LoseOrderMgr.queryAllData()) {
            // When several stored rows share the order number, the last one's id wins.
            if (TextUtils.equals(lose.getServiceOrderNum(), order.getServiceOrderNum())) {
                order.setId(lose.getId());
            }
        }
        checkOrder(order);
    }

    @Override
    public void payResult(int code, Object info) {
        // Only BUY_SUCCESS carries a GooglePayResultInfo; every other code, including connection
        // and query results, goes to callBack unchanged when one is set.
        if (code == NoxPayCallBackCode.BUY_SUCCESS) {
            GooglePayResultInfo result = (GooglePayResultInfo) info;
            // The store's original JSON and order id become purchaseData and transactionId, and
            // the payload fills serviceOrderNum.
            LoseOrder order = new LoseOrder(null, vipType, result.getOriginalJson(), result.getOrderId(),
                    accessToken, uid, result.getPayload());
            //校验成功前先记为丢单，校验不成功时连接Google服务后重新上报
            LoseOrderMgr.insertOrder(order);
            // On a status-0 reply checkOrder removes this row; on any other outcome the row stays
            // for a later re-check.
            checkOrder(order);
        } else if (callBack != null) {
            callBack.queryResult(code, info);
        }
    }

    /**
     * Sends the stored purchase and token to the server; each of the three callback paths ends in
     * exactly one callBack result.
     */
    private void checkOrder(LoseOrder order) {
        PaySdk.checkUpGoogle(order.getVipType(), order.getPurchaseData(), order.getTransactionId(),
                order.getUserToken(), order.getUserId(), order.getServiceOrderNum(), new BaseCallBack<GoogleCheckUpInfo>() {
                    @Override
                    public void onSuccess(GoogleCheckUpInfo data) {
                        // Only status 0 counts as verified; a null body or any other status gives
                        // CHECKUP_FAIL and keeps the stored order.
                        if (data != null && data.getStatus() == 0) {
                            LoseOrderMgr.deleteOrder(order);
                            //确认订阅，消耗内购商品
                            googlePay.queryPurchaseInApp();
                            googlePay.queryPurchaseSubs();
                            // BUY_SUCCESS is sent once both queries have been started; it does not
                            // depend on what they find.
                            callBack.queryResult(NoxPayCallBackCode.BUY_SUCCESS, null);
                        } else {
                            callBack.queryResult(NoxPayCallBackCode.CHECKUP_FAIL, null);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // 10402 is the expired-token code. The order data goes back in a
                        // CheckupInfo without a token, ready for checkUpGoogle with a fresh one.
                        if (code == 10402) {
                            CheckupInfo info = new CheckupInfo(order.getServiceOrderNum(), order.getPurchaseData(),
                                    order.getTransactionId(), null);
                            info.setVipType(order.getVipType());
                            callBack.queryResult(NoxPayCallBackCode.CHECKUP_TOKEN_PAST_DUE, info);
                        } else {
                            callBack.queryResult(NoxPayCallBackCode.CHECKUP_FAIL, null);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A network error also leaves the stored LoseOrder in place.
                        callBack.queryResult(NoxPayCallBackCode.NET_ERROR, null);
                    }
                });
    }
}
