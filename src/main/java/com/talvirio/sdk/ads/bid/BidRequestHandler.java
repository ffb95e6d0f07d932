/*
 * Converts bid traffic in both directions for the bid endpoint. The request's value is serialised
 * to JSON, and the reply body is deserialised into an SDKBidResponseEntity wrapped in a
 * KSResponseEntity with error number 0. BidRequester obtains each instance through create, which
 * binds it to ApiUrls.BID.
 */
package com.talvirio.sdk.ads.bid;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.util.NetworkConfig;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.util.JsonParser;

public class BidRequestHandler extends BaseAdRequest<SDKRequestEntity, SDKBidResponseEntity> {

    /**
     * impl is handed to BaseAdRequest unchanged; create always supplies ApiUrls.BID.
     */
    public BidRequestHandler(BaseContext baseContext, String impl) {
        super(baseContext, impl);
    }

    public static BidRequestHandler create(BaseContext baseContext) {
        BidRequestHandler interestingRequest = new BidRequestHandler(baseContext, ApiUrls.BID);
        // Every handler from create is named after the method that built it; handlers built with
        // the constructor alone have no name set here.
        interestingRequest.setMethodName(NetworkConfig.getCurrentMethodName());
        return interestingRequest;
    }


    @Override
    public KSResponseEntity<SDKBidResponseEntity> buildResponse(HttpResponse<SDKBidResponseEntity> httpResponse) {
        try {
            SDKBidResponseEntity kSResultResponse = JsonParser.fromJson(httpResponse.getBody(),
                    SDKBidResponseEntity.class);

            KSResponseEntity<SDKBidResponseEntity> responseEntity = new KSResponseEntity<>();
            // Error number 0 is set whenever fromJson does not throw, even if it yields null data;
            // BidContext then reports that case as code 3.
            responseEntity.setErrNum(0);
            responseEntity.setResponseData(kSResultResponse);
            return responseEntity;
        } catch (Exception e) {
            // Any parse exception is printed, and the method returns null instead of an entity.
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String buildRequestBody(HttpRequest<SDKRequestEntity> httpRequest) {
        // Only the request's value is serialised; no other HttpRequest field goes into the body.
        return JsonParser.toJson(httpRequest.getValue());
    }

}
