/*
 * Wraps a payment and wallet backend in static calls for VIP orders, WeChat and Alipay order
 * creation, payment checks, bills, coins, gifts and withdrawals. initPaySdk stores the host, app
 * id, debug flag, Application and encryption flag in shared static fields, so it must run before
 * any request method. Each request method builds a HashMap of form fields, usually starting with
 * clientId from getAppKey. When isNeedEncrypt is set, some methods pass that map to
 * NetworkBase.paramEncrypt. The map then goes to a Retrofit service from
 * NetworkBase.createService, and the call is enqueued so the result reaches the caller's
 * BaseCallBack asynchronously. createOrder chains a server-side order save into a WeChat or Alipay
 * order request and reports through a CreateOrderListener with integer result codes.
 */
package com.ralrilor.app.paylibrary;

import android.app.Application;
import android.content.Context;

import com.ralrilor.app.paylibrary.network.BaseCallBack;
import com.ralrilor.app.paylibrary.network.NetworkBase;
import com.ralrilor.app.paylibrary.network.response.CommonResponse;
import com.ralrilor.app.paylibrary.network.response.RetDate;
import com.ralrilor.app.paylibrary.network.response.entity.AssetFlowBean;
import com.ralrilor.app.paylibrary.network.response.entity.BindWechatInfo;
import com.ralrilor.app.paylibrary.network.response.entity.CashBillBean;
import com.ralrilor.app.paylibrary.network.response.entity.CashModule;
import com.ralrilor.app.paylibrary.network.response.entity.CoinRankBean;
import com.ralrilor.app.paylibrary.network.response.entity.GetCoinToIntegralResponse;
import com.ralrilor.app.paylibrary.network.response.entity.GiftListBean;
import com.ralrilor.app.paylibrary.network.response.entity.GoogleCheckUpInfo;
import com.ralrilor.app.paylibrary.network.response.entity.IsBindWechat;
import com.ralrilor.app.paylibrary.network.response.entity.OrderBean;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;
import com.ralrilor.app.paylibrary.network.response.entity.WXOrderBean;
import com.ralrilor.app.paylibrary.network.response.entity.WXSkuDetail;
import com.ralrilor.app.paylibrary.network.response.entity.WalletBean;
import com.ralrilor.app.paylibrary.network.service.OrderService;
import com.ralrilor.app.paylibrary.network.service.UserAssetService;
import com.ralrilor.app.paylibrary.network.service.WithdrawService;
import com.ralrilor.app.paylibrary.paysdk.CreateOrderListener;
import com.ralrilor.app.paylibrary.paysdk.PayMode;
import com.ralrilor.app.paylibrary.paysdk.VipType;

import java.util.HashMap;

import retrofit2.Call;

public class PaySdk {


    public static final String NOXPAYLOG = "noxPayLog";
    /**
     * Set only by initPaySdk and read back through isDebug().
     */
    public static boolean isDebug;
    /**
     * Holds the Application passed to initPaySdk and returned by getContext; it stays null until
     * initialisation.
     */
    public static Application mContext;
    public static String mHost;
    /**
     * Sent as clientId by every request here, either directly or through getAppKey, so it is null
     * in requests sent before initPaySdk.
     */
    public static String appId;
    /**
     * Read on each call rather than cached, so changing it after init affects the next request
     * that checks it.
     */
    public static boolean isNeedEncrypt;



    /**
     * Enqueues the WeChat unbind request with the client id, uid and access token; the raw
     * BaseCallBack carries no typed response.
     */
    public static void unbindWechat(String uid, String accessToken, BaseCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("clientId", PaySdk.getAppKey());
        map.put("uid", uid);
        map.put("accessToken", accessToken);
        NetworkBase.createService(WithdrawService.class).unboundWechat(map).enqueue(callBack);

    }

    /**
     * Asks the withdraw service whether this uid has a WeChat account bound, using the same three
     * fields as unbindWechat.
     */
    public static void userIsBindWechat(String uid, String accessToken, BaseCallBack<IsBindWechat> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("clientId", PaySdk.getAppKey());
        map.put("uid", uid);
        map.put("accessToken", accessToken);
        NetworkBase.createService(WithdrawService.class).queryUserIsBinding(map).enqueue(callBack);
    }

