/*
 * Shows recommended holiday events for the user's language and region, lets the user tick the ones
 * to import, and hands them to the presenter to save. The presenter's requestData result arrives
 * in updateCalendarEventList. That method builds a UserEvent for each CalendarEvent so dates can
 * be shown, preselects rows, and retries with broader locale codes when nothing comes back.
 * Selection lives in each CalendarEvent and in the selectAll flag. countSelectedEvents,
 * updateSelectAllState and toggleSelectAll keep the confirm button count and the header label in
 * step with it. Confirming checks event limits, and a successful save posts reload events and
 * closes the screen.
 */
package com.ralrilor.app.noxmemory.ui.holidayrecommendation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.home.ProtocolActivity;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MainEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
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
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HolidayRecommendationActivity extends BaseActivity<HolidayRecommendationPresenter> implements HolidayRecommendationContract.HolidayRecommendationView {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.cl)
    public ConstraintLayout cl;
    @BindView(R.id.v_line)
    public View vLine;
    /**
     * These footer views are assigned in initView from the inflated footer, not by view binding,
     * so they stay null until initView has run. initListener and both theme methods use them.
     */
    public TextView tvPermission;
    public TextView tvUserServicesAgreement;
    public TextView tvPrivacyProtectionAgreement;
    public LinearLayout mFooterView;

    public BaseQuickAdapter<CalendarEvent, BaseViewHolder> eventAdapter;
    /**
     * This same list instance backs eventAdapter, so updates clear and refill it in place.
     * Assigning a new list here would detach it from the adapter.
     */
    public List<CalendarEvent> calendarEvents;
    /**
     * Starts true to match the cancel_select_all header label set in initView, and changes only
     * through setSelectAll.
     */
    public boolean selectAll = true;
    /**
     * When true, the theme methods make the header's left control read skip instead of showing a
     * back icon.
     */
    public boolean isFirst;
    /**
     * Both codes can change: the empty-result fallback in updateCalendarEventList overwrites them,
     * so a later loadData reuses the broader codes.
     */
    public String languageCode;
    public String regionCode;
    public NetworkLoadingDialog loadingDialog;
    public VipTipsDialog vipTipsDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_holiday_recommendation;
    }

    public static void launchActivity(Context context, boolean isFirst) {
        Intent intent = new Intent(context, HolidayRecommendationActivity.class);
        intent.putExtra("isFirst", isFirst);
        context.startActivity(intent);
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        // The extra defaults to false when launched without it.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        mPresenter = new HolidayRecommendationPresenter(this, new HolidayRecommendationModel());
        calendarEvents = new ArrayList<>();
        eventAdapter = new BaseQuickAdapter<CalendarEvent, BaseViewHolder>(R.layout.item_rv_holiday_recommendation,
                calendarEvents)
        {
            @Override
            public void convert(final BaseViewHolder helper, @Nullable final CalendarEvent item) {
                FrameLayout fl = helper.getView(R.id.fl);
                // The row position comes from the adapter's data. The first row gets a 6dp top
                // margin and every later row gets -6dp, so each row sits 6dp into the one above.
                if (getData().indexOf(item) == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) fl.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 6);
                    fl.setLayoutParams(layoutParams);
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) fl.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), -6);
                    fl.setLayoutParams(layoutParams);
                }
                WithShadedViewGroup wsvg = helper.getView(R.id.wsvg);
                TextView tvAdded = (TextView) helper.findView(R.id.tv_added);
                CircleWithShadedView cwdv = (CircleWithShadedView) helper.findView(R.id.cwdv_select);
                // Imported rows hide the selection circle and show the added label instead, so
                // exactly one of the two is visible.
                cwdv.setVisibility(item.isImported() ? View.GONE : View.VISIBLE);
                cwdv.setCheck(item.isSelected());
                tvAdded.setVisibility(item.isImported() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_name, item.getTitle());
                // The date text is formatted from the UserEvent set in updateCalendarEventList, so
                // that must be attached before the row binds.
                helper.setText(R.id.tv_date, EventUtil.getUniformTimeFormat(getContext(), new UserEventImpl(item.getUserEvent(), getContext())));
                LinearLayout ll = helper.getView(R.id.ll);
                // Colours branch on theme type values 1 and 2. Any other value sets no colours
                // here, leaving what the layout or the reused holder already had.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    cwdv.setUncheckColor(R.color.color_D5D5D5);
                    ll.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                    helper.setTextColorRes(R.id.tv_name, R.color.color_121214);
                    helper.setTextColorRes(R.id.tv_added, R.color.color_121214);
                    helper.setTextColorRes(R.id.tv_date, R.color.color_121214_80_percent);

                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    cwdv.setUncheckColor(R.color.white_38_percentage);
                    ll.setBackgroundResource(R.drawable.shape_rectangle_1e1e1f_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                    helper.setTextColorRes(R.id.tv_name, R.color.white);
                    helper.setTextColorRes(R.id.tv_added, R.color.white);
                    helper.setTextColorRes(R.id.tv_date, R.color.white_80_percentage);
                }
            }
        };
        // languageCode and regionCode must be set here, before loadData sends them to the
        // presenter.
        initLanguageRegion();

        // The dialog arguments are fixed once. Its limits come from the same getNormalMaxNum(1)
        // and getVipMaxNum(1) calls the confirm button checks. enter_name is the value
        // getVipTipsEvent matches on.
        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", HolidayRecommendationActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(HolidayRecommendationActivity.this,R.string.add_event_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void initListener() {

        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                HolidayRecommendationActivity.this.onBackPressed();
            }
        });

        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSelectAll flips the flag first, so the label chosen on the next line
                // reflects the new state. countSelectedEvents is called for its side effect of
                // refreshing the confirm button text.
                toggleSelectAll();
                getHeadRight().setText(selectAll ? R.string.cancel_select_all : R.string.select_all);
                countSelectedEvents();
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvPrivacyProtectionAgreement, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launchActivity(HolidayRecommendationActivity.this, "type_privacy_protection_agreement");
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvUserServicesAgreement, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launchActivity(HolidayRecommendationActivity.this, "type_user_services_agreement");
            }
        });
        // Flips the tapped row, redraws only that row, refreshes the button count, and recomputes
        // whether every row is now selected, so the header label follows manual taps.
        eventAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startSound(4);
                CalendarEvent calendarEvent = calendarEvents.get(position);
                if (calendarEvent != null) {
                    calendarEvent.setSelected(!calendarEvent.isSelected());
                    eventAdapter.notifyItemChanged(position);
                    countSelectedEvents();
                    updateSelectAllState();
                }
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvSure, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                // The total is the stored event count plus the rows picked here. For example, 10
                // stored plus 4 picked gives 14. At or under the normal limit it saves. Above
                // that, a VIP saves only if 14 is within the VIP limit and otherwise sees a toast,
                // while a non-VIP sees the upgrade dialog.
                int total = UserEventFetcher.getEventCount("")+countSelectedEvents();
                if (total <=ComnUtil.getNormalMaxNum(1)){
                    mPresenter.saveEventsToDb(calendarEvents);
                }else {
                    if (VipUtil.isVip()){
                        if (total<=ComnUtil.getVipMaxNum(1)){
                            mPresenter.saveEventsToDb(calendarEvents);
                        }else {
                            ToastUtil.showShort(HolidayRecommendationActivity.this,R.string.over_vip_permission);
                        }
                    }else {
                        vipTipsDialog.show(HolidayRecommendationActivity.this);
                    }

                }
            }
        });
    }

    @Override
    public void initView() {
        getHeadLeft().setTextColor(getResources().getColor(R.color.white));
        getHeadMiddle().setTextColor(ContextCompat.getColor(HolidayRecommendationActivity.this, R.color.white));
        getHeadRight().setTextSize(14);
        setHeadText(getHeadMiddle(), R.string.recommend);
        setHeadText(getHeadRight(), R.string.cancel_select_all);
        // The footer is inflated with no parent and added to the adapter, so the protocol links
        // scroll in after the last row.
        mFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_protocol, null);
        tvPermission = mFooterView.findViewById(R.id.tv_permission);
        tvUserServicesAgreement = mFooterView.findViewById(R.id.tv_user_services_agreement);
        tvPrivacyProtectionAgreement = mFooterView.findViewById(R.id.tv_privacy_protection_agreement);
        eventAdapter.addFooterView(mFooterView);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(eventAdapter);

        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();

        // setElevation exists only from API 21, hence the version check. The elevation is also
        // applied only on the Google channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ComnUtil.isGoogleChannel()) {
            findViewById(R.id.holiday_recommendation_head).setElevation(ConvertUtils.dp2px(4));
        }
    }


    @Override

    public void loadData() {
        // Uses the codes from initLanguageRegion, or the broader ones already substituted after an
        // earlier empty response.
        mPresenter.requestData(this, languageCode, regionCode);
    }


    @Override
    public void showLoading() {
        loadingDialog.show(this);
    }


    @Override
    public void updateCalendarEventList(List<CalendarEvent> calendarEventList) {
        // A null list leaves the current rows, the fallback and the counters untouched.
        if (calendarEventList == null) {
            return;
        }
        calendarEvents.clear();
        for (int i = 0; i < calendarEventList.size(); i++) {
            // Each event gets its UserEvent first because the next line reads its date-time and
            // timezone id. A row starts selected unless EventUtil.hasFuzzyEvent returns true, and
            // its first argument is whether remindTimeType is non-zero.
            calendarEventList.get(i).setUserEvent(getMockUserEvent(calendarEventList.get(i)));
            calendarEventList.get(i).setSelected(!EventUtil.hasFuzzyEvent(calendarEventList.get(i).getRemindTimeType() != 0, calendarEventList.get(i).getUserEvent().getEvent_datetime(), calendarEventList.get(i).getUserEvent().getTimezoneId()));
        }
        calendarEvents.addAll(calendarEventList);
        eventAdapter.notifyDataSetChanged();

        DataAnalytics.getInstance().sendEventLog("read_success_Recommend", new BundleWrapper());

        // Nothing found: retry with the default region first, then with English
        if (calendarEventList.isEmpty()) {
            // Each retry re-enters this method. Trace with region fr and language fr: an empty
            // result switches to region default, another empty result switches to language en, and
            // a third empty result fails both checks. So at most two retries happen.
            if (!regionCode.equals("default")) {
                regionCode = "default";
                mPresenter.requestData(this, languageCode, regionCode);
            } else if (!languageCode.equals("en")) {
                languageCode = "en";
                mPresenter.requestData(this, languageCode, regionCode);
            }
        }
        // The counters also run for an empty list: the button shows zero, and the header falls
        // back to select_all because there are no importable rows.
        countSelectedEvents();
        updateSelectAllState();
    }

    @Override
    public void onSaveEventsToDbSuccess() {
        loadingDialog.dismiss();
        // The analytics call is wrapped so that a failure there cannot stop the reload posts and
        // finish below.
        try{
            BundleWrapper bundleWrapper = new BundleWrapper();
            bundleWrapper.put("operation_mode",countSelectedEvents());
            DataAnalytics.getInstance().sendEventLog("recommend_success_import",bundleWrapper);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Other screens are told to reload their lists, then a MainEvent built with 3 carries the
        // number of imported rows. finish runs only after both posts.
        EventBus.getDefault().post(new EventListReloadEvent());
        MainEvent mainEvent = new MainEvent(3);
        mainEvent.setArgs(countSelectedEvents());
        EventBus.getDefault().post(mainEvent);
        finish();
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        cl.setBackgroundResource(R.color.color_121214);
        findViewById(R.id.holiday_recommendation_head).setBackgroundResource(R.color.color_121214);
        int headColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(headColor);
        tvPermission.setTextColor(getResColor(R.color.white_60));
        tvUserServicesAgreement.setTextColor(getResColor(R.color.white_60));
        tvPrivacyProtectionAgreement.setTextColor(getResColor(R.color.white_60));
        vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        getHeadRight().setTextColor(headColor);
        getHeadLeft().setTextColor(headColor);
        tvSure.setBackgroundResource(R.drawable.shape_color_88d076_c20dp);
        // The left header control is reset from isFirst in both theme methods, so switching theme
        // keeps skip or the back icon consistent.
        if (isFirst) {
            setHeadText(getHeadLeft(), R.string.skip);
        } else {
            setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
            setHeadText(getHeadLeft(), "");
        }
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        cl.setBackgroundResource(R.color.white);
        findViewById(R.id.holiday_recommendation_head).setBackgroundResource(R.color.white);
        int headColor = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(headColor);
        tvPermission.setTextColor(getResColor(R.color.color_121214_60_percent));
        tvUserServicesAgreement.setTextColor(getResColor(R.color.color_121214_60_percent));
        tvPrivacyProtectionAgreement.setTextColor(getResColor(R.color.color_121214_60_percent));
        vLine.setBackgroundResource(R.drawable.line_tw);
        getHeadRight().setTextColor(headColor);
        getHeadLeft().setTextColor(headColor);
        tvSure.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        if (isFirst) {
            setHeadText(getHeadLeft(), R.string.skip);
        } else {
            setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
            setHeadText(getHeadLeft(), "");
        }

    }

    /**
     * Converts a CalendarEvent into a UserEvent so the list can format dates with the same
     * utilities used for stored events.
     */
    public UserEvent getMockUserEvent(CalendarEvent calendarEvent) {
        UserEvent userEvent = new UserEventCreater().get();
        userEvent.setId(calendarEvent.getId());
        // The catalog id comes from mapping the classification name through DicAllIDManager. A
        // missing or empty mapping falls back to the fixed id below.
        String old_classification_id = DicAllIDManager.getCatalogNewGetOldIdMap().get(calendarEvent.getClassificationName());
        if (TextUtils.isEmpty(old_classification_id))
            userEvent.setEvent_catalog_id("39531f60c1a5f8f630a3fe1b69e39ec8");
        else userEvent.setEvent_catalog_id(old_classification_id);
        userEvent.setEvent_name(calendarEvent.getTitle());
        userEvent.setEvent_datetime(new Date(calendarEvent.getStartTime()));
        userEvent.setEvent_datetime_type(CommonsDicUtil.getDateTimeType(String.valueOf(calendarEvent.getRemindTimeType())));
        // Repeat level 3 is stored with the repeat id for 2. Every other level maps through
        // getRepeat using its own value; level 1, for example, uses getRepeat("1").
        if (calendarEvent.getRepeatLevel() == 3) {
            userEvent.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(2)));
        } else {
            userEvent.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(calendarEvent.getRepeatLevel())));
        }
        userEvent.setEvent_end_datetime(new Date(calendarEvent.getEndTime()));
        userEvent.setEvent_position(calendarEvent.getRegion());
        userEvent.setEvent_whole_day((long) calendarEvent.getIsAllDay());
        // The event is marked expired only when its end time has passed and its repeat id equals
        // the one for "0". An event with any other repeat id stays unexpired even after it ends.
        if (DateUtils.getCurrentData().getTime() > userEvent.getEvent_end_datetime().getTime() &&
                TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) {
            userEvent.setEvent_expire(1L);
        } else {
            userEvent.setEvent_expire(0L);
        }
        userEvent.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
        // Timezone handling runs last, after start, end and repeat are set, and adjusts this
        // UserEvent in place.
        EventUtil.dealImportTimeZone(calendarEvent.getTimeZone(), calendarEvent.getTimeZoneId(), calendarEvent.getStartTime(), calendarEvent.getEndTime(), userEvent);
        return userEvent;
    }

    /**
     * Flips the flag, then applies it only to rows not yet imported. Imported rows keep their
     * state, which countSelectedEvents ignores anyway. All rows are redrawn afterwards.
     */
    public final void toggleSelectAll() {
        setSelectAll(!selectAll);
        for (CalendarEvent calendarEvent : calendarEvents) {
            if (!calendarEvent.isImported()) {
                calendarEvent.setSelected(selectAll);
            }
        }
        eventAdapter.notifyDataSetChanged();

    }

    /**
     * Compares the number of importable rows with the number selected. With 5 importable rows, 5
     * selected gives cancel_select_all and true, while 4 selected gives select_all and false. With
     * 0 importable rows the result is false even though 0 equals 0.
     */
    public final void updateSelectAllState() {
        int all = 0;
        for (CalendarEvent calendarEvent : calendarEvents) {
            if (!calendarEvent.isImported())
                all += 1;
        }
        if (countSelectedEvents() == all && all != 0) {
            getHeadRight().setText(R.string.cancel_select_all);
            setSelectAll(true);
        } else {
            getHeadRight().setText(R.string.select_all);
            setSelectAll(false);
        }
    }

    /**
     * Counts selected rows that are not imported and also rewrites the confirm button as OK ( n ).
     * Every caller therefore refreshes the button, even when it only needs the number.
     */
    public final int countSelectedEvents() {
        int count = 0;
        for (CalendarEvent calendarEvent : calendarEvents) {
            if (calendarEvent.isSelected() && !calendarEvent.isImported()) {
                count += 1;
            }
        }
        tvSure.setText(getString(R.string.ok) + " ( " + count + " )");
        return count;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        LogUtil.i("HolidayRecommendationActivity", "setSelectAll: " + this.selectAll);
    }

    /**
     * The region is the system locale's country in lower case, so US becomes us. The language
     * comes from LanguageManager, not from that locale.
     */
    public final void initLanguageRegion() {
        Locale locale = MApp.sSystemLocale;
        languageCode = LanguageManager.getLanguageStr(this);
        regionCode = locale.getCountry().toLowerCase();
        LogUtil.i("HolidayRecommendationActivity", "initLanguageRegion: mLanCode==" + languageCode + "           mRegion==" + regionCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent vipTipsEvent) {
        // Acts only on events tagged with this class's simple name, the same value given to
        // vipTipsDialog as enter_name, so events tagged for other screens are ignored.
        if (vipTipsEvent != null && vipTipsEvent.enterName.equals(HolidayRecommendationActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, vipTipsEvent.enterName);
        }
    }
}
