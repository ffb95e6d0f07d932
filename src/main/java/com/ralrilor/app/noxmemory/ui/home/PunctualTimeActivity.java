/*
 * Shows a three-column grid of 24 hourly slots, lets the user pick the hours that get a chime, and
 * hands the picks to RemindToolUtils.dealRemind when leaving through back. loadData and
 * initListener use the adapter built in initView, so initView must run before them. Tapping a slot
 * vibrates. It then either plays that hour's spoken clip through the shared static player or calls
 * startSound(4), depending on soundUsable and playing. soundUsable is set by the unzip listener,
 * by an EventBus event and by a resource check. playing is set when a clip starts and cleared on
 * completion, error or pause. The selection caps come from ComnUtil with argument 6, and going
 * over the normal cap opens a VIP dialog.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.RemindToolBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.data.entity.bean.PunctualTimeBean;
import com.ralrilor.app.noxmemory.data.entity.bean.PunctualTimeSoundUsableEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.listener.ChooseItemMaxListener;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.adapter.PunctualTimeAdapter;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.contract.PunctualTimeContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.PunctualTimePresenter;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.GridSpaceItemDecoration;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.NewFunctionUtil;
import com.ralrilor.app.noxmemory.utils.RemindToolUtils;
import com.ralrilor.app.noxmemory.utils.SpeechUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunctualTimeActivity extends BaseActivity<PunctualTimePresenter> implements PunctualTimeContract.PunctualTimeView {
    public static final String TAG = "PunctualTimeActivity";

    /**
     * Number of hour slots; loadData builds one bean for each index from 0 to 23.
     */
    public static final int TOTAL_ITEM = 24;
    /**
     * Static, so every instance shares one player; playSound replaces it for each clip, and
     * onDestroy releases it and sets it to null.
     */
    public static MediaPlayer mediaPlayer;

    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.cwsv_sound)
    public CircleWithShadedView cwsvSound;

    public List<PunctualTimeBean> timeItems;
    public PunctualTimeAdapter adapter;
    /**
     * Set after start() and cleared by the completion and error listeners and by onPause; while it
     * is true, tapping an unselected slot skips startSound(4) if speech is usable.
     */
    public boolean playing = false;
    /**
     * Chooses between playing a clip and calling startSound(4) when a selected slot is tapped.
     */
    public boolean soundUsable;
    /**
     * Read from preferences with a default of true and written false after the first download
     * sheet, so later taps skip the sheet, even after a relaunch.
     */
    public boolean canShowDownloadDialog;
    public VipTipsDialog vipTipsDialog;
    public NetworkLoadingDialog loadingDialog;

    public static void launcherAty(Activity activity) {
        activity.startActivity(new Intent(activity, PunctualTimeActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPunctualTimeSoundUsableEvent(PunctualTimeSoundUsableEvent punctualTimeSoundUsableEvent) {
        // Any non-null event marks the sound as usable; none of the event's content is read.
        if (punctualTimeSoundUsableEvent != null) {
            soundUsable = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent vipTipsEvent) {
        // Only events whose enterName equals this class's simple name open the VIP screen; it is
        // the same value passed as enter_name to the dialog in initVariable.
        if (vipTipsEvent != null && vipTipsEvent.enterName.equals(PunctualTimeActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, vipTipsEvent.enterName);
        }
    }

    public final void hideLoading() {
        // A failure to dismiss is logged instead of thrown, so both unzip callbacks can call this
        // safely.
        try {
            loadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_punctual_time;
    }

    @Override
    public void initListener() {

        adapter.setOnItemClickListener((adapter, view, position) -> {
            VibratorUtils.getInstance().startVibrator(this);
            // An unselected slot calls startSound(4) unless speech is usable and a clip is already
            // playing. A selected slot plays its hour clip when speech is usable; otherwise it may
            // show the download sheet and then calls startSound(4).
            if (!timeItems.get(position).isSelect()) {
                if (soundUsable) {
                    if (!playing) {
                        startSound(4);
                    }
                } else {
                    startSound(4);
                }
            } else {
                if (soundUsable) {
                    playSound(position);
                } else {
                    if (canShowDownloadDialog) {
                        showDownloadDialog();
                        // The value is stored with commit set to true and read back, so the field
                        // matches what is persisted.
                        SPUtils.getInstance().put("sp_can_show_download_dialog", false, true);
                        canShowDownloadDialog = SPUtils.getInstance().getBoolean("sp_can_show_download_dialog");
                    }
                    startSound(4);
                }
            }
        });

        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());

        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), v -> {
            // Marks the feature as seen before refreshing the entry's visibility, so the entry
            // becomes invisible before the list screen opens.
            NewFunctionUtil.setFunctionOld("punctual_time_sound_list", "0");
            updateSoundEntryVisibility();
            PunctualTimeSoundListActivity.launchActivity(this);
        });

    }

    @Override
    public void initVariable() {
        // Lets the two @Subscribe methods receive events.
        useEventBus(true);
        DataAnalyticsUtils.openTools("tools_click_hourly");

        mPresenter = new PunctualTimePresenter(this);

        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();

        SpeechUtils.UnzipListener listener = new SpeechUtils.UnzipListener() {
            @Override
            public void onStart() {
                loadingDialog.show(PunctualTimeActivity.this);
            }

            @Override
            public void onSuccess() {
                hideLoading();
                soundUsable = SpeechUtils.isExistSpeechResource();
            }

            @Override
            public void onError() {
                hideLoading();
                ToastUtil.showShort(PunctualTimeActivity.this, R.string.sound_unzip_failure);
                soundUsable = SpeechUtils.isExistSpeechResource();
            }
        };
        // When checkUnzip returns true, the resource check runs at once; otherwise the listener's
        // callbacks update soundUsable, each one after hiding the loading dialog.
        SpeechUtils.checkDownload();
        if (SpeechUtils.checkUnzip(listener)) {
            soundUsable = SpeechUtils.isExistSpeechResource();
        }

        canShowDownloadDialog = SPUtils.getInstance().getBoolean("sp_can_show_download_dialog", true);

        // Gives onPause and onDestroy a player to act on before any clip has played.
        mediaPlayer = new MediaPlayer();

        vipTipsDialog = new VipTipsDialog();
        // enter_name lets getVipTipsEvent recognise events sent from this dialog; the counts use
        // argument 6, the same as the adapter's caps.
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", PunctualTimeActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this, R.string.on_time_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(6)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(6)));
        vipTipsDialog.setArguments(bundle);

    }

    @Override
    public void initView() {

        setHeadText(getHeadMiddle(), getString(R.string.punctual_time));

        int columnNum = 3;
        rvList.setLayoutManager(new GridLayoutManager(this, columnNum));
        rvList.addItemDecoration(new GridSpaceItemDecoration(columnNum, ConvertUtils.dp2px(20), ConvertUtils.dp2px(18), 1));
        timeItems = new ArrayList<>();

        // Passing the normal cap shows the VIP dialog; passing the VIP cap shows a toast with that
        // cap filled into the string.
        adapter = new PunctualTimeAdapter(timeItems, ComnUtil.getNormalMaxNum(6), ComnUtil.getVipMaxNum(6), new ChooseItemMaxListener() {

            @Override
            public void overNormalMaxNum(int normalMaxNum) {
                vipTipsDialog.show(PunctualTimeActivity.this);
            }

            @Override
            public void overVipMaxNum(int vipMaxNum) {
                ToastUtils.showShort(String.format(getString(R.string.how_many_choose_most), vipMaxNum));
            }
        });
        rvList.setAdapter(adapter);

        // A blank 40dp header and a 50dp footer pad the grid at the top and bottom.
        View headerView = new View(this);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(40)));
        adapter.addHeaderView(headerView);

        View footerView = new View(this);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50)));
        adapter.addFooterView(footerView);

        updateSoundEntryVisibility();
    }

    public final String formatHour(int index) {
        // The label is the hour passed through fixZero, followed by ":00".
        return ComnUtil.fixZero(index) + ":00";
    }

    @Override
    public void loadData() {
        // Rebuilds every slot: label, tag set to the index as a string, and interval from
        // RemindToolUtils. A slot starts unselected and becomes selected when any stored reminder
        // of type 1 has the same interval; the first match ends the search.
        timeItems.clear();
        List<RemindToolBean> remindToolBeans = RemindToolBeanDaoMgr.queryListByRemindType(1);
        for (int i = 0; i < TOTAL_ITEM; i++) {
            PunctualTimeBean punctualTimeBean = new PunctualTimeBean();
            punctualTimeBean.setContent(formatHour(i));
            punctualTimeBean.setTag(String.valueOf(i));
            punctualTimeBean.setInterval(RemindToolUtils.getInterval(i, 1));
            punctualTimeBean.setSelect(false);

            if (remindToolBeans != null) {
                // Gets the stored reminder count; it runs on each of the 24 passes with the same
                // value.
                adapter.setChoose(remindToolBeans.size());
                for (RemindToolBean bean : remindToolBeans) {
                    if (bean.getInterval() == punctualTimeBean.getInterval()) {
                        punctualTimeBean.setSelect(true);
                        break;
                    }
                }
            }
            timeItems.add(punctualTimeBean);
        }

        // Refreshes everything, because every item was replaced.
        adapter.notifyDataSetChanged();
    }

    public final void updateSoundEntryVisibility() {
        // The entry shows while the feature still counts as new; INVISIBLE keeps its space in the
        // layout.
        if (NewFunctionUtil.isNewFunction("punctual_time_sound_list", "0")) {
            cwsvSound.setVisibility(View.VISIBLE);
        } else {
            cwsvSound.setVisibility(View.INVISIBLE);
        }
    }

    public final void showDownloadDialog() {
        startSound(4);
        // Opens the download sheet with the integer "status" set to -2.
        Bundle args = ComnUtil.getBundleWithInteger("status", -2);
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), PunctualTimeDownloadPager.class, args);
    }

    public final void playSound(int position) {
        try {
            // The stored interval divided by 3600 picks the clip name; for example, an interval of
            // 25200 gives fixZero(7).
            String path = SpeechUtils.getAbsFilePathByAppSet(this, ComnUtil.fixZero(timeItems.get(position).getInterval() / 3600));
            // With no path, it returns without touching the player, so any clip that is playing
            // goes on.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (playing) {
                mediaPlayer.reset();
            }
            // MediaPlayer.create returns a prepared player, or null if creation fails; a null
            // makes the next call throw, and the outer catch handles it.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(path));
            // API 21 and later use media/music audio attributes; older versions use STREAM_MUSIC.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                mediaPlayer.setAudioAttributes(attributes);

            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
            playing = true;
            // Both listeners clear playing and release whichever player the static field holds at
            // that moment.
            mediaPlayer.setOnCompletionListener(player -> {
                LogUtil.i(TAG, ("onCompletion: "));
                playing = false;
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                LogUtil.i(TAG, ("onError: "));
                playing = false;
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true marks the error as handled, so the completion listener is not
                // called after an error.
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The header's back button also lands here, so the selected items are handed to dealRemind
        // with type 1 before the screen closes.
        RemindToolUtils.dealRemind(this, 1, adapter.getSelectData());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null makes onPause's null check skip the released player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //当activity暂停就停止播放
        try {
            // Resets instead of releasing, and clears playing so the next tap behaves as if no
            // clip were playing.
            if (mediaPlayer != null && playing) {
                playing = false;
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void themeBlack() {
        // Dark theme: a dark background, white title text and icons for the dark theme.
        super.themeBlack();
        rl.setBackgroundResource(R.color.color_121214);
        int color = getResColor(R.color.white);
        getHeadMiddle().setTextColor(color);

        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_setting_2_tb, 0);
    }

    @Override
    public void themeWhite() {
        // Light theme: a white background, dark title text and icons for the light theme.
        super.themeWhite();
        rl.setBackgroundResource(R.color.white);
        int color = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color);

        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_setting_2_tw, 0);
    }

}
