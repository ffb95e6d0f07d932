/*
 * Shows a list of sound packs and lets the user download, unpack and use, unlock by rewarded ad or
 * VIP, or delete each one. The presenter reloads the list on every resume and rechecks item states
 * after download, delete and unlock. Results arrive through showData, which refills the shared
 * soundList behind the adapter. A tap on an item acts on the bean's integer state and opens
 * bottom-sheet pagers, whose results come back as EventBus events handled on the main thread.
 * initView and initListener rely on the adapter and loading dialog that initVariable creates.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.data.entity.bean.SoundDeleteEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.SoundOperateEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemChildClickListener;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.thirdpart.ads.AdCenter;
import com.ralrilor.app.noxmemory.thirdpart.ads.SimpleCallback;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.adapter.PunctualTimeSoundAdapter;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundBean;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundDownloadEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.PunctualTimeSoundListContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.PunctualTimeSoundListPresenter;
import com.ralrilor.app.noxmemory.ui.views.commondialog.BaseAdsDialog;
import com.ralrilor.app.noxmemory.ui.views.commonpager.CommonDeletePager;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.SpeechUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of the list contract: the presenter calls showData with loaded beans and is asked to
 * recheck states through checkDataState.
 */
public class PunctualTimeSoundListActivity extends BaseActivity<PunctualTimeSoundListPresenter> implements PunctualTimeSoundListContract.PunctualTimeSoundListView{
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Built over the same soundList instance, so clearing and refilling that list in showData
     * changes what the adapter shows without replacing its data.
     */
    private PunctualTimeSoundAdapter adapter;
    /**
     * Positions carried in click, operate and delete events index into this list, so they must
     * match the adapter's item order.
     */
    private List<PunctualTimeSoundBean> soundList;
    private TextView emptyTextView;
    private TextView emptyActionView;
    private View emptyView;
    /**
     * One dialog instance, shown when an unzip starts and dismissed through hideLoading when it
     * ends.
     */
    private NetworkLoadingDialog loadingDialog;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context,PunctualTimeSoundListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_punctual_time_sound_list;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // One listener shared by every state-1 tap, so a loading dialog covers each unzip until it
        // succeeds or fails; failure also shows a toast.
        SpeechUtils.UnzipListener listener = new SpeechUtils.UnzipListener() {
            @Override
            public void onStart() {
                loadingDialog.show(PunctualTimeSoundListActivity.this);
            }

            @Override
            public void onError() {
                hideLoading();
                ToastUtil.showShort(PunctualTimeSoundListActivity.this,R.string.sound_unzip_failure);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }
        };
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // BaseQuickAdapter only reports child clicks for view ids registered here, so only these
        // two views reach the listener below.
        adapter.addChildClickViewIds(R.id.cl_operate,R.id.iv_more);
        adapter.setOnItemChildClickListener(new NoxDebouncingItemChildClickListener() {
            @Override
            public void onDebouncingItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The adapter position is used directly as an index into soundList.
                PunctualTimeSoundBean bean = soundList.get(position);
                if (id == R.id.cl_operate) {
                    // From the branch comments: 0 means not downloaded, 1 downloaded and ready to
                    // unzip and use, 2 in use, 3 locked behind an ad, 4 locked behind VIP. Any
                    // other value does nothing.
                    switch (bean.getState()){
                        case 0:
                            //下载
                            startDownloadPager(bean,bean.getKey(),bean.getName(),bean.getDescription(),bean.getSize(),bean.getFileName(),bean.getDownloadUrl());
                            break;
                        case 1:
                            //解压使用
                            BundleWrapper bundle = new BundleWrapper();
                            // The event name embeds the key, so key "abc" logs
                            // "tools_hourly_used_abc".
                            DataAnalytics.getInstance().sendEventLog("tools_hourly_used_"+bean.getKey(),bundle);
                            SpeechUtils.executeUnzip(bean.getKey(),bean,bean.getFileName(),listener);
                            break;
                        case 2:
                            LogUtil.i(TAG,"使用中了，没有操作了吧");
                            //使用中了，没有操作了吧
                            break;
                        case 3:
                            //弹看广告窗
                            showRewardAdsDialog(bean,bean.getKey());
                            break;
                        case 4:
                           // 弹vip解锁弹窗
                            showVipUnlockDialog(bean,bean.getKey());
                            break;
                    }
                }
                // The delete option is offered only for states 1 and 2. A state-0 or state-3 item
                // opens the same pager with isShowDelete false.
                if (id == R.id.iv_more) {
                    //更多操作
                    if (bean.getState() == 1 || bean.getState() == 2 ){
                        showSoundOperatePager(bean.getImgSrc(),bean.getName(),position,true);
                    }else {
                        showSoundOperatePager(bean.getImgSrc(),bean.getName(),position,false);
                    }

                }
            }
        });
    }

    /**
     * Any exception from dismissing is logged and not rethrown, so an unzip callback cannot crash
     * the screen.
     */
    private void hideLoading() {
        try {
            loadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void initVariable() {
        // Needed so the three @Subscribe methods below receive events.
        useEventBus(true);
        BundleWrapper bundle = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog("tools_hourly_sound",bundle);
        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
        mPresenter = new PunctualTimeSoundListPresenter(this);
        soundList = new ArrayList<>();
        adapter = new PunctualTimeSoundAdapter(R.layout.item_punctual_time_sound, soundList);
    }

    @Override
    public void initView() {
        setHeadText(getHeadMiddle(),getString(R.string.punctual_time_sound_setting));
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The empty view starts as a time-out message with a retry action that reloads the list.
        // The array holds the root view, the message text and the action text at indexes 0, 1 and
        // 2.
        View[] view = ComnUtil.getEmptyView(this, R.string.time_out, R.string.retry, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        emptyView = view[0];
        emptyTextView = (TextView) view[1];
        emptyActionView = (TextView) view[2];
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Reloading on every resume picks up changes made while the user was on another screen,
        // such as the VIP page.
        super.onResume();
        requestData();
    }

    private void requestData() {
        mPresenter.loadData(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPunctualTimeSoundDownloadEvent(PunctualTimeSoundDownloadEvent event){
        if (event != null){
            mPresenter.checkDataState(soundList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSoundDeleteEvent(SoundDeleteEvent event){
        if (event != null){
            int position = event.position;
            PunctualTimeSoundBean bean = soundList.get(position);
            String key = bean.getKey();
            // On success the item returns to state 3 if its key is in the seen-ads set, so an
            // already unlocked sound stays unlocked. Otherwise it returns to state 0. Failure only
            // shows a toast and leaves the state unchanged.
            if (SpeechUtils.deleteZip(key)) {
                if (SpeechUtils.getSeenAdsSounds().contains(key))
                    SpeechUtils.changeSoundState(key,bean, 3);
                else SpeechUtils.changeSoundState(key,bean, 0);
            }else {
                ToastUtil.showShort(this, R.string.delete_sound_failed);
            }
            // Checked even when deleting the zip failed. If the deleted sound is the one in use,
            // its unpacked files are removed and every sound is marked not in use.
            if (SpeechUtils.getUsingSound().equals(key)) {//更新零点音配置
                if (SpeechUtils.deleteSounds()) {//删除解压资源
                    SpeechUtils.changeAllSoundNotUsed();
                } else {
                    ToastUtil.showShort(this, R.string.delete_sound_failed);
                }
            }
            // Runs in every case so the list reflects whatever state changes happened above.
            mPresenter.checkDataState(soundList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSoundOperateEvent(SoundOperateEvent event){
        if (event != null){
            // Only operation 1, delete, is handled. The confirm pager carries a SoundDeleteEvent
            // with the same position, which later arrives at getSoundDeleteEvent.
            switch (event.operate){
                case 1:
                    //弹删除窗
                    PunctualTimeSoundBean bean = soundList.get(event.position);
                    Bundle bundle = CommonDeletePager.getBundle(String.format(StringUtil.getString(this,R.string.delete_sound),bean.getName()),null, null, new SoundDeleteEvent(event.position), null);
                    BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), CommonDeletePager.class,bundle);
                    break;
                default:
            }

        }
    }

    @Override
    public void showData(boolean isVipOrLastWeek, List<PunctualTimeSoundBean> list) {
        soundList.clear();
        soundList.addAll(list);
        // The empty text changes only when the flag is true and the list is empty. An empty list
        // with the flag false keeps the time-out and retry text.
        if (isVipOrLastWeek && soundList.isEmpty()) {
            emptyTextView.setText(R.string.on_time_sound_list_empty);
            emptyActionView.setVisibility(View.GONE);
        }
        // Must follow the list change so the RecyclerView redraws from the refilled soundList.
        ViewUtil.rvNotifyDataSetChanged(rv);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int color = getResColor(R.color.white);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tb,0);
        ComnUtil.setEmptyViewTheme(this,emptyView);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int color = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tw,0);
        ComnUtil.setEmptyViewTheme(this,emptyView);
    }

    private static final String TAG = PunctualTimeSoundListActivity.class.getSimpleName();

    /**
     * 下载类型的下载页面
     */
    private void startDownloadPager(PunctualTimeSoundBean bean, String key, String name, String description, long size, String file_name, String download_url){
        startSound(4);
        SpeechUtils.deleteZip(file_name);
        Bundle args = ComnUtil.getBundleWithStr("name", name);
        args.putString("key", key);
        args.putString("description", description);
        args.putLong("size", size);
        args.putString("file_name", file_name);
        args.putString("download_url", download_url);
        args.putParcelable("bean", bean);
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), PunctualTimeDownloadPager.class, args);
    }

    /**
     * VIP variant of the unlock dialog. It passes no HTML first line and no sure text, and its
     * boolean is false. The ad variant below passes both, with true.
     */
    private void showVipUnlockDialog(PunctualTimeSoundBean bean, String key) {
        String toBeUnlocked = StringUtil.getString(this, R.string.on_time_sound_ads_content);
        String setup_final = String.format(StringUtil.getString(this, R.string.ads_title_format), toBeUnlocked);
        String be_vip_unlock = String.format(StringUtil.getString(this, R.string.be_vip_unlock_format), toBeUnlocked);

        String content = String.format(StringUtil.getString(this, R.string.ads_content1_vip_format), toBeUnlocked);
        String content2 = StringUtil.getString(this, R.string.on_time_sound_ads_content2);
        Spanned content1 = null;
        showAdsDialog(bean, key, setup_final, content1, content, content2, null ,be_vip_unlock, false);
    }

    /**
     * The listener stores the bean and key so the dialog's callbacks know which sound to unlock.
     * The reward-button-shown analytics event is logged for both the ad and the VIP variant.
     */
    private void showAdsDialog(PunctualTimeSoundBean bean, String key, String title, Spanned content1, String formatContent, String formatContent2, String sure, String be_vip_unlock, boolean trueOrFalse) {
        BaseAdsDialog dialog = new BaseAdsDialog(
                title,
                content1,
                formatContent,
                formatContent2,
                sure,
                be_vip_unlock,
                trueOrFalse,
                new AdsDialogListener(this, bean, key));
        dialog.show(this);
        //看广告按钮展示
        DataAnalyticsUtils.rewardBtnShow();
    }

    private void showRewardAdsDialog(PunctualTimeSoundBean bean, String key) {
        String toBeUnlocked = StringUtil.getString(this, R.string.on_time_sound_ads_content);
        String setup_final = String.format(StringUtil.getString(this, R.string.ads_title_format), toBeUnlocked);
        String sure = String.format(StringUtil.getString(this, R.string.ads_sure_format), toBeUnlocked);
        String be_vip_unlock = String.format(StringUtil.getString(this, R.string.be_vip_unlock_format), toBeUnlocked);

        // Html.fromHtml renders any markup in the formatted string, so this line becomes a styled
        // Spanned, not plain text.
        Spanned content1 = Html.fromHtml(String.format(StringUtil.getString(this, R.string.ads_content1_format), toBeUnlocked));
        String content = null;
        String content2 = StringUtil.getString(this, R.string.on_time_sound_ads_content2);
        showAdsDialog(bean, key, setup_final, content1, content, content2, sure, be_vip_unlock, true);
    }

    /**
     * Runs after the ad reward is verified. It resets the app language, moves the sound to state 0
     * so it can be downloaded, then rechecks the list.
     */
    private void onSoundUnlocked(PunctualTimeSoundBean bean,String key) {
        ComnUtil.initAppLanguageAfterAds(this);
        SpeechUtils.changeSoundState(key,bean, 0);
        mPresenter.checkDataState(soundList);
    }

    /**
     * The chosen action comes back as a SoundOperateEvent carrying pos, handled by
     * getSoundOperateEvent.
     */
    private void showSoundOperatePager(String soundIconUrl, String soundName, int pos, boolean isShowDelete) {
        Bundle bundle = SoundOperatePager.getBundle(soundIconUrl,soundName,pos,isShowDelete);
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), SoundOperatePager.class,bundle);
    }


    /**
     * A static nested class with an explicit activity field. It carries the bean and key from the
     * dialog to the reward callback.
     */
    private static class AdsDialogListener implements BaseAdsDialog.HandleEventListener {

        private final PunctualTimeSoundListActivity activity;
        private final PunctualTimeSoundBean bean;
        private final String key;

        AdsDialogListener(PunctualTimeSoundListActivity activity, PunctualTimeSoundBean bean, String key) {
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
            // The reward callback keeps this listener, so the unlock reaches the same activity,
            // bean and key.
            AdCenter.sdkShowRewardedAd(new RewardCallback(this));
        }

        @Override
        public void goVip() {
            // Passes this screen's simple class name as the source of the VIP page launch.
            VipActivity.launchActivity(activity,PunctualTimeSoundListActivity.class.getSimpleName());
        }
    }

    private static class RewardCallback implements SimpleCallback {
        private final AdsDialogListener dialogListener;

        RewardCallback(AdsDialogListener listener) {
            dialogListener = listener;
        }

        @Override
        public void onRewardVerify(String source) {
            DataAnalyticsUtils.rewardAddComplete();
            // Unlocks the sound only after the ad SDK verifies the reward, not when the ad merely
            // closes.
            dialogListener.activity.onSoundUnlocked(dialogListener.bean, dialogListener.key);
        }

        @Override
        public void loadError(int code, String message) {
            // Code -9 shows the ad-load error. Every other code shows the generic network error.
            if (code == -9) ToastUtil.showShort(dialogListener.activity, dialogListener.activity.getString(R.string.load_ad_error));
            else ToastUtil.showShort(dialogListener.activity, dialogListener.activity.getString(R.string.network_error));
        }
    }
}
