/*
 * Reports a bidding event by copying BidInfo fields, along with app key, token, device identifiers
 * and version strings, into an event record, then sending it encrypted. The record is serialized
 * to JSON and AES-encrypted with a fresh key made on each call. That key is RSA-encrypted with an
 * embedded key string and sent alongside it, so the wrapper carries only sid and text. The request
 * goes out through EventLogRequester, and its callbacks take no action on the result.
 */
package com.talvirio.sdk.log;

import android.content.Context;

import com.talvirio.sdk.ads.bidding.cache.BidInfo;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.SDKAppEntity;
import com.talvirio.sdk.entity.SDKDeviceEntity;
import com.talvirio.sdk.entity.SDKEventLogRequestEntity;
import com.talvirio.sdk.entity.SDKEventLogRequestWrapEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.utils.AppInfoUtils;
import com.talvirio.sdk.utils.DeviceInfoUtils;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.utils.crypto.AesUtils;
import com.talvirio.sdk.utils.crypto.RsaUtils;

import java.util.UUID;

public class EventLogContext extends BaseContext {
    public EventLogRequester eventRequester;

    public EventLogContext(BaseContext baseContext,
                           Context context) {
        super(baseContext, context);
        eventRequester = new EventLogRequester(this);
    }
	
    /**
     * A null info still sends a wrapper, just with neither sid nor text set. If encryption throws,
     * the stack trace is printed and the wrapper is still sent with whatever was set before the
     * failure.
     */
    public void reportEvent(BidInfo info) {
        SDKEventLogRequestWrapEntity requestWrapEntity = new SDKEventLogRequestWrapEntity();
         if(info!=null){
             SDKEventLogRequestEntity requestEntity = new SDKEventLogRequestEntity();

             // Each of these sources is optional: a null app, device or app-version entity leaves
             // its fields unset rather than failing.
             KSAppEntity appInfo = getAppInfo();
             if (appInfo != null) {
                 requestEntity.setAppKey(appInfo.getAppkey());
                 requestEntity.setToken(appInfo.getToken());
             }


             SDKDeviceEntity deviceInfo = DeviceInfoUtils.getDeviceEntity(context);

             if (deviceInfo != null) {
                 requestEntity.setMac(deviceInfo.getMac());
                 requestEntity.setGaid(deviceInfo.getIfa());
                 requestEntity.setAndroidId(deviceInfo.getDpid());
                 requestEntity.setOs(deviceInfo.getOs());
             }
             SDKAppEntity appInfo2 = AppInfoUtils.getAppEntity(context);
             if (appInfo2 != null) {
                 requestEntity.setAppVer(appInfo2.getVer());
             }
             // Uses the same SDK version literal that ActionLogManager.createBaseRequest writes.
             requestEntity.setSdkVer("4.1.7.0");
             // The remaining fields are copied one to one from BidInfo getters, in exactly the
             // pairing written here.
             requestEntity.setPlacementId(info.getNetworkId());
             requestEntity.setPackageName(info.getBidToken());
             requestEntity.setEvent(info.getStatus());
             requestEntity.setRequestId(info.getAdUnitId());
             requestEntity.setWinPlatform(info.getPlacementId());
             requestEntity.setWinNetwork(info.getFormat());
             requestEntity.setDspSource(info.getSessionId());
             requestEntity.setDspPrice(info.getBidPrice());
             requestEntity.setWaterfallSource(info.getSeatId());
             requestEntity.setWaterfallPrice(info.getScore());
             requestEntity.setWaterfallAdUnit(info.getCreativeUrl());
             requestEntity.setThirdSource(info.getNotifyUrl());
             requestEntity.setThirdPrice(info.getFloorPrice());
             requestEntity.setThirdAdUnit(info.getExtra());
             String jsonString = JsonParser.toJson(requestEntity);
             // The key is md5Short of a random UUID concatenated with the current millisecond
             // time, so each event gets its own AES key.
             String key =HashUtils.md5Short(UUID.randomUUID()+String.valueOf(System.currentTimeMillis()));
             try {
                 requestWrapEntity.setSid(RsaUtils.encrypt(key,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJtLpHfRrCD3GFKUpPLJZ68Zu7P0Nz1BRPTieyIXptaZy4SGfft2gu86tgNuD12boe1/Bt6Qw8x8lPAR8JItxrVke4qKLtJcXeoFtjFvuClFaIZX7WIN3Le//Vj22bd67Haa2TRgqSW4qUFkFXdNVHbv/GKTnj7T9DEmEZKJv5dQIDAQAB"));
                 // The JSON record is encrypted with the plain key, which travels only in its
                 // RSA-encrypted form in sid.
                 requestWrapEntity.setText(AesUtils.encrypt(jsonString,key));
             } catch (Exception e) {
                 e.printStackTrace();
             }

         }

        eventRequester.send(requestWrapEntity,
                new ResponseCallback<SDKResponseEntity>() {
                    @Override
                    public void onSuccess(ApiResponse<SDKResponseEntity> apiResponse) {
                    }

                    @Override
                    public void onFailure(ApiResponse<SDKResponseEntity> apiResponse) {
                        String message ="failure:"+apiResponse.getErrNum();

                    }
                });
    }
}
