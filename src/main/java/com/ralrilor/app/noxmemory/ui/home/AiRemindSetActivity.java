/*
 * Settings screen for the AI remind option: an on/off switch image and a send time, both stored in
 * SPUtils preferences. Tapping the image inverts "switch_ai_remind" (default on) and redraws it.
 * Tapping the time row opens CommonTimeSelectPager in a bottom sheet with the current hour and
 * minute. The chosen time comes back as a CommonTimeEvent through EventBus to getDate, which
 * stores it and refreshes the label. Until a time is saved, hour and minute read 9 and 30.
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
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.CommonTimeEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiRemindSetActivity extends BaseActivity {
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.iv)
    public ImageView iv;
    @BindView(R.id.ct_send_time)
    public ComnTitle ctSendTime;
    @BindView(R.id.tv_ai_remind)
    public TextView tvAiRemind;
    @BindView(R.id.tv_description)
    public TextView tvDescription;

    /**
     * Fallback switch images; initVariable replaces both for theme types 1 and 2.
     */
    public int openIcon = R.mipmap.icon_switch_open;
    public int closeIcon = R.mipmap.icon_switch_close;

    /**
     * Filled with the hour, then the minute, each passed through ComnUtil.fixZero.
     */
    public String mSendTimeValue = "%s:%s";

    public static void launcherAty(Context context){
        Intent intent = new Intent(context, AiRemindSetActivity.class);
        context.startActivity(intent);
    }

    public final int getAiSendTimeHour(){
        return SPUtils.getInstance().getInt("sp_ai_remind_hour", 9);
    }

    public final int getAiSendTimeMin(){
        return SPUtils.getInstance().getInt("sp_ai_remind_minute", 30);
    }

    /**
     * Delivered on the main thread, so updateTimeTv can set the label directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDate(CommonTimeEvent timeEvent){
        if (timeEvent != null){
            // An unchanged time skips the preference writes and the redraw.
            if (getAiSendTimeHour() == timeEvent.getHour() && getAiSendTimeMin() == timeEvent.getMinute()) {
               return;
           }
           // The true argument makes SPUtils commit the value synchronously, so the getters used
           // by updateTimeTv read the new value.
           SPUtils.getInstance().put("sp_ai_remind_hour", timeEvent.getHour(), true);
           SPUtils.getInstance().put("sp_ai_remind_minute", timeEvent.getMinute(), true);
           updateTimeTv();
        }
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());
        NoxClickUtils.applyGlobalDebouncing(iv, v -> {
            // The default true must match the one in setIvSrc, or an unset preference would show
            // one state and toggle from the other.
            boolean isSwitchOpen = SPUtils.getInstance().getBoolean("switch_ai_remind", true);
            SPUtils.getInstance().put("switch_ai_remind", !isSwitchOpen);
            setIvSrc();
        });

        NoxClickUtils.applyGlobalDebouncing(ctSendTime, v -> {
            // The sheet starts on the stored time; the result returns only through the
            // CommonTimeEvent handled by getDate.
            Bundle bundle = new Bundle();
            bundle.putInt("hour", getAiSendTimeHour());
            bundle.putInt("minute", getAiSendTimeMin());
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), CommonTimeSelectPager.class,bundle);

        });
    }

    @Override
    public void initVariable() {
        // Turns on EventBus use for this activity; getDate is the subscriber it serves.
        useEventBus(true);
        // Theme type 1 picks the light-theme switch images, type 2 the dark ones; other values
        // keep the field defaults.
        if (ComnUtil.getThemeType(this) == 1){ //白色
            openIcon = R.mipmap.icon_switch_open1_tw;
            closeIcon = R.mipmap.icon_switch_close1_tw;
        }
        if (ComnUtil.getThemeType(this) == 2){//黑色
            openIcon = R.mipmap.icon_switch_open1_tb;
            closeIcon = R.mipmap.icon_switch_close1_tb;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_remind_set;
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0)
                .setHeadText(getHeadMiddle(), getString(R.string.ai_remind));
        // Both labels are drawn from stored preferences, so the screen shows the saved state on
        // open.
        setIvSrc();
        updateTimeTv();
        // Sets both sides of the time row to 15sp and puts a 12dp gap between the right text and
        // its arrow image.
        ctSendTime.getHeadLeft().setTextSize(15f);
        ctSendTime.getHeadRight().setTextSize(15f);
        ctSendTime.getHeadRight().setCompoundDrawablePadding(ConvertUtils.dp2px(12));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the switch state from preferences each time, with the same default of true as the
     * click handler.
     */
    public void setIvSrc() {
        boolean isSwitchOpen = SPUtils.getInstance().getBoolean("switch_ai_remind", true);
        iv.setImageResource(isSwitchOpen ? openIcon : closeIcon);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        int color = getResColor(R.color.white);
        getHeadMiddle().setTextColor(color);
        tvAiRemind.setTextColor(color);
        ctSendTime.setTextColor(ctSendTime.getHeadLeft(), color);
        ctSendTime.setTextColor(ctSendTime.getHeadRight(), color);
        ctSendTime.setHeadImage(ctSendTime.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        tvDescription.setTextColor(getResColor(R.color.white_60));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        int color = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color);
        tvAiRemind.setTextColor(color);
        ctSendTime.setTextColor(ctSendTime.getHeadLeft(), color);
        ctSendTime.setTextColor(ctSendTime.getHeadRight(), color);
        ctSendTime.setHeadImage(ctSendTime.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        tvDescription.setTextColor(getResColor(R.color.color_121214_60_percent));
    }

    /**
     * Writes the stored time into the right side of the time row through the "%s:%s" pattern.
     */
    public final void updateTimeTv(){
        ctSendTime.getHeadRight()
                .setText(String.format(mSendTimeValue, ComnUtil.fixZero(getAiSendTimeHour()), ComnUtil.fixZero(getAiSendTimeMin())));
    }
}
