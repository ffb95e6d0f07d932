/*
 * Result of fetching the bidding configuration: the parsed response entity, or an error code and
 * message.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.entity.SDKBiddingConfigResponseEntity;

public interface OnBiddingConfigResponseListener {
    void onSuccess(SDKBiddingConfigResponseEntity responseEntity);

    void onFailed(int errorCode, String errorMsg);
}
