/*
 * Shows the calendar events of one interest group and lets the user pick some of them and import
 * them as local user events. The group name, id and description arrive as intent extras from
 * launchActivity. initVariable reads them and builds the adapter, the list header and the VIP
 * dialog. initView then adds the footer and attaches the list, and initListener wires the clicks;
 * each of these steps relies on fields the one before it set. loadData asks the presenter for the
 * group's list, and requestInterestListSuccess turns each response into a CalendarEvent that
 * carries a UserEvent built by toUserEvent. The events list and the selectAll flag hold the shared
 * selection state, which updateSelectedCount and updateSelectAllState mirror into the confirm
 * button and the header-right button.
 */
package com.ralrilor.app.noxmemory.ui.interestcalendar;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarListResponse;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.home.ProtocolActivity;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MainEvent;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.DicAllIDManager;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the presenter view callbacks this class implements, only requestInterestListSuccess does any
 * work; the other two ignore their results.
 */
public class FindSpecificListActivity extends BaseActivity<InterestCalendarSubscriptionPresenter> implements InterestCalendarSubscriptionContract.InterestCalendarSubscriptionView {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_specific_list;
    }

    /**
     * Backed directly by the events list, so any change to events must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    public BaseQuickAdapter<CalendarEvent, BaseViewHolder> adapter;
    public List<CalendarEvent> events;
    public TextView headerTitle, headerDesc;
    public String groupName, groupId, desc;
    public LinearLayout footerView;
    public NetworkLoadingDialog loadingDialog;
    /**
     * Starts as true to match the cancel_select_all text set in initView, and is recomputed from
     * the list by updateSelectAllState once data arrives.
     */
    public boolean selectAll = true;
    public VipTipsDialog vipTipsDialog;

    public TextView permissionText, userServicesAgreementText, privacyAgreementText;

    /**
     * The three extra keys must stay identical to the keys that initVariable reads back.
     */
    public static void launchActivity(Context context, String groupName, String groupId, String desc) {
        Intent intent = new Intent(context, FindSpecificListActivity.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_id", groupId);
        intent.putExtra("desc", desc);
        context.startActivity(intent);
    }

    /**
     * Only reacts when enterName equals this class's simple name, which is the same enter_name put
     * into the VIP dialog arguments, so VIP prompts meant for other screens are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent vipTipsEvent) {
        if (vipTipsEvent != null && vipTipsEvent.enterName.equals(FindSpecificListActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, vipTipsEvent.enterName);
        }
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> onBackPressed());
        // The label is set after the toggle, so when selectAll ends up true the button offers
        // cancel_select_all, and when it ends up false it offers select_all.
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), view -> {
            toggleSelectAll();
            getHeadRight().setText(selectAll ? R.string.cancel_select_all : R.string.select_all);
            updateSelectedCount();
        });
        NoxClickUtils.applyGlobalDebouncing(privacyAgreementText, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launchActivity(FindSpecificListActivity.this, "type_privacy_protection_agreement");
            }
        });

        NoxClickUtils.applyGlobalDebouncing(userServicesAgreementText, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launchActivity(FindSpecificListActivity.this, "type_user_services_agreement");
            }
        });

        // Imported rows can still flip their selected flag, but updateSelectedCount skips imported
        // rows, so the confirm count is not affected.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startSound(4);
            CalendarEvent bean = events.get(position);
            if (bean != null) {
                bean.setSelected(!bean.isSelected());
                adapter.notifyDataSetChanged();
                updateSelectedCount();
                updateSelectAllState();
            }
        });

        NoxClickUtils.applyGlobalDebouncing(tvSure, view -> {
            // The total is the existing event count plus the number of new selections, and
            // updateSelectedCount also refreshes the button label. For example, with a normal
            // limit of 10, 8 existing events and 3 selected, the total is 11, so the VIP limit
            // applies if the user is a VIP and the VIP dialog opens if not.
            int totalCount = UserEventFetcher.getEventCount("") + updateSelectedCount();
            if (totalCount <= ComnUtil.getNormalMaxNum(1)) {
                importSelectedEvents();
            } else {
                if (VipUtil.isVip()) {
                    if (totalCount <= ComnUtil.getVipMaxNum(1)) {
                        importSelectedEvents();
                    } else {
                        ToastUtil.showShort(this, R.string.over_vip_permission);
                    }
                } else {
                    vipTipsDialog.show(this);
                }
            }

        });

        rv.addOnScrollListener(new NoxScrollListener(this));
    }

    @Override
    public void initVariable() {
        // Registers this activity on the event bus; without it getVipTipsEvent would never be
        // called.
        useEventBus(true);
        groupName = getIntent().getStringExtra("group_name");
        groupId = getIntent().getStringExtra("group_id");
        desc = getIntent().getStringExtra("desc");
        mPresenter = new InterestCalendarSubscriptionPresenter(this);
        events = new ArrayList<>();
        adapter = new BaseQuickAdapter<CalendarEvent, BaseViewHolder>(R.layout.item_find_specific_list, events) {

            // Overwritten each time a row is bound, so it only ever holds the model of the last
            // bound row.
            public UserEventImpl userEventModel;

            @Override
            public void convert(BaseViewHolder helper, CalendarEvent item) {
                FrameLayout frameLayout = helper.getView(R.id.fl);
                // The first data row gets a 6dp top margin, and every later row gets -6dp, which
                // pulls it up over the row above. indexOf scans the data list linearly on every
                // bind.
                if (getData().indexOf(item) == 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 6);
                    frameLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), -6);
                    frameLayout.setLayoutParams(layoutParams);
                }
                WithShadedViewGroup wsvg = helper.getView(R.id.wsvg);
                TextView tvAdded = helper.findView(R.id.tv_added);
                CircleWithShadedView cwsv = helper.findView(R.id.cwdv_select);
                // Imported events hide the selection circle and show the added label instead, so
                // they cannot appear checked.
                cwsv.setVisibility(item.isImported() ? View.GONE : View.VISIBLE);
                cwsv.setCheck(item.isSelected());
                tvAdded.setVisibility(item.isImported() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_name, item.getTitle());
                userEventModel = new UserEventImpl(item.getUserEvent(), getContext());
                String dateTxt = EventUtil.getUniformTimeFormat(getContext(), userEventModel);
                helper.setText(R.id.tv_date, dateTxt);
                LinearLayout body = helper.getView(R.id.ll);
                // Only theme types 1 and 2 restyle the row; any other value keeps the colours from
                // the layout.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    cwsv.setUncheckColor(R.color.color_D5D5D5);
                    body.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                    helper.setTextColorRes(R.id.tv_name, R.color.color_121214);
                    helper.setTextColorRes(R.id.tv_added, R.color.color_121214);
                    helper.setTextColorRes(R.id.tv_date, R.color.color_121214_80_percent);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    cwsv.setUncheckColor(R.color.white_38_percentage);
                    body.setBackgroundResource(R.drawable.shape_rectangle_1e1e1f_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                    helper.setTextColorRes(R.id.tv_name, R.color.white);
                    helper.setTextColorRes(R.id.tv_added, R.color.white);
                    helper.setTextColorRes(R.id.tv_date, R.color.white_80_percentage);
                }
            }
        };
        // Inflated without a parent and attached as the adapter header, so the title and
        // description sit above the event rows.
        View header = LayoutInflater.from(this).inflate(R.layout.header_find_specific, null);
        headerTitle = header.findViewById(R.id.tv_header_title);
        headerDesc = header.findViewById(R.id.tv_header_desc);
        headerTitle.setText(groupName);
        headerDesc.setText(desc);
        adapter.setHeaderView(header);

        // The limits shown in the dialog come from the same ComnUtil calls the confirm click uses
        // to enforce them.
        vipTipsDialog = new VipTipsDialog();
        Bundle args = new Bundle();
        args.putString("enter_name", FindSpecificListActivity.class.getSimpleName());
        args.putString("text_more_function_content", StringUtil.getString(this, R.string.add_event_vip_tip));
        args.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        args.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(args);
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadText(getHeadRight(), R.string.cancel_select_all);
        getHeadRight().setTextSize(14);
        // The footer views are looked up here, so initListener and the theme methods must run
        // after initView or they hit null fields.
        footerView = (LinearLayout) View.inflate(this, R.layout.footer_protocol, null);
        permissionText = footerView.findViewById(R.id.tv_permission);
        userServicesAgreementText = footerView.findViewById(R.id.tv_user_services_agreement);
        privacyAgreementText = footerView.findViewById(R.id.tv_privacy_protection_agreement);
        adapter.addFooterView(footerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
        // Elevation is applied only on Lollipop and later, and only on the Google channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ComnUtil.isGoogleChannel()) {
                View find_specific_head = findViewById(R.id.find_specific_head);
                find_specific_head.setElevation(ConvertUtils.dp2px(4));
            }
        }
    }

    /**
     * @description: 获取categoryId下的订阅列表
     */
    @Override
    public void loadData() {
        // The result comes back through requestInterestListSuccess.
        mPresenter.getInterestList(this, groupId);
    }

    @Override
    public void requestListSuccess(List<InterestCalendarSubscriptionResponse> calendarSubscriptionBean) {

    }

    @Override
    public void requestMoreMessageSuccess(String rusltMessage) {

    }

    @Override
    public void requestInterestListSuccess(List<InterestCalendarListResponse> beans) {
        // A null response leaves the current list untouched, while an empty one clears it.
        if (beans == null) {
            return;
        }
        events.clear();
        List<CalendarEvent> temp = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            // Skips events that do not repeat (repeat level 0) and whose end time is already
            // before the current time, so expired one-off events are never listed.
            if (beans.get(i).getRepeatLevel() == 0 && DateUtils.getCurrentData().getTime() > beans.get(i).getEndTime()) {
                continue;
            }
            CalendarEvent calendarEvent = new CalendarEvent();
            calendarEvent.setId(beans.get(i).getId());
            calendarEvent.setTitle(beans.get(i).getTitle());
            try {
                calendarEvent.setStartTime(beans.get(i).getStartTime());
            } catch (Exception e) {
                calendarEvent.setStartTime(System.currentTimeMillis());
            }
            calendarEvent.setTimeZone(beans.get(i).getTimeZone());

            //是否已导入
            calendarEvent.setImported(UserEventDaoMgr.queryUserEvent(beans.get(i).getId()) != null);

            //重复
            calendarEvent.setRepeatLevel(beans.get(i).getRepeatLevel());

            //日期类型
            calendarEvent.setEvent_datetime_type(beans.get(i).getRemindTimeType() == 0 ? "c8352bc4769a6a8cad10d2130afc05a6" : "c64b23abd1860109108f864c853ae985");
            calendarEvent.setRemindTimeType(beans.get(i).getRemindTimeType());

            calendarEvent.setStartTime(beans.get(i).getStartTime());
            calendarEvent.setEndTime(beans.get(i).getEndTime());

            //事件时区
            calendarEvent.setTimeZoneId(beans.get(i).getTimeZoneId());
            calendarEvent.setUserEvent(toUserEvent(beans.get(i)));
            calendarEvent.setRemindTime(beans.get(i).getRemindTime());
            // An event starts selected unless EventUtil.hasFuzzyEvent reports a match for its
            // start date and time zone; the first argument is true whenever the remind time type
            // is not 0.
            calendarEvent.setSelected(!EventUtil.hasFuzzyEvent(beans.get(i).getRemindTimeType() != 0, new Date(beans.get(i).getStartTime()), calendarEvent.getUserEvent().getTimezoneId()));
            temp.add(calendarEvent);
        }
        // After the sorted list is shown, refreshSelectionState brings the confirm count and the
        // select-all button in line with the preselected flags.
        events.addAll(EventUtil.sortCalendarEvents(temp));
        adapter.notifyDataSetChanged();
        refreshSelectionState();
        BundleWrapper bundleWrapper = new BundleWrapper();
        bundleWrapper.put("operation_mode", groupName);
        DataAnalytics.getInstance().sendEventLog("discover_success_interest_list", bundleWrapper);
    }

    /**
     * Only stores and logs the flag; the header button text is updated by the callers.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        LogUtil.i("FindSpecificListActivity", "setSelectAll: " + this.selectAll);
    }

    @BindView(R.id.cl)
    public ConstraintLayout cl;
    @BindView(R.id.v_line)
    public View vLine;

    @Override
    public void themeBlack() {
        // Uses headerTitle and the footer texts, so it must not run before initVariable and
        // initView have created them.
        super.themeBlack();
        cl.setBackgroundResource(R.color.color_121214);
        findViewById(R.id.find_specific_head).setBackgroundResource(R.color.color_121214);
        int white = getResColor(R.color.white);
        getHeadMiddle().setTextColor(white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        headerTitle.setTextColor(white);
        headerDesc.setTextColor(getResColor(R.color.white_80_percentage));
        permissionText.setTextColor(getResColor(R.color.white_60));
        userServicesAgreementText.setTextColor(getResColor(R.color.white_60));
        privacyAgreementText.setTextColor(getResColor(R.color.white_60));
        vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        getHeadRight().setTextColor(white);
        tvSure.setBackgroundResource(R.drawable.shape_color_88d076_c20dp);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        cl.setBackgroundResource(R.color.white);
        findViewById(R.id.find_specific_head).setBackgroundResource(R.color.white);
        int color_black = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color_black);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        headerTitle.setTextColor(color_black);
        headerDesc.setTextColor(getResColor(R.color.color_121214_80_percent));
        permissionText.setTextColor(getResColor(R.color.color_121214_60_percent));
        userServicesAgreementText.setTextColor(getResColor(R.color.color_121214_60_percent));
        privacyAgreementText.setTextColor(getResColor(R.color.color_121214_60_percent));
        vLine.setBackgroundResource(R.drawable.line_tw);
        getHeadRight().setTextColor(color_black);
        tvSure.setBackgroundResource(R.drawable.shape_color121214_c20dp);
    }

    /**
     * @description 刷新选中数量
     */
    public final int updateSelectedCount() {
        int count = 0;
        for (CalendarEvent event : events) {
            if (event.isSelected() && !event.isImported()) {
                count++;
            }
        }
        tvSure.setText(getString(R.string.ok) + " ( " + count + " )");
        return count;
    }

    /**
     * @description 导入
     */
    public final void importSelectedEvents() {
        // For each selected event that is not yet imported, the default reminders stored under its
        // id are deleted first, and the event is then saved together with reminders built from its
        // remind time string.
        try {
            loadingDialog.show(this);
            for (CalendarEvent bean : events) {
                if (bean.isSelected() && !bean.isImported()) {
                    UserEvent event = bean.getUserEvent();
                    // 清除该事件下的默认联动提醒时间
                    UserRemindDaoMgr.delete(UserRemindDaoMgr.queryList(event.getId()));
                    // 将联动提醒时间入库
                    String ids = event.getId();
                    // 插入数据
                    FirstLaunchHandler.saveUserEvent(event, EventUtil.createRemindTimesByStr(ids, bean.getRemindTime()));
                    BundleWrapper bundleWrapper = new BundleWrapper();
                    bundleWrapper.put("operation_mode", "推荐日历导入");
                    bundleWrapper.put("title", event.getEvent_name());
                    DataAnalytics.getInstance().sendEventLog("events_success_add", bundleWrapper);
                }
            }
            // The imported flags are not changed inside the loop, so updateSelectedCount still
            // returns the number of events just saved, both for the analytics event and for the
            // MainEvent argument.
            BundleWrapper bundleWrapper = new BundleWrapper();
            bundleWrapper.put("operation_mode", groupName);
            bundleWrapper.put("number", updateSelectedCount());
            DataAnalytics.getInstance().sendEventLog("discover_success_interest_add", bundleWrapper);
            MainEvent mainEvent = new MainEvent<>(4);
            mainEvent.setArgs(updateSelectedCount());
            EventBus.getDefault().post(mainEvent);
            EventBus.getDefault().post(new EventListReloadEvent());
            // The screen closes only after both bus events are posted; an exception in the loop
            // skips the rest of the imports and the finish, and the finally block still dismisses
            // the loading dialog.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @description 切换全选
     */
    public final void toggleSelectAll() {
        // Flips the flag first and then copies it onto every event that is not imported, so
        // imported events keep their own flags.
        setSelectAll(!selectAll);
        for (CalendarEvent event : events) {
            if (!event.isImported()) {
                event.setSelected(selectAll);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public final void refreshSelectionState() {
        updateSelectedCount();
        updateSelectAllState();
    }

    /**
     * Builds the local event that gets saved on import. The catalog id is looked up from the
     * classification name, falling back to a fixed id, and the date type is set only for remind
     * time types 0, 1 and 2; any other value leaves it unset. Start and end fall back to the
     * current time if building the dates throws, and the time zone is adjusted last.
     */
    public final UserEvent toUserEvent(InterestCalendarListResponse bean) {
        UserEvent event = new UserEvent();
        event.setId(bean.getId());
        event.setEvent_name(bean.getTitle());
        // 需要根据分类名字去map里面取
        String classId = (String) DicAllIDManager.getCatalogNewGetOldIdMap().get(bean.getClassificationName());
        if (TextUtils.isEmpty(classId)) {
            event.setEvent_catalog_id("39531f60c1a5f8f630a3fe1b69e39ec8");
        } else {
            event.setEvent_catalog_id(classId);
        }
        try {
            event.setEvent_datetime(new Date(bean.getStartTime()));
        } catch (Exception e) {
            event.setEvent_datetime(new Date());
        }

        event.setCreate_time(new Date());
        event.setUpdate_time(new Date());

        if (bean.getRemindTimeType() == 0) {
            event.setEvent_datetime_type("c8352bc4769a6a8cad10d2130afc05a6");
        }

        if (bean.getRemindTimeType() == 1) {
            event.setEvent_datetime_type("c64b23abd1860109108f864c853ae985");
        }

        if (bean.getRemindTimeType() == 2) {
            event.setEvent_datetime_type("497f589ea3f44891be9158c838fb90b4");
        }

        event.setUser_id(MApp.localUserID);
        event.setCreate_user(MApp.localUserID);
        event.setUpdate_user(MApp.localUserID);
        // 提醒类型ID 默认为空
        event.setEvent_remind_id("");
        event.setEvent_remind_type_id("");

        // Repeat level 3 is looked up as "2", and every other level is looked up as its own
        // number; for example, level 1 is looked up as "1".
        event.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(bean.getRepeatLevel() == 3 ? 2 : bean.getRepeatLevel())));
        event.setEvent_repeat_end_type_id("");
        event.setEvent_display_id("");
        event.setYn(0L);
        event.setEvent_expire(0L);
        event.setEvent_date_string("");
        // The SimpleDateFormat here uses the device's default time zone and locale.
        event.setEvent_time_string(TimeUtils.date2String(event.getEvent_datetime(), new SimpleDateFormat("HH:mm:ss")));
        // 邀请人 默认为空

        event.setEvent_invited_person("");
        event.setEvent_display_status("");
        try {
            event.setEvent_end_datetime(new Date(bean.getEndTime()));
        } catch (Exception e) {
            event.setEvent_end_datetime(new Date());
        }
        event.setEvent_time_string(TimeUtils.date2String(event.getEvent_end_datetime(), new SimpleDateFormat("HH:mm:ss")));
        event.setEvent_invited_jurisdiction("");
        event.setEvent_meeting(0L);
        event.setEvent_position("");
        event.setEvent_public(0L);
        event.setEvent_remark("");
        event.setEvent_traffic_time("");
        // 保存URL地址
        event.setEvent_url("");
        event.setEvent_whole_day((long) bean.getIsAllDay());
        event.setEvent_whole_day((long) bean.getIsAllDay());
        event.setBg_color("#121214");
        // 主题
        event.setThemeId("dc16adb417a0464b8e1adb172a41b0c5");
        // 跨端账号id 这里为空
        event.setSynchronize_id("");
        // Called after the start and end dates are set; it receives the raw times and the event
        // itself, so it can adjust them for the given time zone.
        EventUtil.dealImportTimeZone(bean.getTimeZone(), bean.getTimeZoneId(), bean.getStartTime(), bean.getEndTime(), event);
        event.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
        return event;
    }

    public final void updateSelectAllState() {
        // Counts the events the user can still select. For example, with 5 events of which 2 are
        // imported, all 3 others must be selected for selectAll to become true. When the list is
        // empty or every event is imported, the button shows select_all and the flag is false.
        int availableCount = 0;
        for (CalendarEvent event : events) {
            if (!event.isImported()) {
                availableCount++;
            }
        }
        if (updateSelectedCount() == availableCount && availableCount != 0) {
            getHeadRight().setText(R.string.cancel_select_all);
            selectAll = true;
        } else {
            getHeadRight().setText(R.string.select_all);
            selectAll = false;
        }
    }

}
