/*
 * Declares the public surface of the ad SDK. It covers initialization with a token and app key,
 * context updates, and per-placement show and readiness calls for interstitial, rewarded video,
 * audio, banner and native ads. It also covers listener registration and show/click reporting.
 * Every ad slot is named by a placement id string, and several calls come in pairs where the later
 * one undoes a registration keyed by the same id, such as banner, native and wait listeners.
 */
package com.talvirio.sdk;

import android.content.Context;

import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;

public interface AdSdk {

    String getVersion();

    void setContext(Context context);

    void reportAdShow(NoxAd noxmobiAd);

    void reportAdClick(NoxAd noxmobiAd, OnAdClickOpenListener onAdOpenListener);

    void checkPlacementAdType(String placementId);

    void showAudio(String placementId, OnAudioShowListener audioShowListener);

    void registerBannerListener(String placementId, OnBannerShowListener bannerShowListener);

    void showInterstitial2(String placementId, final OnInterstitialShowListener interstitialListener);

    void registerNativeListener(String placementId, OnNativeShowListener templateNativeListener);

    void showRewardedVideo(String placementId, OnRewardedVideoShowListener videoShowListener);

    void requestWaitAd(String placementId, OnWaitListener onWaitListener);

    /**
     * In AdSdkImpl this must be called on the main thread, and isInitialized turns true only once
     * the main context has been built.
     */
    void init2(String token, String appKey);

    void setTestEnvironment(boolean isTest);

    void setRewardedCallbackSupport(boolean enable, String callbackURL);
    
    void stop();

    void release();

    void setApplicationContext(Context context);

    void reportAdClick(NoxAd noxmobiAd);

    void stopAudio(String placementId);

    boolean isInitialized();

    boolean isAdReady(String placementId);

    int getVersionCode();

    void removeBannerListener(String placementId);

    void cancelAudio(String placementId);

    void releaseCache(String placementId);

    boolean isStopped();

    void cancelWaitAd(String placementId);

    void removeNativeListener(String placementId);

}
