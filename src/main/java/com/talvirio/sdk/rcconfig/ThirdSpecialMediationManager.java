/*
 * Every call resolves the placement's branch again from RCConfigManager and passes it, with the
 * placement id, to ThirdSpecialMediationManagerHelper, so no branch is cached here. The class
 * holds no state of its own; its single eager instance is shared.
 */
package com.talvirio.sdk.rcconfig;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;

/**
 * The third-party mediation branch of a placement: when remote config names a mediation source
 * for it, loads and shows go through that source (by ThirdSpecialMediationManagerHelper) instead
 * of the SDK's own cache.
 */
public class ThirdSpecialMediationManager {
    public static final ThirdSpecialMediationManager instance = new ThirdSpecialMediationManager();

    public static ThirdSpecialMediationManager getInstance() {
        return instance;
    }

    public boolean isThirdSpecialMediationBranch(String placementId) {
        return RCConfigManager.getInstance().isABTestThirdMediationBranch(placementId);
    }

    /**
     * Returned exactly as RCConfigManager gives it; the methods below pass it on without calling
     * isThirdSpecialMediationBranch themselves.
     */
    public String getBranch(String placementId) {
        return RCConfigManager.getInstance().getRCConfigSource(placementId);
    }

    public boolean hasAvailableAd(String placementId) {
        // The branch is the first helper argument here and in the show methods, but the second in
        // the fetch methods; keep that order when editing the helper calls.
        return ThirdSpecialMediationManagerHelper.getInstance().hasAvailableAd(getBranch(placementId), placementId);
    }

    public void showInterstitial(String placementId, OnInterstitialShowListener listener) {
        // Because the branch is read at show time, a config change after fetching can send the
        // show to a different source than the one the fetch used.
        ThirdSpecialMediationManagerHelper.getInstance().showInterstitialAd(getBranch(placementId), placementId, listener);
    }

    public void showRewardedVideoAd(String placementId, OnRewardedVideoShowListener listener) {
        ThirdSpecialMediationManagerHelper.getInstance().showRewardedVideoAd(getBranch(placementId), placementId, listener);
    }

    public void fetchBannerByMediationBranch(AdSize adSize, String placementId, int nativeType, OnAdCacheStartListener listener) {
        ThirdSpecialMediationManagerHelper.getInstance().fetchBanner(placementId, getBranch(placementId), adSize, nativeType, listener);
    }

    public void fetchNativeByMediationBranch(int nativeType, AdSize adSize, String placementId, OnAdCacheStartListener listener) {
        // Uses the same helper argument order as fetchBanner, even though this method takes
        // nativeType before adSize.
        ThirdSpecialMediationManagerHelper.getInstance().fetchNative(placementId, getBranch(placementId), adSize, nativeType, listener);
    }

    public void fetchInterstitialByMediationBranch(String placementId, OnAdCacheStartListener listener) {
        ThirdSpecialMediationManagerHelper.getInstance().fetchInterstitial(placementId, getBranch(placementId), listener);
    }

    public void fetchRewardedVideoByMediationBranch(String placementId, OnAdCacheStartListener listener) {
        ThirdSpecialMediationManagerHelper.getInstance().fetchRewardedVideo(placementId, getBranch(placementId), listener);
    }
}
