/*
 * Declares Retrofit endpoints for the user's asset account: wallet info, gifts, the cash amount,
 * earning and spending bills, coin ranking and coin conversion. Each method posts its HashMap as
 * the body and returns a Call that runs only when it is executed or enqueued; every path begins
 * with a slash, so it resolves from the host root.
 */
package com.ralrilor.app.paylibrary.network.service;

import com.ralrilor.app.paylibrary.network.response.CommonResponse;
import com.ralrilor.app.paylibrary.network.response.RetDate;
import com.ralrilor.app.paylibrary.network.response.entity.CashBillBean;
import com.ralrilor.app.paylibrary.network.response.entity.CashModule;
import com.ralrilor.app.paylibrary.network.response.entity.CoinRankBean;
import com.ralrilor.app.paylibrary.network.response.entity.GiftListBean;
import com.ralrilor.app.paylibrary.network.response.entity.WalletBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * getCoinRankingList here shares its path with WithdrawService.getCoinRankingList but parses its
 * items as CoinRankBean rather than CashBillBean.
 */
public interface UserAssetService {

    /**
     * The WalletBean payload carries both the cash and the coin module in one response.
     */
    @POST("/userAsset/assetInfo")
    Call<CommonResponse<WalletBean>> assetInfo(@Body HashMap<String, Object> params);

    /**
     * 送礼物
     */
    @POST("/userAsset/sendGiftV2")
    Call<CommonResponse> sendGift(@Body HashMap<String, Object> params);

    /**
     * 获取礼物列表
     */
    @POST("/userAsset/getGiftList")
    Call<CommonResponse<GiftListBean>> getGiftList(@Body HashMap<String, Object> params);

    /**
     * 用户的金币兑换总额
     */
    @POST("/userAsset/getUserCashValidAmount")
    Call<CommonResponse<CashModule>> getUserCashValidAmount(@Body HashMap<String, Object> params);

    /**
     * 查询获得收益历史
     */
    @POST("/userAsset/getRecBillList")
    Call<CommonResponse<RetDate<CashBillBean>>> getRecBillList(@Body HashMap<String, Object> params);

    /**
     * 查询消耗金币历史
     */
    @POST("/userAsset/getConsumeBillList")
    Call<CommonResponse<RetDate<CashBillBean>>> getConsumeBillList(@Body HashMap<String, Object> params);

    /**
     * 按日排名,查询自己之前的总收益
     */
    @POST("/userAsset/getCoinRankingList")
    Call<CommonResponse<RetDate<CoinRankBean>>> getCoinRankingList(@Body HashMap<String, Object> params);

    /**
     * 用户兑换成积分
     */
    @POST("/userAsset/coinToIntegral")
    Call<CommonResponse<String>> coinToIntegral(@Body HashMap<String, Object> params);



}