    /**
     * 绑定微信提现账户
     *
     * @param uid
     * @param accessToken
     * @param code
     * @param callBack
     */
    public static void bindingWechat(String uid, String accessToken, String code, BaseCallBack<BindWechatInfo> callBack) {
        // The code argument is forwarded to the server unchanged alongside the user credentials.
        HashMap<String, Object> map = new HashMap<>();
        map.put("clientId", PaySdk.getAppKey());
        map.put("uid", uid);
        map.put("accessToken", accessToken);
        map.put("code", code);
        NetworkBase.createService(WithdrawService.class).bindingWechat(map).enqueue(callBack);
    }
    /**
     * 查询用户VIP会员信息
     *
     * @param uid
     * @param accessToken 用户accessToken
     * @param callBack
     */
    public static void findUserVipInfo(String uid, String accessToken, BaseCallBack<UserVipInfo> callBack) {
        // Uses appId directly instead of getAppKey; both give the same value.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", appId);
        paramsMap.put("uid", uid);
        paramsMap.put("accessToken", accessToken);
        // Encryption runs on the finished map, so every field is put in before this call.
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase.createService(OrderService.class).findUserVipInfo(paramsMap).enqueue(callBack);
    }

    /**
     * Convenience entry that scales both amounts by 10000 before creating the order, then follows
     * createOrder's flow.
     */
    public static void createOrderOnLocalService(String uid, String accessToken, @PayMode int payMode,
                                                 @VipType int vipType, long orderAmount, long payAmount,
                                                 String wxProductDescription,
                                                 CreateOrderListener
                                                         createOrderListener) {
        // For example, orderAmount 30 and payAmount 25 become 300000 and 250000. The currency is
        // fixed to CNY here, and payMode goes into createOrder's clientType slot.
        createOrder(uid, accessToken, vipType, payMode, orderAmount * 10000, payAmount * 10000, "CNY", wxProductDescription, createOrderListener);
    }
    /**
     * @param uid                    用户id
     * @param accessToken            用户accessToken
     * @param vipType                开通VIP的类型
     * @param clientType             支付方式：1-微信；2-Google；4-支付宝
     * @param orderAmount            订单原价
     * @param payAmount              支付价格
     * @param currencyType           货币类型（如人民币：CNY）
     * @param wxProductDescription   微信商品描述
     * @param createOrderListener    创建订单监听
     */
    public static void createOrder(String uid, String accessToken, @VipType int vipType,
                                    @PayMode int clientType, long orderAmount, long payAmount,
                                    String
                                            currencyType, String wxProductDescription,
                                    CreateOrderListener createOrderListener) {
        // The save request carries payAmount as amount. orderAmount and wxProductDescription are
        // not sent here; they are only used in the follow-up WeChat or Alipay request.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("vipType", vipType);
        paramsMap.put("clientType", clientType);
        paramsMap.put("amount", payAmount);
        paramsMap.put("currencyType", currencyType);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        // First step of a two-step flow. The server saves the order, and its order number then
        // feeds the payment-channel request chosen by clientType in onSuccess.
        NetworkBase.createService(OrderService.class).save(paramsMap).enqueue(new BaseCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean model) {
                // With clientType 1 or 4 the listener is only called after the second request
                // finishes. With 2 it is called at once. Any other value reaches no case, so the
                // listener gets no result.
                switch (clientType) {
                    case 1:
                        // orderAmount, not payAmount, becomes the WeChat order amount.
                        wxCreateOrder(model.getOrderNum(), orderAmount, wxProductDescription
                                , vipType
                                ,
                                createOrderListener);
                        break;
                    case 4:
                        // 单次购买类型走支付宝单次购买下单
                        if (vipType != 0 && vipType != 13 && vipType != 14) {
                            aliCreateOrderParent(orderAmount, model.getOrderNum(), vipType,
                                    createOrderListener);
                        } else {
                            // Reached only for vipType 0, 13 or 14; for example vipType 13 fails
                            // the != 13 test and comes here.
                            aliSinglePurchaseCreateOrder(orderAmount, model.getOrderNum(),
                                    vipType, createOrderListener);
                        }
                        break;
                    case 2:
                        // Result 1 with the saved OrderBean, with no further request, because the
                        // Google flow continues on the caller's side.
                        createOrderListener.createOrderResult(1, model);
                        break;
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Keeps BaseCallBack's own failure handling before mapping the code for the
                // listener.
                super.onFail(errorCode, errorMsg);
                // Maps server error codes to listener codes. 10004 becomes 3, while 10402 and
                // 101005 pass through unchanged. Any other code becomes the generic failure 2,
                // always with a null payload.
                if (errorCode == 10004) {
                    createOrderListener.createOrderResult(3, null);
                } else if (errorCode == 10402) {
                    createOrderListener.createOrderResult(10402, null);
                }else if (errorCode == 101005){
                    createOrderListener.createOrderResult(101005, null);
                }
                else {
                    createOrderListener.createOrderResult(2, null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<OrderBean>> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure, meaning no server response, is reported as the generic
                // failure 2.
                createOrderListener.createOrderResult(2, null);
            }
        });
    }

    /**
     * 微信统一下单
     */
    public static void createWXOrder(long realPrice, String describe, String orderNum,
                                      int vipType, BaseCallBack<WXOrderBean> createOrderLis) {
        // Sends the WeChat unified-order request. The callback receives the WXOrderBean that
        // wxCreateOrder then completes.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("amount", realPrice);
        paramsMap.put("comment", describe);
        paramsMap.put("orderNum", orderNum);
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("vipType", vipType);
        // clientType is sent as the string "1" here, while createOrder sends it as an int.
        paramsMap.put("clientType", "1");

        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        Call<CommonResponse<WXOrderBean>> call =
                NetworkBase.createService(OrderService.class).notice2(paramsMap);
        call.enqueue(createOrderLis);
    }

    /**
     * 支付宝统一下单
     */
    public static void aliCreateOrder(long realPrice, String orderNum, int vipType, BaseCallBack<String> createOrderLis) {
        // Alipay unified order. The server's response body is a single string, which
        // aliCreateOrderParent treats as the sign.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("amount", realPrice);
        paramsMap.put("orderNum", orderNum);
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("vipType", vipType);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        Call<CommonResponse<String>> call =
                NetworkBase.createService(OrderService.class).unifiedOrder(paramsMap);
        call.enqueue(createOrderLis);
    }
    /**
     * 阿里统一下单
     */
    public static void aliCreateOrderParent(long realPrice, String orderNum, int vipType,
                                             CreateOrderListener createOrderListener) {
        // Adapts the string callback to CreateOrderListener so Alipay results match the WeChat
        // ones: code 1 with a WXOrderBean, 10402 passed through, or 2 for anything else.
        aliCreateOrder(realPrice, orderNum,vipType, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String model) {
                // Builds a fresh WXOrderBean as a shared carrier. Only the sign and the server
                // order number are filled.
                WXOrderBean aliOrderBean = new WXOrderBean();
                aliOrderBean.setSign(model);
                aliOrderBean.setServiceOrderNum(orderNum);
                createOrderListener.createOrderResult(1, aliOrderBean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                // Only 10402 keeps its own code here; 10004 and 101005 are not singled out in this
                // path and become 2.
                if (errorCode == 10402) {
                    createOrderListener.createOrderResult(10402, null);
                } else {
                    createOrderListener.createOrderResult(2, null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                createOrderListener.createOrderResult(2, null);
            }
        });
    }

    /**
     * 阿里单次购买统一下单
     */
    public static void aliSingleBuyCreateOrder(long realPrice, String serviceOrderNum,
                                                int vipType,BaseCallBack<String> createOrderLis) {
        // Same fields as aliCreateOrder, but sent to purchaseUnifiedOrder, the endpoint used for
        // vipType 0, 13 and 14.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("amount", realPrice);
        paramsMap.put("orderNum", serviceOrderNum);
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("vipType", vipType);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        Call<CommonResponse<String>> call =
                NetworkBase.createService(OrderService.class).purchaseUnifiedOrder(paramsMap);
        call.enqueue(createOrderLis);
    }

    /**
     * 阿里单次购买统一下单
     */
    public static void aliSinglePurchaseCreateOrder(long realPrice, String orderNum, int vipType,
                                                     CreateOrderListener createOrderListener) {
        // Mirrors aliCreateOrderParent step for step. Only the underlying request differs.
        aliSingleBuyCreateOrder(realPrice, orderNum,vipType, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String model) {
                WXOrderBean aliOrderBean = new WXOrderBean();
                aliOrderBean.setSign(model);
                aliOrderBean.setServiceOrderNum(orderNum);
                createOrderListener.createOrderResult(1, aliOrderBean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                if (errorCode == 10402) {
                    createOrderListener.createOrderResult(10402, null);
                } else {
                    createOrderListener.createOrderResult(2, null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                createOrderListener.createOrderResult(2, null);
            }
        });
    }

    /**
     * 微信统一下单
     */
    public static void wxCreateOrder(String serviceOrderNum, long realPrice, String
            wxProductDescription,
                                      int vipType,
                                      CreateOrderListener createOrderListener) {
        // Completes the WeChat branch of createOrder. The argument order differs from
        // createWXOrder, which takes price and description before the order number.
        createWXOrder(realPrice, wxProductDescription, serviceOrderNum, vipType, new BaseCallBack<WXOrderBean>() {
            @Override
            public void onSuccess(WXOrderBean model) {
                // Copies the server order number onto the WeChat response, so the listener gets it
                // together with the WeChat payment fields.
                model.setServiceOrderNum(serviceOrderNum);
                createOrderListener.createOrderResult(1, model);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                if (errorCode == 10402) {
                    createOrderListener.createOrderResult(10402, null);
                } else {
                    createOrderListener.createOrderResult(2, null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<WXOrderBean>> call, Throwable t) {
                super.onFailure(call, t);
                createOrderListener.createOrderResult(2, null);
            }
        });
    }

    /**
     * Takes only clientId, so it returns the same SKU data for every user.
     */
    public static void getWechatAndAliInfo(BaseCallBack<RetDate<WXSkuDetail>> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.appId);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase.createService(OrderService.class).getWechatAndAliInfo(paramsMap).enqueue(callback);
    }

    /**
     * 每半年的价格
     * @param callback
     */
    public static void getWechatAndAliInfoForHalfYear(BaseCallBack<RetDate<WXSkuDetail>> callback) {
        // Same request shape as getWechatAndAliInfo, sent to the half-year price endpoint.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.appId);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase.createService(OrderService.class).findVipInfoForHalfYear(paramsMap).enqueue(callback);
    }

    /**
     * 获取微信、支付仓库信息
     *
     * @param callback
     */
    public static void findWXSkuDetail(int type, BaseCallBack<RetDate<WXSkuDetail>> callback) {
        // The type argument is sent as clientType, selecting which payment channel's VIP SKUs are
        // returned.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.appId);
        paramsMap.put("clientType", type);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase.createService(OrderService.class).findVipInfo(paramsMap).enqueue(callback);
    }

    /**
     * 查询充值记录
     *
     * @param uid
     * @param accessToken
     * @param callback
     */
    public static void list(String uid, String accessToken, BaseCallBack<RetDate<AssetFlowBean>> callback) {
        // Fetches the recharge flow in a single page. offset is fixed at 1 and size at 10000, so
        // callers cannot page through results.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("offset", 1);
        paramsMap.put("size", 10000);
        paramsMap.put("accessToken", accessToken);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase.createService(OrderService.class).list(paramsMap).enqueue(callback);
    }

    /**
     * Paged variant of list that sends the same endpoint the caller's page as offset and size,
     * plus osType 1.
     */
    public static void getRechargeRecord(String uid, String accessToken, int size, int page,
                                         BaseCallBack<RetDate<AssetFlowBean>> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("offset", page);
        paramsMap.put("size", size);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("osType", 1);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase.createService(OrderService.class).list(paramsMap).enqueue(callback);
    }

    /**
     * Paged consumption bills from the asset service; page is sent as offset.
     */
    public static void getConsumeBillList(String uid, String accessToken, int size, int page,
                                          BaseCallBack<RetDate<CashBillBean>> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("offset", page);
        paramsMap.put("size", size);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("osType", "1");
        NetworkBase.createService(UserAssetService.class).getConsumeBillList(paramsMap).enqueue(callback);
    }

    /**
     * Paged withdrawal bills from the withdraw service, using the same paging fields as
     * getConsumeBillList but without osType.
     */
    public static void getCashBillList(String uid, String accessToken, int size, int page,
                                       BaseCallBack<RetDate<CashBillBean>> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("offset", page);
        paramsMap.put("size", size);
        paramsMap.put("accessToken", accessToken);
        NetworkBase.createService(WithdrawService.class).getCashBillList(paramsMap).enqueue(callback);
    }

    /**
     * The type argument is forwarded to filter which bill records the server returns.
     */
    public static void getRecBillList(String uid, String accessToken, int type, int size, int page,
                                      BaseCallBack<RetDate<CashBillBean>> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("offset", page);
        paramsMap.put("size", size);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("type", type);
        NetworkBase
                .createService(UserAssetService.class)
                .getRecBillList(paramsMap)
                .enqueue(callback);
    }

    /**
     * Returns the user's wallet as a WalletBean; osType is sent as the string "1".
     */
    public static void getUserAssetInfo(String uid, String accessToken, BaseCallBack<WalletBean> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("osType", "1");
        NetworkBase.createService(UserAssetService.class).assetInfo(paramsMap).enqueue(callback);
    }

    /**
     * Takes only clientId, so the coin-to-integral options are the same for every user.
     */
    public static void getCoinToIntegral(BaseCallBack<GetCoinToIntegralResponse> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        NetworkBase
                .createService(OrderService.class)
                .getCoinToIntegral(paramsMap)
                .enqueue(callback);
    }

    /**
     * The id sent is the selected conversion option. No access token is included, only clientId,
     * uid, id and osType.
     */
    public static void coinToIntegral(String uid, long id, BaseCallBack<String> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("id", id);
        paramsMap.put("osType", "1");
        NetworkBase.createService(UserAssetService.class).coinToIntegral(paramsMap).enqueue(callback);
    }

    /**
     * Both type and rankingType are forwarded unchanged; page becomes offset.
     */
    public static void getCoinRankingList(String uid, String accessToken, int type, int rankingType, int size, int page,
                                          BaseCallBack<RetDate<CoinRankBean>> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("offset", page);
        paramsMap.put("size", size);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("type", type);
        paramsMap.put("rankingType", rankingType);
        NetworkBase.createService(UserAssetService.class)
                .getCoinRankingList(paramsMap)
                .enqueue(callback);
    }

    /**
     * Fetches the gift list for this user as a GiftListBean.
     */
    public static void getGiftList(String uid , String accessToken,BaseCallBack<GiftListBean> callback){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("osType", "1");
        NetworkBase.createService(UserAssetService.class)
                .getGiftList(paramsMap)
                .enqueue(callback);
    }

    /**
     * sendAmount is a double, and the typed response is a raw CommonResponse.
     */
    public static void sendGift(String uid, String accessToken, String targetUid, int giftType,
                                double sendAmount, BaseCallBack callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("osType", 1);
        paramsMap.put("sendAmount", sendAmount);
        paramsMap.put("giftType", giftType);
        paramsMap.put("uid", uid);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("targetUid", targetUid);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        Call<CommonResponse> call =
                NetworkBase.createService(UserAssetService.class).sendGift(paramsMap);
        call.enqueue(callback);
    }

    /**
     * The status argument is sent under the field name orderEnv.
     */
    public static void withdrawCash(String uid, String accessToken, long amount, int clientType,
                                    int status, BaseCallBack<CashModule> baseCallBack) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("amount", amount);
        paramsMap.put("clientType", clientType);
        paramsMap.put("orderEnv", status);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase
                .createService(WithdrawService.class)
                .withdrawCash(paramsMap).enqueue(baseCallBack);
    }


    /**
     * Returns the withdrawable amount wrapped in a CashModule.
     */
    public static void getUserCashValidAmount(String uid, String accessToken,
                                              BaseCallBack<CashModule> baseCallBack) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("uid", uid);
        paramsMap.put("accessToken", accessToken);
        NetworkBase.createService(UserAssetService.class).getUserCashValidAmount(paramsMap).enqueue(baseCallBack);
    }

    /**
     * 对外API获取支付宝、微信优惠信息
     *
     * @param callback
     */
    public static void getWechatSleepDiscountInfo(int type, BaseCallBack<RetDate<WXSkuDetail>> callback) {
        // The type argument is sent as clientType, as in findWXSkuDetail, but to the discount
        // endpoint.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.appId);
        paramsMap.put("clientType", type);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase.createService(OrderService.class).getWechatSleepDiscountInfo(paramsMap).enqueue(callback);
    }


    /**
     * Google支付创建订单
     *
     * @param uid                  用户id
     * @param accessToken          用户accessToken
     * @param vipType              开通VIP的类型
     * @param orderAmount          订单价格
     * @param currencyType         货币类型
     * @param createOrderListener  创建订单监听
     */
    public static void googleSubscribe(String uid, String accessToken, @VipType int vipType,long orderAmount,
                                       String currencyType, CreateOrderListener createOrderListener) {
        // Uses clientType 2 and the same value for order and pay amount, with no ×10000 scaling.
        // The order is saved and the listener gets result 1 with the OrderBean from createOrder's
        // case 2.
        createOrder(uid, accessToken, vipType, 2, orderAmount ,orderAmount, currencyType, "", createOrderListener);
    }



    /**
     * 校验用户是否支付成功
     *
     * @param clientType
     * @param accessToken
     * @param uid
     * @param orderId
     * @param callBack
     */
    public static void serviceCheckUpPay(@PayMode int clientType, String accessToken, String uid,
                                   String orderId, BaseCallBack<GoogleCheckUpInfo> callBack) {
        // The order number is sent as orderNum, the field name the order-creation requests also
        // use.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("uid", uid);
        paramsMap.put("orderNum", orderId);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        // Only clientType 1 selects the WeChat check; every other value, including 2, goes to the
        // Alipay query.
        if(clientType == 1) {
            // 微信校验
            NetworkBase.createService(OrderService.class).checkUpWX(paramsMap).enqueue(callBack);
        } else {
            // 支付宝校验
            NetworkBase.createService(OrderService.class)
                    .queryAliPayPaymentOrder(paramsMap).enqueue(callBack);
        }
    }

    /**
     * 校验用户是否支付成功
     *
     * @param accessToken
     * @param uid  用户ID
     * @param transactionId  凭证
     * @param callBack
     */
    public static void checkUpGoogle(@VipType int vipType, String purchaseDataJson, String transactionId, String accessToken, String uid,
                                     String  orderId, BaseCallBack<GoogleCheckUpInfo> callBack) {
        // Sends the Google purchase JSON and transaction id together with the server order number
        // for verification.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("purchaseData", purchaseDataJson);
        paramsMap.put("clientId", PaySdk.getAppKey());
        paramsMap.put("transactionId", transactionId);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("uid", uid);
        paramsMap.put("orderNum", orderId);
        // vipType 0 maps to purchaseType 2 and any other vipType to 1. For example, vipType 13
        // gives 1.
        paramsMap.put("purchaseType", vipType == 0 ? 2 : 1);
        if (isNeedEncrypt){
            NetworkBase.paramEncrypt(paramsMap);
        }
        NetworkBase.createService(OrderService.class).checkUpGoogle(paramsMap).enqueue(callBack);
    }



    /**
     * Assigns all five shared statics; calling it again replaces them for later requests.
     */
    public static void initPaySdk(Application context, String mHost, String appId, boolean isDebug,boolean isNeedEncrypt) {
        PaySdk.mHost = mHost;
        PaySdk.isDebug = isDebug;
        PaySdk.appId = appId;
        PaySdk.mContext = context;
        PaySdk.isNeedEncrypt = isNeedEncrypt;
    }

    /**
     * Returns null until initPaySdk has run.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Same value as the appId field; most requests read clientId through this getter.
     */
    public static String getAppKey(){
        return appId;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Returns the host set by initPaySdk, null before that call.
     */
    public static String getHost() {
        return mHost;
    }
}
