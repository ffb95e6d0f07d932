/*
 * Screen that lists event ringtones and lets the user download, select and preview, unlock through
 * rewarded ads, or delete them. The presenter fills soundList. Each tap is routed by the bean's
 * state. Selecting posts the chosen key on EventBus and asks the presenter to recompute every
 * row's state. Download, delete and VIP-tip results come back as EventBus events handled below.
 * The nested EventSoundUtil keeps downloading, downloaded and ad-unlocked keys as comma-joined
 * SPUtils strings, and downloaded beans as Gson JSON. initVariable must run before initView and
 * initListener, because they use the adapter it creates.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.EventSoundListBean;
import com.ralrilor.app.noxmemory.data.entity.bean.SoundDeleteEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.event.EventSoundDownloadEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemChildClickListener;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.adapter.EventSoundAdapter;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.mvp.contract.EventSoundListContract;
import com.ralrilor.app.noxmemory.ui.mvp.presenter.EventSoundListPresenter;
import com.ralrilor.app.noxmemory.ui.views.commondialog.BaseAdsDialog;
import com.ralrilor.app.noxmemory.ui.views.commonpager.CommonDeletePager;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.FileUtils;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.SpeechUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.ViewUtil;
import com.ralrilor.app.noxmemory.utils.zip.BackupZipManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventSoundListActivity extends BaseActivity<EventSoundListPresenter> implements EventSoundListContract.EventSoundListView {

    /**
     * The adapter is built on this same list object, so rows must be changed in place (as showData
     * does) and the field never reassigned.
     */
    public List<EventSoundListBean> soundList;
    public EventSoundAdapter soundAdapter;
    /**
     * Starts as the "using_id" intent extra and is replaced by selectSound. It is passed to the
     * presenter so it can mark which row is in use.
     */
    public String selectedSoundKey;
    /**
     * Written by selectSound just before prepareRunnable is posted; the runnable reads it when it
     * runs.
     */
    public String soundUri;
    /**
     * Only indexes 0 and 1 are read, for the first two rows, which play bundled raw resources
     * instead of downloaded files.
     */
    public String[] localSoundResNames;

    public static final String TAG = EventSoundListActivity.class.getSimpleName();
    public VipTipsDialog vipTipsDialog;
    /**
     * At most one player is kept; releasePlayer releases it and sets this to null, so a later call
     * does nothing.
     */
    public MediaPlayer mediaPlayer;
    public Handler handler;

    @BindView(R.id.ll)
    public LinearLayout ll;

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Frees the player once a preview has finished, so nothing is held between previews.
     */
    public MediaPlayer.OnCompletionListener completionListener = mp -> releasePlayer();

    /**
     * Playback starts here and not in prepareRunnable, because prepareAsync returns before the
     * source is ready.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
        }
    };

    /**
     * Each run releases any current player first, so starting a new preview stops the old one
     * instead of overlapping it.
     */
    public Runnable prepareRunnable = new Runnable() {
        @Override
        public void run() {
            releasePlayer();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(EventSoundListActivity.this, Uri.parse(soundUri));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnCompletionListener(completionListener);
                // Preparation runs in the background; if setDataSource throws, the stack trace is
                // printed and no preview starts.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_sound_list;
    }

    @Override
    public void initVariable() {
        // Required for the @Subscribe handlers below to get download, delete and VIP-tip events.
        useEventBus(true);
        // Runs at screen creation, before any new download can start, on every key still left in
        // the downloading list.
        EventSoundUtil.checkDownload();
        handler = new Handler();
        mPresenter = new EventSoundListPresenter(this);
        soundList = new ArrayList<>();
        // Shares soundList with the adapter, so showData's clear and addAll appear in the
        // RecyclerView.
        soundAdapter = new EventSoundAdapter(R.layout.item_event_sound, soundList);
        selectedSoundKey = getIntent().getStringExtra("using_id");
        localSoundResNames = getResources().getStringArray(R.array.local_sound_resource);
        vipTipsDialog = new VipTipsDialog();
        // Arguments for the VIP tips dialog. The "enter_name" value is what getVipTipsEvent
        // compares before opening the VIP screen.
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", EventSoundListActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this, R.string.event_ring_vip_tip));
        // Both limits use the same calls that downloadSound checks, so the dialog shows the
        // numbers actually enforced.
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(10)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(10)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void initView() {
        setHeadText(getHeadMiddle(), getString(R.string.select_ring));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(soundAdapter);
    }

    /**
     * Empty; rows are loaded in onResume, so they are also refreshed each time the screen comes
     * back.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());

        // Only these two child views send clicks; a tap elsewhere on the row does nothing here.
        soundAdapter.addChildClickViewIds(R.id.cl_operate, R.id.iv_delete);
        soundAdapter.setOnItemChildClickListener(new NoxDebouncingItemChildClickListener() {
            @Override
            public void onDebouncingItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                EventSoundListBean bean = soundList.get(position);
                if (id == R.id.cl_operate) {
                    // Routes by row state: 0 starts a download, 1 selects and previews, 2 only
                    // logs, 3 offers an ad to unlock use, and 4 offers an ad to unlock download.
                    switch (bean.getState()) {
                        case 0:
                            downloadSound(bean, position, bean.getKey(), bean.getName(), "", bean.getSize(), bean.getFileName(), bean.getDownloadUrl());
                            break;

                        case 1:
                            selectSound(bean, true);
                            break;

                        case 2:
                            LogUtil.i(TAG, "使用中了，没有操作了吧");
                            break;

                        case 3:
                            //需要看广告
                            showUseAdsDialog(bean, bean.getKey());
                            break;

                        case 4:
                            //需要看广告
                            showDownloadAdsDialog(bean, bean.getKey());
                            break;

                        default:
                            break;
                    }

                }
                // Checked separately from the switch above, so the delete icon works whatever the
                // row's state is.
                if (id == R.id.iv_delete) {
                    showDeleteDialog(position);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees any preview when the screen leaves the foreground, so audio does not
        // keep playing behind another screen.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so states changed by the download pager, delete pager or VIP
        // screen show up on return.
        loadSounds();
    }

    /**
     * Stops only a player that is still playing, then always releases it and clears the field.
     * Called on completion, on pause and before each new preview.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Called by RewardAdCallback once a reward is verified. The work runs through
     * ComnUtil.commonCatch, after the app language is reapplied through ComnUtil.
     */
    public final void unlockSound(EventSoundListBean bean, String key) {
        ComnUtil.commonCatch(TAG, () -> {
            ComnUtil.initAppLanguageAfterAds(this);
            // State 0 adds the key to the seen-ads list and removes it from both downloaded
            // records; the presenter then recomputes every row.
            EventSoundUtil.changeSoundState(bean, key, 0);
            mPresenter.checkDataState(selectedSoundKey, soundList);
        });
    }

    public final void loadSounds() {
        mPresenter.loadData(this, selectedSoundKey);
    }

    @Override
    public void showData(List<EventSoundListBean> dataList) {
        // Replaces the contents in place, since the adapter holds this exact list.
        soundList.clear();
        soundList.addAll(dataList);
        ViewUtil.rvNotifyDataSetChanged(rv);
    }

    /**
     * Checks the downloaded count against the normal limit, then the VIP limit. For example, if
     * getNormalMaxNum returned 5 and 5 sounds were downloaded, a VIP user under the VIP limit
     * still gets the dialog. A VIP user at that limit gets a toast with the limit, and any other
     * user gets the VIP tips dialog.
     */
    public final void downloadSound(EventSoundListBean bean, int position, String key, String name, String description, long size, String fileName, String downloadUrl) {
        startSound(4);
        // The count comes from the persisted downloaded-key list, not from the rows on screen.
        int downloadedSize = EventSoundUtil.getDownloadedSounds().size();
        if (downloadedSize < ComnUtil.getNormalMaxNum(10)) {
            showDownloadDialog(bean, position, key, name, description, size, fileName, downloadUrl);
        } else {
            if (VipUtil.isVip()) {
                int maxNum = ComnUtil.getVipMaxNum(10);
                if (downloadedSize < maxNum) {
                    showDownloadDialog(bean, position, key, name, description, size, fileName, downloadUrl);
                } else {
                    ToastUtil.showShort(this, String.format(StringUtil.getString(this, R.string.how_many_download_most), maxNum));
                }
            } else {
                vipTipsDialog.show(this);
            }
        }

    }

    /**
     * Shared by tap-to-use (preview true) and by the delete handler's fallback (preview false),
     * which sets the key and notifies without playing.
     */
    public final void selectSound(EventSoundListBean bean, boolean preview) {
        int position = soundList.indexOf(bean);
        selectedSoundKey = bean.getKey();
        // The first two list positions map to raw resources named in localSoundResNames; later
        // rows use the downloaded file path built from the key.
        if (position < 2) {
            soundUri = "android.resource://" + MApp.getApplication().getPackageName() + "/raw/" + localSoundResNames[position];
        } else {
            soundUri = EventSoundUtil.getSoundPath(bean.getKey());
        }
        if (preview) {
            // Removing the pending post before posting again means quick repeated taps within 100
            // ms start only the last preview.
            handler.removeCallbacks(prepareRunnable);
            handler.postDelayed(prepareRunnable, 100);
        }

        // Broadcasts the chosen key with message type 7 so other EventBus subscribers can store
        // it.
        AddEventEventBusBean busBean = new AddEventEventBusBean();
        busBean.setMagType(7);
        busBean.setSoundId(selectedSoundKey);
        EventBus.getDefault().post(busBean);

        mPresenter.checkDataState(selectedSoundKey, soundList);
    }

    /**
     * The use-unlock variant passes HTML content as a Spanned, and passes sure text with showSure
     * true.
     */
    public final void showUseAdsDialog(EventSoundListBean bean, String key) {
        String content1 = StringUtil.getString(this, R.string.event_sound_ads_content1);
        String content2 = StringUtil.getString(this, R.string.event_sound_ads_content2);
        String title = String.format(StringUtil.getString(this, R.string.ads_title_format), content1);
        String sureText = String.format(StringUtil.getString(this, R.string.ads_sure_format), content1);
        String vipText = String.format(StringUtil.getString(this, R.string.be_vip_unlock_format), content1);

        String content1Str = String.format(StringUtil.getString(this, R.string.ads_content1_format), content1);

        showAdsDialog(bean, key, title, Html.fromHtml(content1Str), null,
                String.format(StringUtil.getString(this, R.string.ads_content2_format), content2),
                sureText, vipText, true);
    }

    /**
     * The download-unlock variant passes plain content, no sure text and showSure false, unlike
     * showUseAdsDialog.
     */
    public final void showDownloadAdsDialog(EventSoundListBean bean, String key) {
        String content1 = StringUtil.getString(this, R.string.event_sound_ads_content1);
        String content2 = StringUtil.getString(this, R.string.event_sound_ads_content2);
        String title = String.format(StringUtil.getString(this, R.string.ads_title_format), content1);
        String vipText = String.format(StringUtil.getString(this, R.string.be_vip_unlock_format), content1);

        String content1Str = String.format(StringUtil.getString(this, R.string.ads_content1_vip_format), content1);

        showAdsDialog(bean, key, title, null, content1Str,
                String.format(StringUtil.getString(this, R.string.ads_content2_format), content2),
                null, vipText, false);
    }

    public final void showAdsDialog(EventSoundListBean bean, String key, String title, Spanned contentSpanned, String content, String content2, String sureText, String vipText, boolean showSure) {
        // A new AdsDialogListener captures this bean and key, so the reward callback unlocks the
        // row that was tapped.
        new BaseAdsDialog(title, contentSpanned, content, content2, sureText, vipText, showSure, new AdsDialogListener(this, bean, key)).show(this);
        DataAnalyticsUtils.rewardBtnShow();
    }

    /**
     * Sends every download field, the Parcelable bean and the list position in the bundle to
     * EventSoundDownloadPager.
     */
    public void showDownloadDialog(EventSoundListBean bean, int position, String key, String name, String description, long size, String fileName, String downloadUrl) {
        Bundle bundle = ComnUtil.getBundleWithStr("name", name);
        bundle.putString("key", key);
        bundle.putInt("position", position);
        bundle.putString("description", description);
        bundle.putLong("size", size);
        bundle.putString("file_name", fileName);
        bundle.putString("download_url", downloadUrl);
        bundle.putParcelable("bean", bean);
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventSoundDownloadPager.class, bundle);
    }

    public final void showDeleteDialog(int position) {
        EventSoundListBean bean = soundList.get(position);
        String title = String.format(StringUtil.getString(this, R.string.delete_event_ring), bean.getName());
        // The row position is carried inside the SoundDeleteEvent, which comes back to
        // getSoundDeleteEvent.
        Bundle bundle = CommonDeletePager.getBundle(title, null, null, new SoundDeleteEvent(position), null);
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), CommonDeletePager.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventSoundDownloadEvent(EventSoundDownloadEvent event) {
        if (event != null) {
            // soundPosition indexes soundList directly, so the list must not have been reloaded
            // into a different order since the download started.
            EventSoundListBean soundListBean = soundList.get(event.soundPosition);
            mPresenter.checkDataState(selectedSoundKey, soundList);

            // Rows are recomputed before the bean is saved to the database through the presenter.
            mPresenter.saveSound2Db(this, soundListBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void getSoundDeleteEvent(SoundDeleteEvent event) {
        if (event != null) {
            EventSoundListBean soundListBean = soundList.get(event.position);
            String key = soundListBean.getKey();
            // The file is found by the bean's file name plus ".mp3" in the event_rings folder.
            boolean delete = EventSoundUtil.deleteSound(soundListBean.getFileName());
            if (delete) {
                // A sound already in the seen-ads list goes to state 3, which removes it from that
                // list and the downloaded records. Any other sound goes to state 0, which adds it
                // to the seen-ads list.
                if (EventSoundUtil.getSeenAdsSounds().contains(key)) {
                    EventSoundUtil.changeSoundState(soundListBean, key, 3);
                } else {
                    EventSoundUtil.changeSoundState(soundListBean, key, 0);
                }

                // If the deleted sound was in use, the first row becomes the selection without a
                // preview, and the new key is broadcast.
                if (selectedSoundKey.equals(key)) {
                    EventSoundListBean soundListBean1 = soundList.get(0);
                    selectSound(soundListBean1, false);
                }

                mPresenter.removeSoundFromDb(this, soundListBean);
                //把所有选中该事件音效的事件的音效之间都删除
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    int result = UserEventDaoMgr.updateListEventSoundId(key, "0763d5ca041a4cafa102bb24cfa519b9");
                    emitter.onNext(result);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                    }
                });
            } else {

                ToastUtil.showShort(this, R.string.delete_sound_failed);
            }
            // Runs whether or not the file was deleted, so the rows always match the persisted
            // state.
            loadSounds();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        // Other screens can post VipTipsEvent too; only an event whose entry name matches this
        // class's simple name opens the VIP screen.
        if (event != null && event.enterName.equals(EventSoundListActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, event.enterName);
        }
    }

    /**
     * Static helpers that keep per-sound state across launches: the downloading, downloaded and
     * seen-ads key lists are comma-joined strings in SPUtils, and the downloaded beans are a Gson
     * JSON array.
     */
    public static class EventSoundUtil {
        public static final String MP3_SUFFIX = ".mp3";

        /**
         * Only states 3, 0 and 1 change storage; any other value does nothing. Each branch reads
         * the current list, changes it and writes it back.
         */
        public static void changeSoundState(EventSoundListBean soundListBean, String key, int state) {
            if (state == 3) {
                //看过广告的列表要移除
                ArrayList<String> seenAdsSounds = getSeenAdsSounds();
                if (seenAdsSounds.contains(key)) {
                    // ArrayList.remove(Object) removes only the first match, so a key stored twice
                    // would still leave one copy.
                    seenAdsSounds.remove(key);
                }
                SPUtils.getInstance().put("event_sound_seen_ads", EventSoundUtil.joinSounds(seenAdsSounds), true);
                //移除所有已下载的列表
                ArrayList<String> downloadedSounds = getDownloadedSounds();
                if (downloadedSounds.contains(key)) {
                    downloadedSounds.remove(key);
                }
                SPUtils.getInstance().put("event_sound_downloaded", EventSoundUtil.joinSounds(downloadedSounds), true);

                // Uses the iterator to remove items, because removing through the list while
                // looping with for-each would throw ConcurrentModificationException.
                List<EventSoundListBean> downloadedData = getDownloadedData();
                Iterator<EventSoundListBean> iterator = downloadedData.iterator();
                while (iterator.hasNext()) {
                    EventSoundListBean next = iterator.next();
                    if (next.getKey().equals(key)) {
                        iterator.remove();
                    }
                }
                SPUtils.getInstance().put("event_sound_downloaded_data", GsonProvider.getGson().toJson(downloadedData));

            }
            //如果是要下载变未下载而且看过广告
            if (state == 0) {
                //添加到看过的事件列表里面
                ArrayList<String> seenAdsSounds = getSeenAdsSounds();
                // Added without a contains check, unlike state 3's removal.
                seenAdsSounds.add(key);
                SPUtils.getInstance().put("event_sound_seen_ads", EventSoundUtil.joinSounds(seenAdsSounds), true);
                //移除所有已下载的列表
                ArrayList<String> downloadedSounds = getDownloadedSounds();
                if (downloadedSounds.contains(key)) {
                    downloadedSounds.remove(key);
                }
                SPUtils.getInstance().put("event_sound_downloaded", EventSoundUtil.joinSounds(downloadedSounds), true);

                List<EventSoundListBean> downloadedData = getDownloadedData();
                Iterator<EventSoundListBean> iterator = downloadedData.iterator();
                while (iterator.hasNext()) {
                    EventSoundListBean next = iterator.next();
                    if (next.getKey().equals(key)) {
                        iterator.remove();
                    }
                }
                SPUtils.getInstance().put("event_sound_downloaded_data", GsonProvider.getGson().toJson(downloadedData));

            }

            //如果是要改为已下载
            if (state == 1) {
                ArrayList<String> downloadedSounds = getDownloadedSounds();
                // Appended to both the key list and the bean list, so both records grow together.
                downloadedSounds.add(key);
                SPUtils.getInstance().put("event_sound_downloaded", EventSoundUtil.joinSounds(downloadedSounds), true);

                List<EventSoundListBean> downloadedData = getDownloadedData();
                downloadedData.add(soundListBean);
                SPUtils.getInstance().put("event_sound_downloaded_data", GsonProvider.getGson().toJson(downloadedData));
            }

        }

        /**
         * Joins with commas and no trailing separator: ["a","b","c"] gives "a,b,c", and an empty
         * list gives "", which the getters read back as an empty list.
         */
        public static String joinSounds(List<String> sounds) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < sounds.size(); i++) {
                ids.append(sounds.get(i));
                if (i != sounds.size() - 1) {
                    ids.append(",");
                }
            }
            return ids.toString();

        }

        /**
         * Passes each key still in the downloading list to SpeechUtils.deleteZip. These are keys
         * set by setDownloading and not yet cleared by setDownloaded.
         */
        public static void checkDownload() {
            ArrayList<String> downloadingSounds = getDownloadingSounds();
            if (!downloadingSounds.isEmpty()) {
                for (String downloadingSound : downloadingSounds) {
                    SpeechUtils.deleteZip(downloadingSound);
                }
            }
        }

        /**
         * Adds the key only if it is absent, then writes the same comma-joined form that
         * joinSounds produces.
         */
        public static void setDownloading(String key) {
            ArrayList<String> downloadingSounds = getDownloadingSounds();
            if (!downloadingSounds.contains(key)) {
                downloadingSounds.add(key);
            }
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < downloadingSounds.size(); i++) {
                ids.append(downloadingSounds.get(i));
                if (i != downloadingSounds.size() - 1) {
                    ids.append(",");
                }
            }
            SPUtils.getInstance().put("event_sound_downloading", ids.toString());
        }

        /**
         * Removes the key if present and writes the rest back; an unknown key rewrites the list
         * unchanged.
         */
        public static void setDownloaded(String key) {
            ArrayList<String> downloadingSounds = getDownloadingSounds();
            if (downloadingSounds.contains(key)) {
                downloadingSounds.remove(key);
            }
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < downloadingSounds.size(); i++) {
                ids.append(downloadingSounds.get(i));
                if (i != downloadingSounds.size() - 1) {
                    ids.append(",");
                }
            }
            SPUtils.getInstance().put("event_sound_downloading", ids.toString());
        }

        public static ArrayList<String> getDownloadingSounds() {
            String downloadingSoundsStr = SPUtils.getInstance().getString("event_sound_downloading", "");
            // Without this check, "".split(",") would return [""], so an empty preference would
            // give a list holding one empty key.
            if (!TextUtils.isEmpty(downloadingSoundsStr)) {
                String[] downloadingStrs = downloadingSoundsStr.split(",");
                return new ArrayList<String>(Arrays.asList(downloadingStrs));
            }
            return new ArrayList<>();
        }

        public static boolean deleteSound(String fileName) {
            // For a file name "x" this deletes event_rings/x.mp3 and returns FileUtils' success
            // flag.
            return FileUtils.delete(getAbsParentFilePath() + File.separator + fileName + MP3_SUFFIX);
        }

        public static String getAbsParentFilePath() {
            return BackupZipManager.createDir("event_rings").getAbsolutePath();
        }

        /**
         * Built from the key, not the file name: key "k1" gives <event_rings dir>/k1.mp3.
         */
        public static String getSoundPath(String key) {
            return getAbsParentFilePath() + File.separator + key + MP3_SUFFIX;
        }

        public static ArrayList<String> getDownloadedSounds() {
            String downloadingSound = SPUtils.getInstance().getString("event_sound_downloaded", "");
            if (!TextUtils.isEmpty(downloadingSound)) {
                String[] downloadingStrs = downloadingSound.split(",");
                return new ArrayList<String>(Arrays.asList(downloadingStrs));
            }
            return new ArrayList<>();
        }

        public static List<EventSoundListBean> getDownloadedData() {
            String downloadedData = SPUtils.getInstance().getString("event_sound_downloaded_data", "");
            List<EventSoundListBean> downloadDatas = new ArrayList<>();
            if (!TextUtils.isEmpty(downloadedData)) {
                // The anonymous TypeToken keeps the generic type List<EventSoundListBean> so Gson
                // builds beans and not plain maps.
                List<EventSoundListBean> eventSoundListBeans = GsonProvider.getGson().fromJson(downloadedData, new TypeToken<List<EventSoundListBean>>() {
                }.getType());
                if (eventSoundListBeans != null && !eventSoundListBeans.isEmpty()) {
                    downloadDatas.addAll(eventSoundListBeans);
                }

            }
            // Always a new mutable list, empty when nothing is stored, so callers may add and
            // remove items and write it back.
            return downloadDatas;
        }
        public static List<EventSoundListBean> getDownloadedDataByLanguage(Context context) {
            String downloadedData = SPUtils.getInstance().getString("event_sound_downloaded_data", "");
            List<EventSoundListBean> downloadDatas = new ArrayList<>();
            if (!TextUtils.isEmpty(downloadedData)) {
                List<EventSoundListBean> eventSoundListBeans = GsonProvider.getGson().fromJson(downloadedData, new TypeToken<List<EventSoundListBean>>() {
                }.getType());
                if (eventSoundListBeans != null && !eventSoundListBeans.isEmpty()) {
                    for (EventSoundListBean eventSoundListBean : eventSoundListBeans) {
                        // Keeps only beans whose language string equals
                        // LanguageManager.getLanguageStr for the given context.
                        if (eventSoundListBean.getLanguage().equals(LanguageManager.getLanguageStr(context))) {
                            downloadDatas.add(eventSoundListBean);
                        }
                    }
                }

            }
            return downloadDatas;
        }

        public static ArrayList<String> getSeenAdsSounds() {
            String seenAdsSoundsStr = SPUtils.getInstance().getString("event_sound_seen_ads", "");
            if (!TextUtils.isEmpty(seenAdsSoundsStr)) {
                String[] seenStrs = seenAdsSoundsStr.split(",");
                // Parsed the same way as the other key lists: split on commas, with an empty value
                // giving an empty list.
                return new ArrayList<String>(Arrays.asList(seenStrs));
            }
            return new ArrayList<>();
        }

    }


    @Override
    public void themeBlack() {
        super.themeBlack();
        // Dark theme: dark background, white title and the dark-theme back icon; themeWhite below
        // swaps these.
        ll.setBackgroundResource(R.color.color_121214);
        int  resColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(resColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int  resColor = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(resColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);

    }

    public static void launchActivity(Context context, String using_id) {
        Intent intent = new Intent(context, EventSoundListActivity.class);
        // The extra is read back in initVariable as the starting selectedSoundKey.
        intent.putExtra("using_id", using_id);
        context.startActivity(intent);
    }

}
