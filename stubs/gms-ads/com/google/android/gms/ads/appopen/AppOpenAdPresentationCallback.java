// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads.appopen;

public interface AppOpenAdPresentationCallback {
    void onAppOpenAdClosed();
}
