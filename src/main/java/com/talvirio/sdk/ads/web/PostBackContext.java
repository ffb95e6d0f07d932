/*
 * Context object that owns a PostBackRequester and fires postback tracking requests, one per URL.
 * The results are discarded, because both callbacks are empty.
 */
package com.talvirio.sdk.ads.web;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.entity.SDKResponseEntity;

import java.util.List;

/**
 * PostBack处理上下文
 */
public class PostBackContext extends BaseContext {

    /**
     * PostBack处理请求
     */
    public PostBackRequester requester = null;

    /**
     * Postback处理上下文
     * 
     * @param context 上下文
     * @param appContext APP上下文
     */
    public PostBackContext(BaseContext context, Context appContext) {
        super(context, appContext);
        // The requester is given this context, so every postback it builds draws on this context's
        // state.
        this.requester = new PostBackRequester(this);
    }

    /**
     * 回调处理
     * 
     * @param url 回调链接
     */
    public void postbackTracking(String url) {
        this.requester.sendPostback(url, new ResponseCallback<SDKResponseEntity>() {

            @Override
            public void onSuccess(ApiResponse<SDKResponseEntity> apiResponse) {}

            @Override
            public void onFailure(ApiResponse<SDKResponseEntity> apiResponse) {}
        });
    }

    /**
     * 回调处理List
     * 
     * @param urlList 回调链接列表
     */
    public void postbackTracking(List<String> urlList) {
        // A null or empty list sends nothing. Otherwise each entry, duplicates included, is passed
        // to the single-URL overload in list order.
        if (urlList == null || urlList.size() == 0) {
            return;
        }
        for (String url : urlList) {
            postbackTracking(url);
        }
    }
}
