/*
 * Settings screen for the daily reminder: a switch icon turns it on or off, and a row shows and
 * edits its send time. Both values live in SPUtils preferences, the flag under "daily_notify" and
 * the time under "dailyHour" and "dailyMinute", with the time also cached in fields. Tapping the
 * time row opens a bottom sheet. The new time comes back as a DailyNotificationSetEventBusBean to
 * getDate, which saves it, refreshes the row and has CommonAlarmHolder cancel the reminder and set
 * it again. Delivery of that event depends on useEventBus(true) in initVariable.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.DailyNotificationSetEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.presenter.DailyNotificationSetPresenter;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.CommonAlarmHolder;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyNotificationSetActivity extends BaseActivity<DailyNotificationSetPresenter> {

    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.iv_daily)
    public ImageView ivDaily;
    @BindView(R.id.ct_send_time)
    public ComnTitle ctSendTime;
    @BindView(R.id.tv_daily)
    public TextView tvDaily;
    @BindView(R.id.tv_description)
    public TextView tvDescription;

    /**
     * Default switch icons, replaced in initVariable for theme types 1 and 2; setIvDailySrc picks
     * one of the pair from the stored flag.
     */
    public int openIconRes = R.mipmap.icon_switch_open;
    public int closeIconRes = R.mipmap.icon_switch_close;
    public int dailyHour;
    public int dailyMinute;
    /**
     * Joins the two fixZero labels with a colon; only updateTimeText uses it.
     */
    public String timeFormat = "%s:%s";

    public static void launcherAty(Context context) {
        Intent intent = new Intent(context, DailyNotificationSetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread because it updates the time row's text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDate(DailyNotificationSetEventBusBean bean) {
        if (bean != null) {
            BundleWrapper bundleWrapper = new BundleWrapper();
            // The analytics event is sent before the unchanged check, so saving the same time
            // still logs it.
            bundleWrapper.put("operation_mode", ComnUtil.fixZero(bean.getHour()) + ":" + ComnUtil.fixZero(bean.getMinute()));
            DataAnalytics.getInstance().sendEventLog("general_edit_daily_report",bundleWrapper);
            // Returning here skips the preference writes and the alarm reset when nothing changed,
            // for example when 9:30 is saved over 9:30.
            if (dailyHour == bean.getHour() && dailyMinute == bean.getMinute()) {
                // 时间没有更改
                return;
            }
            dailyHour = bean.getHour();
            dailyMinute = bean.getMinute();
            SPUtils.getInstance().put("dailyHour", dailyHour);
            SPUtils.getInstance().put("dailyMinute", dailyMinute);
            updateTimeText();

            // The old reminder is cancelled first and then set again, and both calls come after
            // the new hour and minute have been stored.
            CommonAlarmHolder.cancelDailyRemind();
            CommonAlarmHolder.dailyRemind(false);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_notification_set;
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> {
            onBackPressed();
        });
        NoxClickUtils.applyGlobalDebouncing(ivDaily, view -> {
            // Reads the stored flag, negates it and writes it back, so each tap toggles it;
            // "daily_notify_has_setted" becomes true on every tap, whatever the new value is.
            boolean daily_notify = !SPUtils.getInstance().getBoolean("daily_notify");
            SPUtils.getInstance().put("daily_notify_has_setted", true);
            SPUtils.getInstance().put("daily_notify", daily_notify);
            if(daily_notify){
                DataAnalytics.getInstance().sendEventLog("general_open_daily_report", new BundleWrapper());
            }else {
                DataAnalytics.getInstance().sendEventLog("general_closed_daily_report", new BundleWrapper());
            }
            setIvDailySrc();
        });
        NoxClickUtils.applyGlobalDebouncing(ctSendTime, view -> {
            // The sheet gets the cached fields, not a fresh preference read; the two stay equal
            // because getDate writes both at the same time.
            Bundle bundle = new Bundle();
            bundle.putInt("dailyHour", dailyHour);
            bundle.putInt("dailyMinute", dailyMinute);
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), DailyNotificationSetPager.class, bundle);
        });
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0)
                .setHeadText(getHeadMiddle(), getString(R.string.daily_notify));
        // The defaults of 9 and 30 apply until a time is first saved.
        dailyHour = SPUtils.getInstance().getInt("dailyHour", 9);
        dailyMinute = SPUtils.getInstance().getInt("dailyMinute", 30);
        // setIvDailySrc reads these icon fields, so they must be chosen before it runs; any theme
        // type other than 1 or 2 keeps the default icons.
        if(ComnUtil.getThemeType(this)==1){
            openIconRes = R.mipmap.icon_switch_open1_tw;
            closeIconRes = R.mipmap.icon_switch_close1_tw;

        }
        if(ComnUtil.getThemeType(this)==2){
            openIconRes = R.mipmap.icon_switch_open1_tb;
            closeIconRes = R.mipmap.icon_switch_close1_tb;

        }
    }

    @Override
    public void initView() {
        setIvDailySrc();
        updateTimeText();
        ctSendTime.getHeadLeft().setTextSize(15);
        ctSendTime.getHeadRight().setTextSize(15);
        ctSendTime.getHeadRight().setCompoundDrawablePadding(ConvertUtils.dp2px(12));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setIvDailySrc() {
        // With no stored flag, SPUtils returns false, so the switch shows closed until it is first
        // toggled.
        ivDaily.setImageResource(SPUtils.getInstance().getBoolean("daily_notify")
                ? openIconRes
                : closeIconRes);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        int color_white = getResColor(R.color.white);
        getHeadMiddle().setTextColor(color_white);
        tvDaily.setTextColor(color_white);
        ctSendTime.setTextColor(ctSendTime.getHeadLeft(), color_white);
        ctSendTime.setTextColor(ctSendTime.getHeadRight(), color_white);
        ctSendTime.setHeadImage(ctSendTime.getHeadRight(),R.mipmap.icon_right_arrow_tb,2);
        tvDescription.setTextColor(getResColor(R.color.white_60));

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        int color_black = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color_black);
        tvDaily.setTextColor(color_black);
        ctSendTime.setTextColor(ctSendTime.getHeadLeft(), color_black);
        ctSendTime.setTextColor(ctSendTime.getHeadRight(), color_black);
        ctSendTime.setHeadImage(ctSendTime.getHeadRight(),R.mipmap.icon_right_arrow_tw,2);
        tvDescription.setTextColor(getResColor(R.color.color_121214_60_percent));
    }

    public final void updateTimeText() {
        // Reads only the cached fields, so callers must update dailyHour and dailyMinute first, as
        // getDate does.
        ctSendTime.getHeadRight().setText(String.format(timeFormat, ComnUtil.fixZero(dailyHour), ComnUtil.fixZero(dailyMinute)));
    }
}
