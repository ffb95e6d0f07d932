// Stand-in for Unity Ads 4.x (com.unity3d.ads), which no registry serves: it initializes, but no ad ever fills here.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
