/*
 * Lets the user pick events read from the device calendar and import them as the app's own events.
 * The presenter delivers a date string and a list of LocalBean rows. These rows are shared by
 * reference with the RecyclerView adapter, so every selection change mutates localEvents and then
 * notifies the adapter. getSelectedCount both counts selectable rows and refreshes the confirm
 * button's label, which is why it runs after every change. Confirming checks the
 * stored-plus-selected total against the normal and VIP limits and then calls the presenter. On
 * success it broadcasts reload events over EventBus and closes.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.LocalBean;
import com.ralrilor.app.noxmemory.ui.home.bean.MainEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.CalendarImportContract;
import com.ralrilor.app.noxmemory.ui.home.model.CalendarImportModel;
import com.ralrilor.app.noxmemory.ui.home.presenter.CalendarImportPresenter;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarImportActivity extends BaseActivity<CalendarImportPresenter> implements CalendarImportContract.CalendarImportView {


    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.welcome)
    public TextView welcome;
    @BindView(R.id.hint)
    public TextView hint;
    @BindView(R.id.cl)
    public ConstraintLayout cl;
    @BindView(R.id.v_line)
    public View vLine;

    /**
     * Backed directly by localEvents, so adding to that list and notifying the adapter is how rows
     * appear.
     */
    public BaseQuickAdapter<LocalBean, BaseViewHolder> adapter;
    public LinearLayout footerView;
    public TextView permissionText;
    public TextView userServicesAgreementText;
    public TextView privacyProtectionAgreementText;
    /**
     * Holds already-imported rows too; those are shown with an "added" label and are never counted
     * or toggled.
     */
    public List<LocalBean> localEvents;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, CalendarImportActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_import;
    }

    /**
     * Uses adapter, which only exists once initVariable has run. The footer texts created here are
     * later recoloured by themeBlack and themeWhite, so those must not run before this.
     */
    @Override
    public void initView() {
        getHeadLeft().setTextColor(getResources().getColor(R.color.white));
        getHeadRight().setTextColor(getResources().getColor(R.color.color_f3a22e));

        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        // The header starts as cancel-select-all to match allSelected starting true;
        // displayLocalEvents re-syncs it once data arrives.
        setHeadText(getHeadRight(), R.string.cancel_select_all);
        getHeadRight().setTextSize(14);

        // Inflated with a null parent, so its layout params come from the adapter's footer
        // container, not from the XML root.
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_protocol, null);
        permissionText = footerView.findViewById(R.id.tv_permission);
        userServicesAgreementText = footerView.findViewById(R.id.tv_user_services_agreement);
        privacyProtectionAgreementText = footerView.findViewById(R.id.tv_privacy_protection_agreement);

        adapter.addFooterView(footerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // Elevation exists only from Lollipop on, and it is applied only for the Google channel
        // build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            && ComnUtil.isGoogleChannel()) {
            findViewById(R.id.calendar_import_head)
                .setElevation(ConvertUtils.dp2px(4f));
        }
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        cl.setBackgroundResource(R.color.color_121214);
        findViewById(R.id.calendar_import_head).setBackgroundResource(
                R.color.color_121214);
        int resColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(resColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        welcome.setTextColor(resColor);
        hint.setTextColor(resColor);
        tvTime.setTextColor(resColor);
        permissionText.setTextColor(getResColor(R.color.white_60));
        userServicesAgreementText.setTextColor(getResColor(R.color.white_60));
        privacyProtectionAgreementText.setTextColor(getResColor(R.color.white_60));
        vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        getHeadRight().setTextColor(resColor);
        tvSure.setBackgroundResource(R.drawable.shape_color_88d076_c20dp);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        cl.setBackgroundResource(R.color.white);
        findViewById(R.id.calendar_import_head).setBackgroundResource(
                R.color.white);
        int resColor = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(resColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        welcome.setTextColor(resColor);
        hint.setTextColor(resColor);
        tvTime.setTextColor(resColor);
        permissionText.setTextColor(getResColor(R.color.color_121214_60_percent));
        userServicesAgreementText.setTextColor(getResColor(R.color.color_121214_60_percent));
        privacyProtectionAgreementText.setTextColor(getResColor(R.color.color_121214_60_percent));
        vLine.setBackgroundResource(R.drawable.line_tw);
        getHeadRight().setTextColor(resColor);
        tvSure.setBackgroundResource(R.drawable.shape_color121214_c20dp);
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());

        // toggleSelectAll flips allSelected first, so the label chosen here already reflects the
        // new state; getSelectedCount then refreshes the confirm button.
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), v -> {
            toggleSelectAll();
            getHeadRight().setText(allSelected ? R.string.cancel_select_all : R.string.select_all);
            getSelectedCount();
        });
        NoxClickUtils.applyGlobalDebouncing(privacyProtectionAgreementText, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolActivity.launchActivity(CalendarImportActivity.this, "type_privacy_protection_agreement");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(userServicesAgreementText, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolActivity.launchActivity(CalendarImportActivity.this, "type_user_services_agreement");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startSound(4);
            // position indexes localEvents directly, which holds because the adapter's data list
            // is the same object and the footer sits after every row.
            LocalBean localBean = localEvents.get(position);
            if (localBean != null) {
                localBean.setSelect(!localBean.isSelect());
                adapter.notifyItemChanged(position);
                getSelectedCount();
                updateSelectAllState();
            }
        });
        // With, say, 8 stored events and 3 selected, 11 is checked against the normal limit first.
        // Only if that fails does a VIP get a second check against the VIP limit, and a non-VIP
        // gets the upsell dialog instead. The whole list goes to the presenter with its selection
        // flags, not just the selected rows.
        NoxClickUtils.applyGlobalDebouncing(tvSure, view -> {
            int eventCount = UserEventFetcher.getEventCount("");
            int selectedCount = getSelectedCount();
            if (eventCount + selectedCount <= ComnUtil.getNormalMaxNum(1)) {
                mPresenter.saveEvents(localEvents);
            } else if (VipUtil.isVip()) {
                if (eventCount + selectedCount <= ComnUtil.getVipMaxNum(1)) {
                    mPresenter.saveEvents(localEvents);
                } else {
                    ToastUtil.showShort(this, R.string.over_vip_permission);
                }
            } else {
                vipTipsDialog.show(this);
            }
        });

        rv.addOnScrollListener(new NoxScrollListener(this));
    }

    @Override
    public void initVariable() {
        // The EventBus subscription is needed for getVipTipsEvent to receive the dialog's result.
        useEventBus(true);
        mPresenter = new CalendarImportPresenter(this, new CalendarImportModel());
        localEvents = new ArrayList<>();
        adapter = new BaseQuickAdapter<LocalBean, BaseViewHolder>(R.layout.item_calendar_import, localEvents) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, LocalBean localBean) {

                FrameLayout fl = baseViewHolder.getView(R.id.fl);
                // The first card gets a 6dp top gap and every later one a -6dp margin, pulling it
                // up to overlap the one above. Both branches set the margin because recycled
                // holders keep the previous value.
                if (getData().indexOf(localBean) == 0) {
                    ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) fl.getLayoutParams();
                    lp.topMargin = ScreenUtils.dp2px(getContext(), 6);
                    fl.setLayoutParams(lp);
                } else {
                    ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) fl.getLayoutParams();
                    lp.topMargin = ScreenUtils.dp2px(getContext(), -6);
                    fl.setLayoutParams(lp);
                }
                WithShadedViewGroup wsvg = baseViewHolder.getView(R.id.wsvg);
                TextView tvAdded = (TextView) baseViewHolder.findView(R.id.tv_added);
                CircleWithShadedView cwdvSelect = (CircleWithShadedView) baseViewHolder.findView(R.id.cwdv_select);
                // Imported rows hide the selection circle and show the added label, so they cannot
                // be picked again.
                cwdvSelect.setVisibility(localBean.isImport() ? View.GONE : View.VISIBLE);
                cwdvSelect.setCheck(localBean.isSelect() ? true : false);
                tvAdded.setVisibility(localBean.isImport()? View.VISIBLE : View.GONE);
                baseViewHolder.setText(R.id.tv_name, localBean.getTitle());

                // The calendar row is converted to a UserEvent only to reuse the app's standard
                // date formatting for tv_date.
                UserEvent event = getMockUserEvent(localBean);
                baseViewHolder.setText(R.id.tv_date, EventUtil.getUniformTimeFormat(getContext(), new UserEventImpl(event, getContext())));
                LinearLayout ll = baseViewHolder.getView(R.id.ll);
                // Only theme types 1 and 2 restyle the row; any other value keeps the layout's own
                // colours.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    cwdvSelect.setUncheckColor(R.color.color_D5D5D5);
                    ll.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                    baseViewHolder.setTextColorRes(R.id.tv_name, R.color.color_121214);
                    baseViewHolder.setTextColorRes(R.id.tv_added, R.color.color_121214);
                    baseViewHolder.setTextColorRes(R.id.tv_date, R.color.color_121214_80_percent);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    cwdvSelect.setUncheckColor(R.color.white_38_percentage);
                    ll.setBackgroundResource(R.drawable.shape_rectangle_1e1e1f_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                    baseViewHolder.setTextColorRes(R.id.tv_name, R.color.white);
                    baseViewHolder.setTextColorRes(R.id.tv_added, R.color.white);
                    baseViewHolder.setTextColorRes(R.id.tv_date, R.color.white_80_percentage);
                }
            }
        };
        // The bundle's enter_name is what getVipTipsEvent later matches against, tying the
        // dialog's callback to this screen.
        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", CalendarImportActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this, R.string.add_event_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void loadData() {
        // Results come back asynchronously through displayTime and displayLocalEvents.
        mPresenter.getDateStr(this);
        mPresenter.getLocalEvents(this);
    }

    @Override
    public void displayLocalEvents(List<LocalBean> events) {
        // Appends rather than replaces, so a second delivery would duplicate rows.
        localEvents.addAll(events);
        adapter.notifyDataSetChanged();
        getSelectedCount();
        updateSelectAllState();
    }

    @Override
    public void displayTime(String time) {
        tvTime.setText(String.format(getString(R.string.event_date_time), time));
    }

    @Override
    public void saveEventsSuccess() {
        EventBus.getDefault().post(new EventListReloadEvent());
        // The count is taken before finish so the MainEvent carries how many non-imported rows
        // were selected.
        MainEvent mainEvent = new MainEvent(2);
        mainEvent.setArgs(getSelectedCount());
        EventBus.getDefault().post(mainEvent);
        finish();
    }

    public boolean allSelected = true;


    /**
     * Shows cancel-select-all only when every entry in localEvents counts as selected; imported
     * rows are never counted, so their presence keeps the state at select-all.
     */
    public final void updateSelectAllState() {
        if (getSelectedCount() == localEvents.size()) {
            getHeadRight().setText(R.string.cancel_select_all);
            setSelectAll(true);
        } else {
            getHeadRight().setText(R.string.select_all);
            setSelectAll(false);
        }
    }

    /**
     * Imported rows are skipped, so their selection flags stay as they were whatever the toggle
     * does.
     */
    public final void toggleSelectAll() {
        setSelectAll(!allSelected);
        for (LocalBean localBean : localEvents) {
            if (!localBean.isImport()) {
                localBean.setSelect(allSelected);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectAll(boolean allSelected) {
        this.allSelected = allSelected;
        LogUtil.i("CalendarImportActivity", "setSelectAll: " + allSelected);
    }

    public VipTipsDialog vipTipsDialog;

    /**
     * Also rewrites the confirm button text, for example "OK ( 3 )", which is why callers invoke
     * it even when they ignore the result.
     */
    public final int getSelectedCount() {
        int count = 0;
        for (LocalBean localBean : localEvents) {
            if (localBean.isSelect() && !localBean.isImport()) {
                count++;
            }
        }

        tvSure.setText(getString(R.string.ok) + " ( " + count + " )");
        return count;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent vipTipsEvent) {
        if (vipTipsEvent == null) return;
        // Only tips raised from this screen open the VIP page; events for other screens are
        // ignored.
        if (vipTipsEvent.enterName.equals(CalendarImportActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, vipTipsEvent.enterName);
        }
    }

    /**
     * Builds a throwaway UserEvent with the fixed catalog and sound ids set in this method, used
     * only for display formatting.
     */
    public UserEvent getMockUserEvent(LocalBean localBean) {
        UserEvent info = new UserEventCreater().setEventCatalogId("bfd8170ed67926a10913a71d824c2803").get();
        info.setId(localBean.getId());
        info.setEvent_name(localBean.getTitle());
        info.setEvent_datetime(localBean.getTime());
        info.setEvent_datetime_type(CommonsDicUtil.getDateTimeType(String.valueOf(0)));
        // The first matching FREQ wins: a null rule maps to repeat code "0", and a rule such as
        // "FREQ=YEARLY" that matches none of the three maps to "5".
        if (null == localBean.getRrule()) {
            info.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(0)));
        } else if (localBean.getRrule().contains("FREQ=MONTHLY")) {
            info.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(4)));
        } else if (localBean.getRrule().contains("FREQ=WEEKLY")) {
            info.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(2)));
        } else if (localBean.getRrule().contains("FREQ=DAILY")) {
            info.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(1)));
        } else {
            info.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(5)));
        }

        info.setEvent_datetime_zone(localBean.getTimeZone());
        info.setEvent_end_datetime(localBean.getEndDate());
        info.setEvent_position(localBean.getLocation());
        info.setEvent_remark(localBean.getDescription());
        info.setEvent_whole_day(localBean.getAllDay());
        // The device's current zone is stored separately from the calendar row's own zone set
        // above.
        info.setTimezoneId(TimeZone.getDefault().getID());
        info.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
        return info;
    }
}
