/*
 * Runs a single countdown timer screen: the user picks hours, minutes and seconds, then starts,
 * pauses, resumes or cancels, while a ring view and a text readout show the time left. All state
 * lives in one TimepieceDbBean row, which initVariable loads or creates and which is saved through
 * TimepieceDbBeanMgr.insert after each change. initView then catches up on time that passed while
 * the screen was closed. A linear ValueAnimator counts leftMillis down to zero, redrawing on each
 * frame and resetting at the end. An exact alarm with request code 15 is set on start or resume
 * and cancelled on pause or cancel; status 0 means idle, 3 running and 1 paused.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.dao.TimepieceDbBeanMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.TimepieceDbBean;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.EventSoundBeanImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.EventSoundPager;
import com.ralrilor.app.noxmemory.ui.home.contract.TimepieceContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.TimepiecePresenter;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.TimeMinuteSecondSelector;
import com.ralrilor.app.noxmemory.ui.views.TimepieceView;
import com.ralrilor.app.noxmemory.utils.AlarmCompat;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.TimepieceDbBeanUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimepieceActivity extends BaseActivity<TimepiecePresenter> implements TimepieceContract.TimepieceView {

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.ct_sound)
    ComnTitle ctSound;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_function)
    TextView tvFunction;

    @BindView(R.id.tms_selector)
    TimeMinuteSecondSelector tmsSelector;

    @BindView(R.id.rl_container)
    ConstraintLayout clContainer;

    @BindView(R.id.tsv_time)
    TimepieceView tsvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_dst_time)
    TextView tvReminder;
    @BindView(R.id.iv_remind)
    ImageView ivRemind;

    /**
     * The one persisted timer row; its leftSecond and totalSecond values are in milliseconds, as
     * syncSelectorFromTotal divides by 1000 and startAnimator uses leftSecond as a duration.
     */
    private TimepieceDbBean timerBean;
    private SimpleDateFormat timeFormat;
    /**
     * Remaining milliseconds on screen; each animator frame updates it, but it is copied into
     * timerBean only on pause, reset or the catch-up in initView.
     */
    private long leftMillis;
    private int tickInterval = 10;
    // 记录选择的时间
    private int hour, minute, second;
    private String soundId;
    /**
     * At most one animator is live; startAnimator cancels a running one before replacing it.
     */
    private ValueAnimator animator;

    public TimepieceActivity() {
        new Runnable() {
            @Override
            public void run() {
                leftMillis -= tickInterval;
                if (leftMillis <= 0) {
                    updateProgress();
                    resetTimer();
                    refreshUi();
                } else {
                    updateProgress();
                }
            }
        };
    }

    /**
     * Plain explicit intent with no extras; the screen takes all its state from the database.
     */
    public static void launcherAty(Context context) {
        context.startActivity(new Intent(context, TimepieceActivity.class));
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_timepiece;
    }

    @Override
    public void initVariable() {
        DataAnalyticsUtils.openTools("tools_click_timer");
        // Needed so getSound receives sound-selection events.
        useEventBus(true);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadText(getHeadMiddle(), getString(R.string.timer));
        ctSound.getHeadLeft().setTextSize(15);
        ctSound.getHeadRight().setTextSize(15);
        ctSound.getHeadRight().setCompoundDrawablePadding(ConvertUtils.dp2px(10));

        // Only the first row returned is used.
        List<TimepieceDbBean> timepieceDbBeans = TimepieceDbBeanMgr.queryAllNone();
        if (timepieceDbBeans != null && timepieceDbBeans.size() >0){
            // 有旧数据
            timerBean = timepieceDbBeans.get(0);
            // 需要重置时恢复为未开始状态
            if (TimepieceDbBeanUtils.isNeedDelete(timerBean)) {
                // Puts the full duration back as remaining, so the timer starts over.
                timerBean.setLeftSecond(timerBean.getTotalSecond());
                timerBean.setTimerStatus(0);
                TimepieceDbBeanMgr.insert(timerBean);
            }
            soundId = timerBean.getSoundId();
            // A missing sound id falls back to a fixed default id, which is saved back so the row
            // always carries a sound.
            if (TextUtils.isEmpty(soundId)){
                soundId = "0763d5ca041a4cafa102bb24cfa519b9";
                timerBean.setSoundId(soundId);
                TimepieceDbBeanMgr.insert(timerBean);
            }
            // Restores the wheels to the last total, so the next start reuses the previous
            // duration.
            syncSelectorFromTotal();
        }else {
            // With no row, a blank one is created and saved; hour, minute and second stay 0 until
            // the selector listener reports a value.
            timerBean = TimepieceDbBeanUtils.createEmptyData();
            TimepieceDbBeanMgr.insert(timerBean);
        }
        // Used only by updateReminderTime; the fixed locale keeps the output independent of the
        // device locale.
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    }

    /**
     * Rebuilds the controls from the timer status. Status 0 shows the wheels and hides the
     * countdown. Any other status shows the countdown, labels the button for 1 or 3, and redraws
     * progress and end time. Exceptions are printed and swallowed, so bad data only skips the rest
     * of the refresh.
     */
    private void refreshUi() {
        try {
            if (timerBean == null){
                timerBean = TimepieceDbBeanUtils.createEmptyData();
            }
            int sourceRes = -1;
            int backRes = -1;
            if (timerBean.getTimerStatus() == 0) {
                tvFunction.setText(getString(R.string.begin));
                tvFunction.setBackgroundResource(R.drawable.shape_rectangle_88d076_c8dp);
                tmsSelector.setVisibility(View.VISIBLE);
                clContainer.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the wheels' space in the layout while the
                // countdown is shown.
                tmsSelector.setVisibility(View.INVISIBLE);
                clContainer.setVisibility(View.VISIBLE);
                if (timerBean.getTimerStatus() == 1) {
                    sourceRes = R.string.continue_to;
                    backRes = R.drawable.shape_rectangle_88d076_c8dp;
                } else if (timerBean.getTimerStatus() == 3) {
                    sourceRes = R.string.pause;
                    backRes = R.drawable.shape_rectangle_ff0000_c8dp;
                }
                // For a status other than 0, 1 or 3, the button keeps its previous text and
                // background.
                if (backRes != -1){
                    tvFunction.setText(getString(sourceRes));
                    tvFunction.setBackgroundResource(backRes);
                }
                updateProgress();
                updateReminderTime();
            }
            ctSound.getHeadRight().setText(getSoundName(timerBean.getSoundId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles events on the main thread; only magType 7 is acted on. An empty sound id falls back
     * to the same default as initVariable, and the row is saved at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSound(AddEventEventBusBean bean) {
        if (bean != null && bean.getMagType() == 7) {
            soundId = bean.getSoundId();
            if (TextUtils.isEmpty(soundId)){
                soundId = "0763d5ca041a4cafa102bb24cfa519b9";
            }
            timerBean.setSoundId(soundId);
            TimepieceDbBeanMgr.insert(timerBean);
            ctSound.getHeadRight().setText(getSoundName(timerBean.getSoundId()));
        }
    }

    /**
     * Builds a fresh EventSoundBeanImpl on each call, with this activity as its context.
     */
    public String getSoundName(String soundId) {
        EventSoundBeanImpl eventSoundBean = new EventSoundBeanImpl(soundId, this);
        return eventSoundBean.getSoundName();
    }

    /**
     * Returns to idle with the full duration. It is used on cancel and when the countdown reaches
     * zero. It does not stop the animator or the alarm; callers do that where needed.
     */
    private void resetTimer() {
        timerBean.setTimerStatus(0);
        timerBean.setLeftSecond(timerBean.getTotalSecond());
        leftMillis = timerBean.getLeftSecond();
        TimepieceDbBeanMgr.insert(timerBean);
    }

    /**
     * The total is in ms. Example: 5,025,000 ms gives 5025 s, so hour = 5025/3600 = 1, minute =
     * 1425/60 = 23 and second = 5025%60 = 45.
     */
    private void syncSelectorFromTotal() {
        hour = (int) (timerBean.getTotalSecond() / 1000 / 3600);
        minute = (int) (timerBean.getTotalSecond() / 1000 % 3600 / 60);
        second = (int) (timerBean.getTotalSecond() / 1000 % 60);
        tmsSelector.setInitTime(hour, minute, second);
    }

    @Override
    public void initView() {
        // timerBean must already be set by initVariable.
        leftMillis = timerBean.getLeftSecond();
        // Catches up a timer that kept running while the screen was closed, with elapsed = now −
        // startTime. If elapsed ≥ leftMillis, the countdown is over and the timer resets.
        // Otherwise leftMillis shrinks by elapsed, startTime moves to now and the animation
        // resumes. Example: 60000 ms left and started 20000 ms ago gives 40000 ms left, animated
        // over 40000 ms.
        if (timerBean.getTimerStatus() == 3) {
            if (System.currentTimeMillis() - timerBean.getStartTime().getTime() >= leftMillis) {
                resetTimer();
            } else {
                long now = System.currentTimeMillis();
                leftMillis = leftMillis - (now - timerBean.getStartTime().getTime());
                timerBean.setLeftSecond(leftMillis);
                timerBean.setStartTime(new Date(now));
                startAnimator(leftMillis, 0, leftMillis);
            }
        }
        refreshUi();
    }

    @Override
    public void initListener() {
        // Each of these listeners is debounced with a 300 ms window.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), 300, view -> onBackPressed());
        NoxClickUtils.applyGlobalDebouncing(ctSound, 300, view -> {
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventSoundPager.class,
                    new BundleWrapper().put("comn_id", timerBean.getSoundId()).toBundle());
        });
        NoxClickUtils.applyGlobalDebouncing(tvCancel, 300, view -> {
            // The animator stops before the reset, so no later frame overwrites leftMillis with a
            // stale value.
            cancelAnimator();
            resetTimer();
            refreshUi();
            cancelAlarm();
        });

        // Uses the overload without an explicit delay; the status decides what a tap means.
        NoxClickUtils.applyGlobalDebouncing(tvFunction, view -> {
            // Idle: starts a new countdown from the wheels. Start, update and create times all
            // become now, and the alarm is set for now plus the total.
            if (timerBean.getTimerStatus() == 0) {
                DataAnalyticsUtils.useTools("tools_used_timer");
                long totalMillis = getSelectedTotalMillis();
                // A 0:00:00 selection does nothing.
                if (totalMillis == 0) return;
                Date now = Calendar.getInstance().getTime();
                timerBean.setTotalSecond(totalMillis);
                timerBean.setLeftSecond(totalMillis);
                timerBean.setTimerStatus(3);
                timerBean.setStartTime(now);
                timerBean.setUpdateTime(now);
                timerBean.setCreateTime(now);
                TimepieceDbBeanMgr.insert(timerBean);
                leftMillis = timerBean.getLeftSecond();
                refreshUi();
                startAnimator(leftMillis, 0, leftMillis);
                scheduleAlarm();
            } else if (timerBean.getTimerStatus() == 3) {
                pauseAnimator();
                timerBean.setUpdateTime(Calendar.getInstance().getTime());
                timerBean.setPauseTime(Calendar.getInstance().getTime());
                timerBean.setLeftSecond(leftMillis);
                timerBean.setTimerStatus(1);
                TimepieceDbBeanMgr.insert(timerBean);
                cancelAlarm();
                refreshUi();
            } else if (timerBean.getTimerStatus() == 1) {
                DataAnalyticsUtils.useTools("tools_used_timer");
                timerBean.setUpdateTime(Calendar.getInstance().getTime());
                timerBean.setStartTime(Calendar.getInstance().getTime());
                timerBean.setTimerStatus(3);
                TimepieceDbBeanMgr.insert(timerBean);
                leftMillis = timerBean.getLeftSecond();
                refreshUi();
                startAnimator(leftMillis, 0, leftMillis);
                scheduleAlarm();
            }
        });

        // 滚动事件
        tmsSelector.setOnSelectTimeListener(new TimeMinuteSecondSelector.OnSelectTimeListener() {
            @Override
            public void onHour(int selectHour) {
                // Only stores the value; nothing is saved until a start or a back press.
                hour = selectHour;
            }

            @Override
            public void onMinute(int selectMinute) {
                minute = selectMinute;
            }

            @Override
            public void onSecond(int selectSecond) {
                second = selectSecond;
            }
        });
    }

    /**
     * Animates linearly from start to end over dur ms, so the animated value equals the remaining
     * ms. Example: with start 40000 and dur 40000, the value is 30000 after 10000 ms. The frame
     * that reaches 0 resets the timer and refreshes the screen.
     */
    private void startAnimator(float start, float end, long dur) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(dur);
        animator.addUpdateListener(animation -> {
            leftMillis = ((long) ((float) animation.getAnimatedValue()));
            updateProgress();
            if (leftMillis <= 0) {
                updateProgress();
                resetTimer();
                refreshUi();
            }
        });
        animator.start();
    }

    /**
     * Only a running animator is paused; otherwise this does nothing.
     */
    private void pauseAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    /**
     * Safe to call when no animator exists; any exception from cancel is printed and ignored.
     */
    private void cancelAnimator() {
        if (animator != null) {
            try {
                animator.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress = leftMillis / total, which is 1.0 at full and 0 at the end; for example, 30000 of
     * 60000 gives 0.5. The text truncates to whole seconds, so 29999 ms shows 29 seconds.
     */
    private void updateProgress() {
        try {
            float progress = ((float) leftMillis) * 1.0f / timerBean.getTotalSecond();
            if (tsvTime != null) {
                tsvTime.setProgress(progress);
            }
            long leftSec = leftMillis / 1000;
            tvDate.setText(formatDuration(leftSec));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When paused, the end time is the pause moment plus the remaining time; otherwise it is the
     * start moment plus the remaining time. Example: a start at 10:00:00 with 90000 ms left shows
     * 10:01:30.
     */
    private void updateReminderTime() {
        try {
            Calendar calendar = Calendar.getInstance();
            if (timerBean.getTimerStatus() == 1) {
                calendar.setTime(new Date(timerBean.getPauseTime().getTime() + timerBean.getLeftSecond()));
            } else {
                calendar.setTime(new Date(timerBean.getStartTime().getTime() + timerBean.getLeftSecond()));
            }
            tvReminder.setText(timeFormat.format(calendar.getTime()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * While idle, the wheel selection is saved as both total and remaining, so the next visit
     * restores it through syncSelectorFromTotal.
     */
    @Override
    public void onBackPressed() {
        if (timerBean.getTimerStatus() == 0) {
            timerBean.setTotalSecond(getSelectedTotalMillis());
            timerBean.setLeftSecond(getSelectedTotalMillis());
            TimepieceDbBeanMgr.insert(timerBean);
        }
        super.onBackPressed();
    }

    /**
     * Only the animation stops here. The alarm stays set, so a running timer still fires after the
     * screen closes, and initView catches up on return.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAnimator();
    }

    /**
     * Applies the dark colours and icons; themeWhite sets the matching light ones for the same
     * views.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int textColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(textColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        tvCancel.setBackgroundResource(R.drawable.shape_rectangle_2e2e2e_c8dp);
        tvCancel.setTextColor(textColor);

        ctSound.setBackgroundResource(R.drawable.shape_rectangle_1e1e1e_c3dp);
        ctSound.setTextColor(ctSound.getHeadLeft(), textColor);
        ctSound.setTextColor(ctSound.getHeadRight(), textColor);
        ctSound.setHeadImage(ctSound.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);

        tvReminder.setTextColor(textColor);
        ivRemind.setImageResource(R.mipmap.icon_remind_tb);

        tsvTime.setTsvBackgroundColor(getResColor(R.color.color_3DFFFFFF));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int colorRes = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(colorRes);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        tvCancel.setBackgroundResource(R.drawable.shape_rectangle_white_boder121214_c8dp);
        tvCancel.setTextColor(colorRes);

        ctSound.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_c3dp);
        ctSound.setTextColor(ctSound.getHeadLeft(), colorRes);
        ctSound.setTextColor(ctSound.getHeadRight(), colorRes);
        ctSound.setHeadImage(ctSound.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);

        tvReminder.setTextColor(colorRes);
        ivRemind.setImageResource(R.mipmap.icon_remind_tw);

        tsvTime.setTsvBackgroundColor(getResColor(R.color.color_E0ECE6));
    }

    /**
     * Splits seconds into fields. Example: 5025 gives 1, 23 and 45, each passed through
     * ComnUtil.fixZero. It returns an empty string if that throws.
     */
    private String formatDuration(long totalSeconds) {
        try {
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds % 3600) / 60;
            long seconds = totalSeconds % 60;

            return ComnUtil.fixZero(hours) + ":" + ComnUtil.fixZero(minutes) + ":" + ComnUtil.fixZero(seconds);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Example: 1 h 23 m 45 s gives 3,600,000 + 1,380,000 + 45,000 = 5,025,000 ms.
     */
    private long getSelectedTotalMillis() {
        return hour * 60 * 60 * 1000 + minute * 60 * 1000 + second * 1000;
    }


    /**
     * The alarm fires at now plus the saved remaining ms. Request code 15 and FLAG_UPDATE_CURRENT
     * give the same PendingIntent each time, so scheduling again replaces the earlier alarm.
     */
    private void scheduleAlarm() {
        Intent alarmIntent = AlarmReceiver.getAlarmIntent(15);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 15, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis() + timerBean.getLeftSecond()  + 2000);
        AlarmCompat.setExact(System.currentTimeMillis() + timerBean.getLeftSecond(), pendingIntent);
    }

    /**
     * Rebuilds the identical PendingIntent, with the same intent and request code, so
     * AlarmCompat.cancel matches the alarm that scheduleAlarm set.
     */
    private void cancelAlarm() {
        Intent alarmIntent = AlarmReceiver.getAlarmIntent(15);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 15, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmCompat.cancel(pendingIntent);
    }
}
