/*
 * Connects the three buttons of the rewarded-ad unlock dialog to EventSoundListActivity. "sure"
 * records an analytics click and opens a rewarded ad. It passes a RewardAdCallback that holds this
 * listener, so the verified reward can reach the stored activity, bean and key.
 */
package com.ralrilor.app.noxmemory.ui.events;

import com.ralrilor.app.noxmemory.data.entity.bean.EventSoundListBean;
import com.ralrilor.app.noxmemory.thirdpart.ads.AdCenter;
import com.ralrilor.app.noxmemory.ui.views.commondialog.BaseAdsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;

public class AdsDialogListener implements BaseAdsDialog.HandleEventListener {
    /**
     * Read by RewardAdCallback to show toasts and to call unlockSound with the bean and key below.
     */
    public final EventSoundListActivity activity;
    public final EventSoundListBean bean;
    public final String key;

    public AdsDialogListener(EventSoundListActivity activity, EventSoundListBean bean, String key) {
        this.activity = activity;
        this.bean = bean;
        this.key = key;
    }

    @Override
    public void cancel() {
        activity.startSound(4);
    }

    @Override
    public void sure() {
        DataAnalyticsUtils.rewardBtnClick();
        activity.startSound(4);
        AdCenter.sdkShowRewardedAd(new RewardAdCallback(this));
    }

    @Override
    public void goVip() {
        // The simple class name is passed as the entry name, the same string used as "enter_name"
        // for the VIP tips dialog.
        VipActivity.launchActivity(activity, EventSoundListActivity.class.getSimpleName());
    }
}
