/*
 * Result of a bid request; a failure still passes the response entity along with its error code
 * and message.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.entity.SDKBidResponseEntity;

public interface OnBidResponseListener {
    void onSuccess(SDKBidResponseEntity responseEntity);

    void onFailed(SDKBidResponseEntity responseEntity, int errorCode, String errorMessage);
}
