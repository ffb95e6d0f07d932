/*
 * Request adapter for the bidding config endpoint. create points it at the config URL with the
 * current method name, and buildRequestBody sends the request entity as JSON. buildResponse turns
 * a plain or encrypted reply into a KSResponseEntity holding SDKBiddingConfigResponseEntity.
 */
package com.talvirio.sdk.ads.bidding.dsp;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.KSSecurityResponseEntity;
import com.talvirio.sdk.entity.KSSecurityTempResponseEntity;
import com.talvirio.sdk.entity.SDKBiddingConfigResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.util.NetworkConfig;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.utils.crypto.AesUtils;
import com.talvirio.sdk.utils.crypto.RsaUtils;
import com.google.gson.reflect.TypeToken;

/**
 * 将服务端应答数据进行解析，转为APP使用数据
 */
public class BiddingConfigLoader extends BaseAdRequest<SDKRequestEntity, SDKBiddingConfigResponseEntity> {

    public BiddingConfigLoader(BaseContext context, String face) {
        super(context, face);
    }

    public static BiddingConfigLoader create(BaseContext context) {
        BiddingConfigLoader configLoader =
                new BiddingConfigLoader(context, ApiUrls.BIDDING_CONFIG);
        // The method name is read from NetworkConfig when the loader is created, not when the
        // request runs.
        configLoader.setMethodName(NetworkConfig.getCurrentMethodName());
        return configLoader;
    }

    @Override
    public KSResponseEntity<SDKBiddingConfigResponseEntity> buildResponse(HttpResponse<SDKBiddingConfigResponseEntity> response) {
        try {
            String responseData = response.getBody();
            Logger2.logSdk("BiddingConfigResult: " + responseData);

            // The body is first read only for its sss flag; when encrypted, the same text is
            // parsed again below as the full envelope.
            KSSecurityTempResponseEntity securityTempResponseEntity = JsonParser.fromJson2(responseData, KSSecurityTempResponseEntity.class);
            // any flag other than 2021111 means the payload is encrypted
            if (securityTempResponseEntity.getSss() != 2021111) {
                // For an encrypted reply, the sid is RSA-decrypted and then used as the AES key
                // for responseData. The decrypted config is wrapped with the envelope's errNum and
                // message.
                KSSecurityResponseEntity securityResponseEntity = JsonParser.fromJson2(responseData, KSSecurityResponseEntity.class);
                String sid = RsaUtils.rsaDecrypt(securityResponseEntity.getSid(),"RSA_PRIVATE_KEY_PLACEHOLDER");
                String rensponseData = AesUtils.aesDecrypt(securityResponseEntity.getResponseData(), sid);
                SDKBiddingConfigResponseEntity adResponseEntity = JsonParser.fromJson2(rensponseData, SDKBiddingConfigResponseEntity.class);
                KSResponseEntity<SDKBiddingConfigResponseEntity> baseResponse = new KSResponseEntity<>();
                baseResponse.setErrNum(securityResponseEntity.getErrNum());
                baseResponse.setMessage(securityResponseEntity.getMessage());
                baseResponse.setResponseData(adResponseEntity);
                // The rebuilt JSON replaces the body, so the single parseResponse call below
                // handles plain and decrypted replies the same way.
                String jsonResult = JsonParser.toJson2(baseResponse);
                response.setBody(jsonResult);
                Logger2.logSdk("Bidding Config parsed Result: " + jsonResult);
            }

            TypeToken<KSResponseEntity<SDKBiddingConfigResponseEntity>> typeToken = new TypeToken<KSResponseEntity<SDKBiddingConfigResponseEntity>>() {
            };
            return response.parseResponse(typeToken);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public String buildRequestBody(HttpRequest<SDKRequestEntity> request) {
        SDKRequestEntity req = request.getValue();
        return JsonParser.toJson(req);
    }


}
