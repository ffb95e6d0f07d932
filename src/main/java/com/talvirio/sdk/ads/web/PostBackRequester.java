/*
 * Sends one postback. It builds an API request for the URL from the owning PostBackContext and
 * passes it to the inherited execute, together with an empty SDKCallBackRequestEntity and the
 * caller's callback.
 */
package com.talvirio.sdk.ads.web;

import com.talvirio.sdk.ads.api.ApiRequestFactory;
import com.talvirio.sdk.base.RequestManager;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

/**
 * PostBack 请求
 */
public class PostBackRequester extends RequestManager<PostBackContext> {

    /**
     * 请求构造器
     * 
     * @param context 上下文
     */
    public PostBackRequester(PostBackContext context) {
        super(context);
    }

    public void sendPostback(String url, ResponseCallback<SDKResponseEntity> callback) {
        // No fields are set on the entity; the URL travels only in the request that
        // ApiRequestFactory builds.
        SDKCallBackRequestEntity request = new SDKCallBackRequestEntity();

        execute(ApiRequestFactory.createPostbackRequest(context, url), request, callback);
    }
}
