/*
 * Sends the placement configuration request and turns its reply into a KSResponseEntity of
 * PlacementEntity. buildRequestBody writes the request's SDKConfigRequestEntity as JSON.
 * buildResponse reads the reply body, and when the body is in the encrypted form it decrypts it,
 * rebuilds a plain KSResponseEntity and writes that JSON back into the response before the shared
 * parsing step. The static create factory fixes the host to the config URL and sets the method
 * name from NetworkConfig.
 */
package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.util.NetworkConfig;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.KSSecurityResponseEntity;
import com.talvirio.sdk.entity.KSSecurityTempResponseEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.utils.crypto.AesUtils;
import com.talvirio.sdk.utils.crypto.RsaUtils;
import com.google.gson.reflect.TypeToken;

public class PlacementConfigRequest extends BaseAdRequest<SDKConfigRequestEntity, PlacementEntity> {

    public PlacementConfigRequest(BaseContext context, String host) {
        super(context, host);
    }

    /**
     * Prefer this over the constructor, since the constructor here does not call setMethodName.
     */
    public static PlacementConfigRequest create(BaseContext context) {
        PlacementConfigRequest request = new PlacementConfigRequest(context, ApiUrls.CONFIG_URL);
        request.setMethodName(NetworkConfig.getCurrentMethodName());
        return request;
    }

    /**
     * Returns null when the body cannot be read, parsed or decrypted, because every exception is
     * caught, so callers must check the result for null.
     */
    @Override
    public KSResponseEntity<PlacementEntity> buildResponse(HttpResponse<PlacementEntity> response) {
        KSResponseEntity<PlacementEntity> entity = null;
        try {
            String result = response.getBody();
            Logger2.info("ConfigResult: " + result);
            // Parsed first only to read sss: any value other than 2021111 sends the body through
            // the decrypt branch, while an equal value leaves the body for parseResponse
            // unchanged; a null parse result throws and ends in a null return.
            KSSecurityTempResponseEntity tempResponse = JsonParser.fromJson(result, KSSecurityTempResponseEntity.class);
            // Secured response: the sid is RSA-decrypted and then used as the key for the response data
            if (tempResponse.getSss() != 2021111) {
                KSSecurityResponseEntity securityResponse = JsonParser.fromJson(result, KSSecurityResponseEntity.class);
                String sid = RsaUtils.rsaDecrypt(securityResponse.getSid(), "RSA_PRIVATE_KEY_PLACEHOLDER");
                String responseData = AesUtils.aesDecrypt(securityResponse.getResponseData(), sid);
                PlacementEntity dataEntity = JsonParser.fromJson(responseData, PlacementEntity.class);
                KSResponseEntity<PlacementEntity> parseResult = new KSResponseEntity<>();
                parseResult.setErrNum(securityResponse.getErrNum());
                parseResult.setMessage(securityResponse.getMessage());
                parseResult.setResponseData(dataEntity);
                // The decrypted payload is rebuilt as plain JSON and stored back in the response,
                // so the single parseResponse call below handles both forms the same way.
                result = JsonParser.toJson(parseResult);
                response.setBody(result);
                Logger2.info("Config parsed Result: " + result);
            }
            // The anonymous TypeToken subclass keeps the generic argument PlacementEntity
            // available at runtime for deserialization.
            entity = response.parseResponse(new TypeToken<KSResponseEntity<PlacementEntity>>() {
            });
        } catch (Exception e) {
            // a response that cannot be parsed or decrypted yields null
        }
        return entity;
    }


    /**
     * Serializes the request entity as it is, with no encryption on the way out, unlike the
     * decrypt path in buildResponse.
     */
    @Override
    public String buildRequestBody(HttpRequest<SDKConfigRequestEntity> request) {
        SDKConfigRequestEntity requestEntity = request.getValue();
        return JsonParser.toJson(requestEntity);
    }
}
