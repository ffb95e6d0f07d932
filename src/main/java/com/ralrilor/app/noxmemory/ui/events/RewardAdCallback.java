/*
 * Handles the result of the rewarded ad opened by AdsDialogListener.sure. A load error shows a
 * toast on the listener's activity. A verified reward records analytics and unlocks the listener's
 * bean and key through EventSoundListActivity.unlockSound.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.app.Activity;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.thirdpart.ads.SimpleCallback;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

public class RewardAdCallback implements SimpleCallback {

    public final AdsDialogListener listener;

    public RewardAdCallback(AdsDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadError(int code, String message) {
        // Code -9 shows the ad-load error text; every other code shows the network error text.
        if (code == -9) {
            Activity activity = listener.activity;
            ToastUtil.showShort(activity, activity.getString(R.string.load_ad_error));
        } else {
            Activity activity = listener.activity;
            ToastUtil.showShort(activity, activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onRewardVerify(String rewardItem) {
        DataAnalyticsUtils.rewardAddComplete();

        // Uses the bean and key captured when the dialog was built, so the row that was tapped is
        // the one unlocked.
        listener.activity.unlockSound(listener.bean, listener.key);
    }
}
