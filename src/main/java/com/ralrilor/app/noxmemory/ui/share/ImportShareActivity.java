/*
 * Lets the user choose which events from a received share to import into their own list.
 * initVariable takes the share response from DataHolder and builds the adapter and the VIP tips
 * dialog. loadData turns each shared EventsBean into a CalendarEvent row; large lists are
 * converted on a background thread. initListener wires up row toggles, select-all and the confirm
 * button. On confirm, the total is checked against the normal or VIP limit, unselected beans are
 * removed from the share response, and ShareUtils.dealShareData imports what remains.
 */
package com.ralrilor.app.noxmemory.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.entity.bean.PageFinishEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.home.ProtocolActivity;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.ui.home.bean.MainEvent;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataHolder;
import com.ralrilor.app.noxmemory.utils.DicAllIDManager;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;
import com.ralrilor.app.noxmemory.utils.ShareUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The other methods expect initVariable to run before initView and initListener, because the
 * adapter and dialogs they use are created there and in initView.
 */
public class ImportShareActivity extends BaseActivity {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.ll_protocol)
    public LinearLayout llProtocol;

    /**
     * Its data list is the calendarEvents object itself, so appending to the field and calling
     * notifyDataSetChanged refreshes the rows.
     */
    public BaseQuickAdapter<CalendarEvent, BaseViewHolder> adapter;
    public VipTipsDialog vipTipsDialog;
    /**
     * Read from DataHolder under "share_more"; on confirm its event list is trimmed in place to
     * the selected beans before it is handed to ShareUtils.
     */
    public GetShareResponse shareResponse;
    /**
     * One row per shared event, in the order EventUtil sorts them; item-click positions index
     * straight into this list.
     */
    public List<CalendarEvent> calendarEvents;
    public NetworkLoadingDialog loadingDialog;

    /**
     * Subscription for the background conversion; the loading dialog's dismiss listener disposes
     * it, so closing the dialog cancels a pending load.
     */
    public Disposable disposable;
    /**
     * Tracks the header's right text: true while it shows the cancel-select-all string.
     * updateSelectAllState recomputes it from the rows after loading and after each row tap.
     */
    public boolean selectAll = true;

    /**
     * Passes no extras; the share data must already be in DataHolder under "share_more", otherwise
     * loadData finishes the screen at once.
     */
    public static void launchActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, ImportShareActivity.class));
    }

    /**
     * Any posted PageFinishEventBusBean closes this screen; delivery depends on useEventBus(true)
     * in initVariable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(PageFinishEventBusBean event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        if (event != null) {
            // Only tips whose enterName matches the "enter_name" given to vipTipsDialog open
            // VipActivity, so tips raised by other screens are ignored here.
            if (event.enterName.equals(ImportShareActivity.class.getSimpleName())) {
                VipActivity.launchActivity(this, event.enterName);
            }
        }
    }

    @Override
    public void initVariable() {
        // Needed before the two @Subscribe methods can receive events.
        useEventBus(true);
        try {
            // A failed cast or any other exception closes the activity; a null result is left for
            // loadData to catch.
            shareResponse = (GetShareResponse) DataHolder.getInstance().getData("share_more");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        calendarEvents = new ArrayList<>();
        adapter = new BaseQuickAdapter<CalendarEvent, BaseViewHolder>(R.layout.item_find_specific_list, calendarEvents) {
            @Override
            public void convert(BaseViewHolder helper, CalendarEvent item) {
                FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.fl);
                if (getData().indexOf(item) == 0) {
                    // the first item gets a top margin, the others overlap the previous one
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 6f);
                    frameLayout.setLayoutParams(layoutParams);
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), -6f);
                    frameLayout.setLayoutParams(layoutParams);
                }
                TextView tv = helper.findView(R.id.tv_added);
                CircleWithShadedView sd = helper.findView(R.id.cwdv_select);
                // Imported rows hide the selection circle and show the added label; counting and
                // select-all skip them as well.
                sd.setVisibility(item.isImported() ? View.GONE : View.VISIBLE);
                sd.setCheck(item.isSelected());
                tv.setVisibility(item.isImported() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_name, item.getTitle());
                // The date text comes from EventUtil via a UserEventImpl around the UserEvent that
                // toUserEvent built for this row.
                UserEventImpl userEvent = new UserEventImpl(item.getUserEvent(), getContext());
                helper.setText(R.id.tv_date, EventUtil.getUniformTimeFormat(getContext(), userEvent));
            }

        };
        // The dialog receives the normal and VIP maximums from ComnUtil with argument 1, the same
        // limits the confirm button checks.
        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", ImportShareActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this, R.string.add_event_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void initView() {
        getHeadRight().setTextColor(ContextCompat.getColor(this, R.color.color_f3a22e));
        getHeadMiddle().setTextColor(ContextCompat.getColor(this, R.color.white));
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadText(getHeadRight(), R.string.cancel_select_all);
        setHeadText(getHeadMiddle(), R.string.import_share);
        getHeadRight().setTextSize(14);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The dismiss listener for this dialog is attached in initListener, so initView has to run
        // first.
        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
    }

    @Override
    public void loadData() {
        // Null when DataHolder held nothing under the key.
        if (shareResponse == null) {
            finish();
            return;
        }
        List<UploadShareEventSetRequest.EventsBean> eventsBeans = shareResponse.getEvents();
        // A share with a null event list leaves the list empty and the screen open.
        if (eventsBeans == null) return;
        // Clearing first keeps a repeated loadData from doubling the rows.
        calendarEvents.clear();
        // More than 300 beans are converted on the io scheduler behind the loading dialog; 300 or
        // fewer are converted inline on the main thread. For example, 301 beans go to the
        // background and 300 do not.
        if (eventsBeans.size() > 300) {
            Observable.create((ObservableOnSubscribe<List<CalendarEvent>>) emitter -> {
                emitter.onNext(addEvents(eventsBeans));
                emitter.onComplete();
            })
                    .compose(RxSchedulersHelper.ioToMain())
                    .subscribe(new Observer<List<CalendarEvent>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored before the dialog is shown so that a dismissal can dispose
                            // this subscription.
                            disposable = d;
                            loadingDialog.show(ImportShareActivity.this);
                        }

                        @Override
                        public void onNext(List<CalendarEvent> loaded) {
                            // ioToMain delivers the result on the main thread, where the field
                            // list and the adapter can be updated.
                            calendarEvents.addAll(loaded);
                            adapter.notifyDataSetChanged();
                            updateSelection();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After an error the list stays empty and the confirm count remains at
                            // its previous value.
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onComplete() {
                            // The dialog is dismissed on completion; an error dismisses it in
                            // onError.
                            loadingDialog.dismiss();
                        }
                    });
        } else {
            calendarEvents.addAll(addEvents(eventsBeans));
            adapter.notifyDataSetChanged();
            updateSelection();
        }
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());

        // Flips selectAll and applies it to every row not yet imported, then relabels the header:
        // after the flip, true shows cancel-select-all and false shows select-all.
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(),  v -> {
            toggleSelectAll();
            getHeadRight().setText(selectAll ? R.string.cancel_select_all : R.string.select_all);
            updateSelectedCount();
        });

        NoxClickUtils.applyGlobalDebouncing(llProtocol, v -> ActivityUtils.startActivity(ProtocolActivity.class));

        // The position is valid for calendarEvents because that list is the adapter's data. An
        // imported row's flag can flip here, but the counts ignore imported rows.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            startSound(4);//音效
            CalendarEvent event = calendarEvents.get(position);
            if (event != null) {
                event.setSelected(!event.isSelected());
                adapter1.notifyDataSetChanged();
                updateSelectedCount();
                updateSelectAllState();
            }
        });

        NoxClickUtils.applyGlobalDebouncing(tvSure, v -> {
            // Nothing happens with zero selected rows. Otherwise the stored event count plus the
            // selection is compared with the limits. For example, 10 stored and 3 selected give
            // 13: if that is within the normal limit it imports; if not, a VIP imports only when
            // it is within the VIP limit (otherwise a toast), and a non-VIP sees the tips dialog.
            int selectSize = updateSelectedCount();
            if (selectSize == 0) return;
            int total = UserEventFetcher.getEventCount("") + selectSize;
            if (total <= ComnUtil.getNormalMaxNum(1)) {
                importSelectedEvents();
            } else {
                if (VipUtil.isVip()) {
                    if (total <= ComnUtil.getVipMaxNum(1))
                        importSelectedEvents();
                    else ToastUtil.showShort(this, R.string.over_vip_permission);
                } else {
                    vipTipsDialog.show(this);
                }
            }
        });

        rv.addOnScrollListener(new NoxScrollListener(this));
        // Disposing here stops a background conversion whose result would otherwise fill the list
        // after the user closed the dialog.
        loadingDialog.setOnDismissListener(dialog -> {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_share;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        LogUtil.i("FindSpecificListActivity", "setSelectAll: " + this.selectAll);
    }

    /**
     * Called once rows are loaded, so the confirm label and header state match the fresh rows.
     */
    public final void updateSelection() {
        updateSelectedCount();
        updateSelectAllState();
    }

    /**
     * Imported rows keep their flag; only the rest follow the new selectAll value.
     */
    public final void toggleSelectAll() {
        this.setSelectAll(!selectAll);
        for (CalendarEvent event : calendarEvents) {
            if (!event.isImported()) {
                event.setSelected(selectAll);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts rows that are selected and not imported, writes the count into the confirm label and
     * returns it. Callers use it for both the label and the count.
     */
    public final int updateSelectedCount() {
        int selectedCount = 0;
        for (CalendarEvent event : calendarEvents) {
            if (event.isSelected() && !event.isImported()) {
                selectedCount++;
            }
        }
        tvSure.setText(getString(R.string.ok) + " ( " + selectedCount + " )");
        return selectedCount;
    }

    /**
     * Compares the number of importable rows with the selected count. For example, 5 rows with 2
     * imported and 3 selected give 3 = 3, so the header shows cancel-select-all and selectAll
     * becomes true. If every row is imported, size is 0, so select-all is shown and selectAll
     * becomes false.
     */
    public final void updateSelectAllState() {
        int size = 0;
        for (CalendarEvent event : calendarEvents) {
            if (!event.isImported()) {
                size++;
            }
        }
        int selectedCount = updateSelectedCount();
        if (selectedCount == size && size != 0) {
            getHeadRight().setText(R.string.cancel_select_all);
            selectAll = true;
        } else {
            getHeadRight().setText(R.string.select_all);
            selectAll = false;
        }
    }

    /**
     * Mutates shareResponse.getEvents() in place so that dealShareData receives only the chosen
     * beans; any exception along the way is only printed.
     */
    public final void importSelectedEvents() {
        try {
            if (shareResponse != null) {
                Iterator<UploadShareEventSetRequest.EventsBean> iterator = shareResponse.getEvents().iterator();
                while (iterator.hasNext()) {
                    UploadShareEventSetRequest.EventsBean eventsBean = iterator.next();
                    boolean exist = false;
                    for (int j = 0; j < calendarEvents.size(); j++) {
                        // A bean is kept only if some row with its fid as id is selected; a bean
                        // with no matching row or only unselected matches is removed.
                        if (eventsBean.getFid().equals(calendarEvents.get(j).getId())) {
                            if (calendarEvents.get(j).isSelected()) {
                                exist = true;
                                break;
                            }
                        }
                    }
                    if (!exist) iterator.remove();
                }

                // dealShareData drives the loading dialog through showLoading. On success the
                // trimmed list gives one analytics record per imported bean, then a MainEvent
                // carrying the selected count is posted and the screen closes.
                ShareUtils.dealShareData(shareResponse, new ShareUtils.Callback() {
                    @Override
                    public void onSuccess() {
                        if (shareResponse != null && shareResponse.getEvents() != null && shareResponse.getEvents().size() > 0) {
                            for (int i = 0; i < shareResponse.getEvents().size(); i++) {
                                BundleWrapper wrapper = new BundleWrapper();
                                wrapper.put("operation_mode", "批量分享");
                                wrapper.put("title", shareResponse.getEvents().get(i).getEvent_name());
                                DataAnalytics.getInstance().sendEventLog("events_success_add", wrapper);
                                SPUtils.getInstance().put("newbie_remind", false);
                            }
                        }
                         loadingDialog.dismiss();
                        MainEvent event = new MainEvent(5);
                        // calendarEvents was not trimmed, so this still returns the number of
                        // selected, not-imported rows.
                        event.setArgs(updateSelectedCount());
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    @Override
                    public void showLoading() {
                        loadingDialog.show(ImportShareActivity.this);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one unselected CalendarEvent per bean, with ids, title, times, zone, repeat level and
     * a UserEvent from toUserEvent, then returns the list as sorted by EventUtil. It runs on the
     * io thread for large shares, so it touches no views.
     */
    public final List<CalendarEvent> addEvents(List<UploadShareEventSetRequest.EventsBean> eventsBeans) {
        // This local list shadows the field; it is sorted and returned, and the caller appends it
        // to the field on the main thread.
        List<CalendarEvent> calendarEvents = new ArrayList<>();
        for (int i = 0; i < eventsBeans.size(); i++) {
            CalendarEvent calendarEvent = new CalendarEvent();
            calendarEvent.setId(eventsBeans.get(i).getFid());
            calendarEvent.setTitle(eventsBeans.get(i).getEvent_name());
            calendarEvent.setSelected(false);
            try {
                // If reading the start time throws, the current time is used instead.
                calendarEvent.setStartTime(eventsBeans.get(i).getEvent_datetime());
            } catch (Exception e) {
                calendarEvent.setStartTime(System.currentTimeMillis());
            }
            calendarEvent.setTimeZone(eventsBeans.get(i).getEvent_datetime_zone());
            // A repeat level that is not numeric makes parseInt throw, which is not caught here;
            // on the background path it ends in onError.
            calendarEvent.setRepeatLevel(Integer.parseInt(CommonsDicUtil.getRepeatLevelFromRepeatId(eventsBeans.get(i).getEvent_repeat_id())));
            calendarEvent.setEvent_datetime_type(eventsBeans.get(i).getEvent_datetime_type());
            // The remind time type is 0 only for one particular datetime type id and 1 for every
            // other value, null included.
            calendarEvent.setRemindTimeType(!"c8352bc4769a6a8cad10d2130afc05a6".equals(eventsBeans.get(i).getEvent_datetime_type()) ? 1 : 0);

            calendarEvent.setStartTime(eventsBeans.get(i).getEvent_datetime());
            calendarEvent.setEndTime(eventsBeans.get(i).getEvent_end_datetime());
            calendarEvent.setUserEvent(toUserEvent(eventsBeans.get(i)));
            calendarEvents.add(calendarEvent);
        }

        return EventUtil.sortCalendarEvents(calendarEvents);
    }

    /**
     * Builds an unsaved UserEvent owned by MApp.localUserID from a shared bean. It copies name,
     * times, repeat, zone and custom fields, clears fields the share does not carry, and sets a
     * fixed background colour, theme and sound.
     */
    public final UserEvent toUserEvent(UploadShareEventSetRequest.EventsBean bean) {
        UserEvent userEvent = new UserEvent();
        userEvent.setId(bean.getFid());
        userEvent.setEvent_name(bean.getEvent_name());
        // The shared catalog id is mapped through DicAllIDManager's new-to-old table; an unmapped
        // or empty result falls back to a fixed catalog id.
        String id = (String) DicAllIDManager.getCatalogNewGetOldIdMap().get(bean.getEvent_catalog_id());
        if (TextUtils.isEmpty(id)) userEvent.setEvent_catalog_id("39531f60c1a5f8f630a3fe1b69e39ec8");//兜底
        else userEvent.setEvent_catalog_id(id);
        try {
            // An unreadable event time falls back to the current time; the end time below is
            // handled the same way.
            userEvent.setEvent_datetime(new Date(bean.getEvent_datetime()));
        } catch (Exception e) {
            userEvent.setEvent_datetime(new Date());
        }
        userEvent.setCreate_time(new Date());
        userEvent.setUpdate_time(new Date());
        userEvent.setEvent_datetime_type(bean.getEvent_datetime_type());
        userEvent.setUser_id(MApp.localUserID);
        userEvent.setCreate_user(MApp.localUserID);
        userEvent.setUpdate_user(MApp.localUserID);
        userEvent.setEvent_remind_id("");
        userEvent.setEvent_remind_type_id("");
        // One specific repeat id is replaced by another before it is stored; every other id is
        // copied unchanged.
        if ("52ebc89cf218ba8cc9eb8b006e5c382d".equals(bean.getEvent_repeat_id()))
            userEvent.setEvent_repeat_id("52ebc89cf218ba8cc9eb8b006e5c382c");
        else
            userEvent.setEvent_repeat_id(bean.getEvent_repeat_id());
        userEvent.setEvent_repeat_end_type_id("");
        userEvent.setEvent_display_id("");
        userEvent.setYn(0L);
        userEvent.setEvent_expire(0L);
        userEvent.setEvent_date_string("");
        userEvent.setEvent_time_string(TimeUtils.date2String(userEvent.getEvent_datetime(), new SimpleDateFormat("HH:mm:ss")));
        userEvent.setEvent_invited_person("");
        userEvent.setEvent_datetime_zone(bean.getEvent_datetime_zone());
        userEvent.setEvent_display_status("");
        try {
            userEvent.setEvent_end_datetime(new Date(bean.getEvent_end_datetime()));
        } catch (Exception e) {
            userEvent.setEvent_end_datetime(new Date());
        }
        userEvent.setEvent_time_string(TimeUtils.date2String(userEvent.getEvent_end_datetime(), new SimpleDateFormat("HH:mm:ss")));
        userEvent.setEvent_invited_jurisdiction("");
        userEvent.setEvent_meeting(0L);
        userEvent.setEvent_position("");
        userEvent.setEvent_public(0L);
        userEvent.setEvent_remark("");
        userEvent.setEvent_traffic_time("");
        userEvent.setEvent_url("");
        try {
            // Falls back to 0 if reading the whole-day value throws.
            userEvent.setEvent_whole_day((long) bean.getEvent_whole_day());
        } catch (Exception e) {
            userEvent.setEvent_whole_day(0L);
        }
        userEvent.setBg_color("#121214");
        userEvent.setThemeId("dc16adb417a0464b8e1adb172a41b0c5");
        userEvent.setSynchronize_id("");
        userEvent.setTimezoneId(bean.getTimezone());
        userEvent.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
        userEvent.setCustomNum(bean.getCustomNum());
        userEvent.setCustomUnit(bean.getCustomUnit());
        return userEvent;
    }
}
