/*
 * Declares Retrofit endpoints for cash bills, withdrawal and WeChat account binding, each posting
 * its HashMap as the body and returning a Call that runs only when it is executed or enqueued.
 */
package com.ralrilor.app.paylibrary.network.service;

import com.ralrilor.app.paylibrary.network.response.CommonResponse;
import com.ralrilor.app.paylibrary.network.response.RetDate;
import com.ralrilor.app.paylibrary.network.response.entity.BindWechatInfo;
import com.ralrilor.app.paylibrary.network.response.entity.CashBillBean;
import com.ralrilor.app.paylibrary.network.response.entity.CashModule;
import com.ralrilor.app.paylibrary.network.response.entity.IsBindWechat;
import com.ralrilor.app.paylibrary.network.response.entity.WXOrderBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * withdrawCash returns a CashModule, the same type as UserAssetService.getUserCashValidAmount, and
 * unboundWechat reuses WXOrderBean, the order-creation result type.
 */
public interface WithdrawService {

    /**
     * 查询现金账单
     */
    @POST("/userAsset/getCashBillList")
    Call<CommonResponse<RetDate<CashBillBean>>> getCashBillList(@Body HashMap<String, Object> params);

    /**
     * Same path as UserAssetService.getCoinRankingList, but the items are parsed as CashBillBean,
     * so response fields bind to that class instead of CoinRankBean.
     */
    @POST("/userAsset/getCoinRankingList")
    Call<CommonResponse<RetDate<CashBillBean>>> getCoinRankingList(@Body HashMap<String, Object> params);

    /**
     * 提现
     */
    @POST("/wechat/withdrawCashV2")
    Call<CommonResponse<CashModule>> withdrawCash(@Body HashMap<String, Object> params);

    /**
     * 查询当前用户是否绑定微信
     */
    @POST("/wechat/queryUserIsBinding")
    Call<CommonResponse<IsBindWechat>> queryUserIsBinding(@Body HashMap<String, Object> params);

    /**
     * 绑定微信
     */
    @POST("/wechat/bindingWechat")
    Call<CommonResponse<BindWechatInfo>> bindingWechat(@Body HashMap<String, Object> params);

    /**
     * 解绑微信
     */
    @POST("/wechat/unboundWechat")
    Call<CommonResponse<WXOrderBean>> unboundWechat(@Body HashMap<String, Object> params);


}
