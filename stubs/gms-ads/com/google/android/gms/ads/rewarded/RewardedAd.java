// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * The reward is earned only when the video was watched to its end before the user closes it.
 */
public class RewardedAd extends FullScreenAd {
    public OnUserEarnedRewardListener rewardListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // Arguments other than the callback are ignored here, unlike the real load.
        MobileAds.answer(callback, new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        show(activity);
    }

    @Override
    public void dismiss(boolean watched) {
        if (watched && showing == this && rewardListener != null) {
            // The amount 1 and type "reward" are fixed here; the real SDK reports the reward set
            // up for the ad unit.
            rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
        }
        super.dismiss(watched);
    }
}
