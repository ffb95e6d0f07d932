/*
 * Builds bid requests for an ad placement and turns their responses into listener callbacks.
 * getBidResponse and getOfflineResponse fill an SDKRequestEntity the same way: size from the
 * optional AdSize, app key and token from the parent context's app info, geo, the cache flag, an
 * app check list from CrazyCacheConfig, the ad count and the request id. The online path sends
 * through bidRequester, which wraps each request in a BidRequestHandler. The offline path forces
 * the cache flag on and posts straight to ApiUrls.BID through RequestSender. Shorter overloads
 * default adCount to 1 and requestId to null.
 */
package com.talvirio.sdk.ads.bid;

import android.content.Context;

import com.talvirio.sdk.ads.listener.OnBidResponseListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.http.RequestSender;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.setting.api.ApiUrls;

public class BidContext extends BaseContext {
    /**
     * Created during instance initialization, after the BaseContext constructor has run, and given
     * this context so that every online bid goes through it.
     */
    public BidRequester bidRequester = new BidRequester(this);

    /**
     * Ad-type codes 0 to 5; AdProvider switches on the same numbers 3, 4 and 5 for interstitial,
     * native and rewarded video.
     */
    public final static int BID_NONE = 0;
    public final static int BID_BANNER = 1;
    public final static int BID_VIDEO = 2;
    public final static int BID_INTERSTITIAL = 3;
    public final static int BID_NATIVE = 4;
    public final static int BID_REWARD_VIDEO = 5;


    public BidContext(BaseContext context, Context mContext) {
        super(context, mContext);
    }

    /**
     * Delegates with a null requestId, which the five-argument overload turns into adCount 1.
     */
    public void getBidResponse(boolean offline, String placementId, AdSize adSize, OnBidResponseListener listener) {
        getBidResponse(offline, placementId, adSize, null, listener);
    }

    /**
     * adCount is the requested ad count. Both outcomes of parseBidData are reported
     * through the listener: code 2 when the parsed data is not a success, code 3 when the response
     * carries no data. A null listener is allowed and silences all callbacks.
     */
    public void getBidResponse(boolean offline, String placementId, AdSize adSize, int adCount, String requestId, final OnBidResponseListener listener) {
        SDKRequestEntity requestEntity = new SDKRequestEntity();
        // A null adSize leaves width and height unset on the entity rather than failing.
        if (adSize != null) {
            requestEntity.setW(adSize.getWidth());
            requestEntity.setH(adSize.getHeight());
        }
        // Reads the app key and token from parentContext's app info, so both must be set before
        // any bid is requested or this line throws.
        requestEntity.initRequestEntity(context, parentContext.getAppInfo().getAppkey(), placementId, parentContext.getAppInfo().getToken());
        requestEntity.setGeo(parentContext.getGeo());
        // The caller's offline flag becomes the entity's cache flag; getOfflineResponse always
        // passes true here instead.
        requestEntity.setCache(offline);
        requestEntity.setAppCheckList(CrazyCacheConfig.getInstance().buildSDKCheckListRTA(context));
        requestEntity.setAdCount(adCount);
        requestEntity.setRequestId(requestId);
        // Each call builds a new BidRequestHandler inside bidRequester, so concurrent bids do not
        // share handler state.
        bidRequester.requestBid(requestEntity, new ResponseCallback<SDKBidResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKBidResponseEntity> response) {
                SDKBidResponseEntity responseData = response.getData();
                if (responseData != null) {

                    // The response is parsed in place before its success is checked and before it
                    // reaches the listener.
                    responseData.parseBidData();

                    if (responseData.isSuccess()) {
                        // The caller's requestId is set on the response before onSuccess,
                        // replacing any id the parsed body carried, so the listener can match the
                        // reply to its request.
                        responseData.setRequestId(requestId);
                        if (listener != null) {
                            listener.onSuccess(responseData);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed(null, 2, "bid fail");
                        }
                    }
                    // Returning here keeps the "bid result null" failure from also firing after a
                    // non-null response.
                    return;
                }
                if (listener != null) {
                    listener.onFailed(null, 3, "bid result null");

                }
            }

            @Override
            public void onFailure(ApiResponse<SDKBidResponseEntity> response) {
                if (listener != null) {
                    // Transport failures forward the response's own error number and message, so
                    // the local codes 2 and 3 share one code space with whatever getErrNum
                    // returns.
                    listener.onFailed(null, response.getErrNum(), response.getMessage());
                }
            }
        });
    }

    /**
     * Fixes adCount at 1 for callers that only need a single ad.
     */
    public void getBidResponse(boolean offline, String placementId, AdSize adSize, String requestId, final OnBidResponseListener listener) {
        getBidResponse(offline, placementId, adSize, 1, requestId, listener);
    }

    public void getOfflineResponse(String placementId, AdSize adSize, OnBidResponseListener listener) {
        getOfflineResponse(placementId, adSize, 1, null, listener);
    }

    /**
     * Builds the same entity as getBidResponse, except that the cache flag is always true and the
     * request bypasses bidRequester.
     */
    public void getOfflineResponse(String placementId, AdSize adSize,int adCount, String requestId, final OnBidResponseListener listener) {
        SDKRequestEntity requestEntity = new SDKRequestEntity();
        if (adSize != null) {
            requestEntity.setW(adSize.getWidth());
            requestEntity.setH(adSize.getHeight());
        }
        requestEntity.initRequestEntity(context, parentContext.getAppInfo().getAppkey(), placementId, parentContext.getAppInfo().getToken());
        requestEntity.setGeo(parentContext.getGeo());
        requestEntity.setCache(true);
        requestEntity.setAppCheckList(CrazyCacheConfig.getInstance().buildSDKCheckListRTA(context));
        requestEntity.setAdCount(adCount);
        requestEntity.setRequestId(requestId);

        // Reports to the listener exactly as getBidResponse does: code 2 for an unsuccessful
        // parse, code 3 for missing data, and the server's error number on failure.
        ResponseCallback<SDKBidResponseEntity> responseCallback = new ResponseCallback<SDKBidResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKBidResponseEntity> response) {
                SDKBidResponseEntity responseData = response.getData();
                if (responseData != null) {

                    responseData.parseBidData();

                    if (responseData.isSuccess()) {
                        responseData.setRequestId(requestId);
                        if (listener != null) {
                            listener.onSuccess(responseData);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed(null, 2, "bid fail");
                        }
                    }
                    return;
                }
                if (listener != null) {
                    listener.onFailed(null, 3, "bid result null");
                }
            }

            @Override
            public void onFailure(ApiResponse<SDKBidResponseEntity> response) {
                if (listener != null) {
                    listener.onFailed(null, response.getErrNum(), response.getMessage());
                }
            }
        };

        // Goes through the shared RequestSender directly, so no BidRequestHandler is created and
        // no method name is recorded for this request.
        RequestSender.getInstance().request(ApiUrls.BID, requestEntity, responseCallback);
    }

}
