/*
 * Declares Retrofit endpoints for VIP orders and offers, WeChat and Alipay order creation, and
 * order verification. Every method takes a HashMap that is sent as the request body and returns an
 * unexecuted Call, which does nothing until execute or enqueue is called on it. Each path starts
 * with a slash, so Retrofit resolves it from the host root and drops any path on the base URL.
 */
package com.ralrilor.app.paylibrary.network.service;

import com.ralrilor.app.paylibrary.network.response.CommonResponse;
import com.ralrilor.app.paylibrary.network.response.RetDate;
import com.ralrilor.app.paylibrary.network.response.entity.AssetFlowBean;
import com.ralrilor.app.paylibrary.network.response.entity.GetCoinToIntegralResponse;
import com.ralrilor.app.paylibrary.network.response.entity.GoogleCheckUpInfo;
import com.ralrilor.app.paylibrary.network.response.entity.OrderBean;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;
import com.ralrilor.app.paylibrary.network.response.entity.WXOrderBean;
import com.ralrilor.app.paylibrary.network.response.entity.WXSkuDetail;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderService {

    @POST("/vip/order/save")
    Call<CommonResponse<OrderBean>> save(@Body HashMap<String, Object> params);

    /**
     * find and list share this response type and differ only in path, so one parsing routine can
     * serve both.
     */
    @POST("/vip/order/find")
    Call<CommonResponse<RetDate<AssetFlowBean>>> find(@Body HashMap<String, Object> params);

    @POST("/vip/order/list")
    Call<CommonResponse<RetDate<AssetFlowBean>>> list(@Body HashMap<String, Object> params);

    /**
     * The raw CommonResponse leaves the payload untyped, so callers get no typed data from this
     * call.
     */
    @POST("/vip/user/save")
    Call<CommonResponse> userSave(@Body HashMap<String, Object> params);

    @POST("/vip/info/findVipInfo")
    Call<CommonResponse<RetDate<WXSkuDetail>>> findVipInfo(@Body HashMap<String, Object> params);

    @POST("/vip/info/getWechatAndAliInfo")
    Call<CommonResponse<RetDate<WXSkuDetail>>> getWechatAndAliInfo(@Body HashMap<String, Object> params);

    /**
     * The method name differs from the path segment getWechatDiscountInfo, so search by path when
     * tracing this endpoint.
     */
    @POST("/vip/info/getWechatDiscountInfo")
    Call<CommonResponse<RetDate<WXSkuDetail>>> getWechatSleepDiscountInfo(@Body HashMap<String, Object> params);

    /**
     * 微信统一下单
     */
    @POST("/iap/wechat/payment/unifiedOrderV2")
    Call<CommonResponse<WXOrderBean>> notice2(@Body HashMap<String, Object> params);

    /**
     * 微信统一下单
     */
    @POST("/iap/wechat/payment/unifiedOrder")
    Call<CommonResponse<WXOrderBean>> notice(@Body HashMap<String, Object> params);

    /**
     * checkUpWX, checkUpGoogle and queryAliPayPaymentOrder all return GoogleCheckUpInfo, so the
     * verification result for each payment channel arrives in one shape.
     */
    @POST("/iap/wechat/payment/queryOrder")
    Call<CommonResponse<GoogleCheckUpInfo>> checkUpWX(@Body HashMap<String, Object> params);


    @POST("/iap/checkUpGoogle")
    Call<CommonResponse<GoogleCheckUpInfo>> checkUpGoogle(@Body HashMap<String, Object> params);

    /**
     * findUserVipInfo returns a single UserVipInfo, not a RetDate list like the offer queries.
     */
    @POST("/vip/user/findUserVipInfo")
    Call<CommonResponse<UserVipInfo>> findUserVipInfo(@Body HashMap<String, Object> params);

    /**
     * 获取支付宝签名
     */
    @POST("/iap/alipay/payment/unifiedOrder")
    Call<CommonResponse<String>> unifiedOrder(@Body HashMap<String, Object> params);

    /**
     * 支付宝购买vip签名
     */
    @POST("/iap/alipay/payment/purchaseUnifiedOrder")
    Call<CommonResponse<String>> purchaseUnifiedOrder(@Body HashMap<String, Object> params);

    /**
     * 校验支付宝订单
     */
    @POST("/iap/alipay/payment/queryAliPayPaymentOrder")
    Call<CommonResponse<GoogleCheckUpInfo>> queryAliPayPaymentOrder(@Body HashMap<String, Object> params);

    /**
     * 获取支付半年度信息
     */
    @POST("/vip/info/getWechatAndAliInfoV2")
    Call<CommonResponse<RetDate<WXSkuDetail>>> findVipInfoForHalfYear(@Body HashMap<String, Object> params);

    /**
     * 获取金币和会员时长
     */
    @POST("/vip/info/getCoinToIntegralV2")
    Call<CommonResponse<GetCoinToIntegralResponse>> getCoinToIntegral(@Body HashMap<String, Object> params);

}
