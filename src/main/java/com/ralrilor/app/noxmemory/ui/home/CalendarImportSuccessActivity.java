/*
 * Shows a full-screen activity confirming a calendar import, with the imported count, optional
 * tips and an action button. launchActivity packs the count and the home tab to return to into the
 * Intent; initView reads them back, fills the views and wires both buttons. Each exit path posts
 * EventBus events before finishing. The action button switches home to the event list and closes
 * the personal center, while back, including the title's left button, switches to whichever tab
 * the caller passed.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.PageFinishEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.TipsBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.home.bean.ClosePersonalCenterEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.HomeSwitchEvent;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;
import com.ralrilor.app.noxmemory.utils.TipsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 日历同步成功页面
 */
public class CalendarImportSuccessActivity extends BaseActivity {

    /**
     * String values usable as homeSwitchTab and as the tab carried by HomeSwitchEvent; the action
     * button sends HOME_SWITCH_EVENT_LIST.
     */
    public static final String HOME = "home";
    public static final String HOME_SWITCH_EVENT_LIST = "home_switch_event_list";
    public static final String HOME_SWITCH_DISCOVER = "home_switch_discover";
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_hint_tip)
    public TextView tvHintTip;
    @BindView(R.id.tv_action_two)
    public TextView actionTwo;
    @BindView(R.id.rl_tips)
    public RelativeLayout rlTips;
    @BindView(R.id.marquee_view)
    public MarqueeView<TipsBean.DataBean.TipsInnerBean> marqueeView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.tv_tips)
    public TextView tvTips;

    /**
     * Puts the count under "local_calendar_num" and the tab under "home_switch_tab"; both are read
     * back by these exact keys in initView and onBackPressed, so the strings must stay in step.
     * For example launchActivity(ctx, "12", HOME_SWITCH_DISCOVER) shows a hint formatted with "12"
     * and, on back, posts HomeSwitchEvent("home_switch_discover").
     */
    public static void launchActivity(Context context, String count, String homeSwitchTab) {
        Intent intent = new Intent(context, CalendarImportSuccessActivity.class);
        intent.putExtra("local_calendar_num", count);
        intent.putExtra("home_switch_tab", homeSwitchTab);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_calendar_success;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        ivImage.setImageResource(R.mipmap.icon_success);
        String localCalendarNum = getIntent().getStringExtra("local_calendar_num");
        // Without the count extra the hint is formatted with "0" rather than null.
        localCalendarNum = localCalendarNum == null ? "0" : localCalendarNum;
        tvHintTip.setText(getString(R.string.add_success_tip, localCalendarNum));
        // The tips row is shown and the marquee started only when tips exist for key "2".
        if (TipsUtils.getInstance().exists("2")) {
            rlTips.setVisibility(View.VISIBLE);
            marqueeView.startWithList(TipsUtils.getInstance().tipsInnerList("2"));
        }

        actionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Posts in order the tab switch, page finish, list reload and personal-center
                // close, then finishes; the tab is fixed to the event list whatever homeSwitchTab
                // was passed in.
                EventBus.getDefault().post(new HomeSwitchEvent(HOME_SWITCH_EVENT_LIST));
                EventBus.getDefault().post(new PageFinishEventBusBean(3));
                EventBus.getDefault().post(new EventListReloadEvent());
                EventBus.getDefault().post(new ClosePersonalCenterEvent());
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The title's left button runs the same back logic, debounced against repeated taps.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        // If the activity was started without "home_switch_tab", the HomeSwitchEvent carries null.
        // Unlike the action button, no ClosePersonalCenterEvent is posted, and the page closes
        // through finish() rather than super.onBackPressed.
        EventBus.getDefault().post(new HomeSwitchEvent(getIntent().getStringExtra("home_switch_tab")));
        EventBus.getDefault().post(new PageFinishEventBusBean(3));
        EventBus.getDefault().post(new EventListReloadEvent());
        finish();
    }


    /**
     * Black-theme styling of background, close icon, title, secondary texts and tips row;
     * themeWhite sets the same views to its own resources.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_close_tb, 0);

        int colorWhite = getResColor(R.color.white);
        tvTitle.setTextColor(colorWhite);
        tvTips.setTextColor(getResColor(R.color.white_80_percentage));
        tvHintTip.setTextColor(getResColor(R.color.white_80_percentage));

        rlTips.setBackgroundResource(R.color.color_1e1e1f);

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_close_tw, 0);

        int colorBlackPrimary = getResColor(R.color.color_121214);
        tvTitle.setTextColor(colorBlackPrimary);
        tvTips.setTextColor(getResColor(R.color.color_121214_80_percent));
        tvHintTip.setTextColor(getResColor(R.color.color_121214_80_percent));

        rlTips.setBackgroundResource(R.color.color_F5F6F8);
    }
}
