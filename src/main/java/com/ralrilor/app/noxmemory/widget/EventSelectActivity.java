/*
 * Shows the stored user events as a checkable list so the user can choose which ones a widget
 * displays, then posts the chosen ids on the default EventBus and closes. Setup is split across
 * the base-class hooks and needs this order: initVariable builds the events list and adapter,
 * initView attaches the header and creates the loading dialog, initListener wires clicks and the
 * dialog's dismiss handler, and loadData, which needs all three, fills events. The list in events
 * is read by the click handlers, the count and the adapter, and is only changed in place followed
 * by notifyDataSetChanged.
 */
package com.ralrilor.app.noxmemory.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.entity.bean.WidgetEventSelectFinishEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义widget 选择事件
 *
 */
public class EventSelectActivity extends BaseActivity {

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.tv_sure)
    public TextView tvSure;

    @BindView(R.id.cl)
    public ConstraintLayout cl;

    @BindView(R.id.v_line)
    public View vLine;


    /**
     * Row adapter built in initVariable over the events list; click positions it reports are used
     * directly as indexes into events.
     */
    public BaseQuickAdapter<CalendarEvent, BaseViewHolder> adapter;
    public List<CalendarEvent> events;
    public LinearLayout headerLayout;
    public TextView headerTitle;

    /**
     * Upper limit on selected rows, looked up for the widget id; it is reached when the count
     * equals it, so a value of 0 refuses every selection.
     */
    public int maxSelectCount;
    public String widgetId;
    public NetworkLoadingDialog loadingDialog;
    /**
     * Handle of the background load, kept so that closing the loading dialog can cancel it.
     */
    public Disposable loadDisposable;

    /**
     * Passes the widget id under the "widget_id" extra, which initVariable reads back to look up
     * the selection limit.
     */
    public static void launchActivity(Context context, String widgetId){
        Intent intent = new Intent(context, EventSelectActivity.class);
        intent.putExtra("widget_id",widgetId);
        context.startActivity(intent);
    }

    /**
     * Dismisses only while the dialog is showing; dismissing fires the listener set in
     * initListener, which disposes loadDisposable.
     */
    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_select;
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> onBackPressed());
        // Tapping a row flips its selected flag, but selecting is refused with a toast once the
        // number of selected non-imported rows equals the cap; deselecting is never refused. For
        // example, with a cap of 3 and three rows chosen, tapping a fourth only shows the toast,
        // while tapping a chosen one clears it and the button then reads 2.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startSound(4);
            CalendarEvent event = events.get(position);
            if(event == null) return;
            if(!event.isSelected()){
                // Counting here also refreshes the confirm button; the final call repeats that
                // after the flag has changed.
                int count = updateSelectedCount();
                if(count == maxSelectCount){
                    ToastUtil.showShort(this,String.format(StringUtil.getString(this,R.string.widget_over_num_toast),String.valueOf(maxSelectCount)));
                    return;
                }
            }
            event.setSelected(!event.isSelected());
            adapter.notifyDataSetChanged();
            updateSelectedCount();
        });

        // Confirm does nothing while no non-imported row is selected; otherwise it gathers the ids
        // of every selected row in list order.
        NoxClickUtils.applyGlobalDebouncing(tvSure, view -> {
            int count = updateSelectedCount();
            if(count == 0) return;
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < events.size(); i++) {
                if(events.get(i).isSelected()){
                    ids.add(events.get(i).getId());
                }
            }
            // Ids are joined with commas and no trailing separator, so a, b, c become "a,b,c"; an
            // empty id list posts an empty string.
            String targetEventIds = "";
            if(!ids.isEmpty()){
                StringBuilder sb  = new StringBuilder();
                for (String id : ids){
                    if(ids.indexOf(id) == ids.size() - 1){
                        sb.append(id);
                    }else {
                        sb.append(id+",");
                    }
                }
                targetEventIds = sb.toString();
            }
            EventBus.getDefault().post(new WidgetEventSelectFinishEvent(targetEventIds));
            finish();
        });

        rv.addOnScrollListener(new NoxScrollListener(this));
        // Closing the loading dialog by any means disposes the pending load, so a background build
        // that finishes afterwards delivers nothing.
        loadingDialog.setOnDismissListener(dialog -> {
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
        });
    }

    @Override
    public void initVariable() {
        widgetId = getIntent().getStringExtra("widget_id");
        maxSelectCount = WidgetUtil.getWidgetMaxEventsCount(widgetId);
        events = new ArrayList<>();
        // Every bind sets each margin, visibility and colour it touches, because row views are
        // reused for other items.
        adapter = new BaseQuickAdapter<CalendarEvent, BaseViewHolder>(R.layout.item_batch_share,events) {
            public UserEventImpl userEventImpl;
            @Override
            public void convert(BaseViewHolder helper, CalendarEvent item) {
                FrameLayout flRoot = helper.getView(R.id.fl);
                // The first data row gets a 6 dp top margin and every later row -6 dp, pulling
                // each card up toward the one above; both branches must set it since a reused view
                // may carry the other value. indexOf scans the data list on each bind.
                if (getData().indexOf(item) == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)flRoot.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 6.0F);
                    flRoot.setLayoutParams(layoutParams);
                }else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)flRoot.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), -6.0F);
                    flRoot.setLayoutParams(layoutParams);
                }
                WithShadedViewGroup wsvg = helper.getView(R.id.wsvg);
                TextView tvAdd = helper.findView(R.id.tv_added);

                CircleWithShadedView cwdv = helper.findView(R.id.cwdv_select);
                // Imported rows show the added label instead of the check circle.
                cwdv.setVisibility(item.isImported() ? View.GONE : View.VISIBLE);
                cwdv.setCheck(item.isSelected());
                tvAdd.setVisibility(item.isImported() ? View.VISIBLE : View.GONE);

                helper.setText(R.id.tv_name, item.getTitle());

                // The field is overwritten on every bind and serves only the date text of the
                // current row.
                userEventImpl = new UserEventImpl(item.getUserEvent(),getContext());
                helper.setText(R.id.tv_date, EventUtil.getUniformTimeFormat(getContext(),userEventImpl));
                LinearLayout ll = helper.getView(R.id.ll);
               // Theme types 1 and 2 each restyle the row; any other value leaves the colours from
               // the layout or from the view's previous bind.
               if(ComnUtil.getThemeType(getContext()) == 1){
                   cwdv.setUncheckColor(R.color.color_D5D5D5);
                   ll.setBackgroundResource(com.ralrilor.app.noxmemory.R.drawable.shape_rectangle_f5f6f8_corner6);
                   wsvg.setShadowColor(ContextCompat.getColor(getContext(), com.ralrilor.app.noxmemory.R.color.color_transparent));
                   helper.setTextColorRes(R.id.tv_name, com.ralrilor.app.noxmemory.R.color.color_121214);
                   helper.setTextColorRes(R.id.tv_date, com.ralrilor.app.noxmemory.R.color.color_121214_80_percent);
               }

                if(ComnUtil.getThemeType(getContext()) == 2){
                    cwdv.setUncheckColor(R.color.white_38_percentage);
                    ll.setBackgroundResource(com.ralrilor.app.noxmemory.R.drawable.shape_rectangle_1e1e1f_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), com.ralrilor.app.noxmemory.R.color.color_transparent));
                    helper.setTextColorRes(R.id.tv_name, com.ralrilor.app.noxmemory.R.color.white);
                    helper.setTextColorRes(R.id.tv_date, com.ralrilor.app.noxmemory.R.color.white_80_percentage);
                }
            }
        };
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tb, 0);
        // Inflated without a parent and added as the adapter header, so it scrolls with the list;
        // themeBlack and themeWhite recolour headerTitle and so need this to have run.
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_title,null);
        headerTitle = headerLayout.findViewById(R.id.tv_header_title);
        setText(headerTitle,R.string.widget_event_custom);
        adapter.addHeaderView(headerLayout);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Must exist before initListener attaches its dismiss listener and before loadData shows
        // it.
        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
    }

    @Override
    public void loadData() {
        // Clearing first keeps a repeated load from doubling rows. A null query result leaves the
        // list empty and the button untouched.
        events.clear();
        List<UserEvent> userEvents = UserEventDaoMgr.queryList("","");
        if(userEvents == null) return;
        // More than 300 stored events are converted on a background thread behind the loading
        // dialog; 300 or fewer are converted here on the calling thread.
        if (userEvents.size() > 300) {
                Observable.create((ObservableOnSubscribe<List<CalendarEvent>>) emitter -> {
                    // The background thread only builds the rows; they are added to events and the
                    // adapter is notified in onNext once the work is back on the main thread.
                    emitter.onNext(buildCalendarEvents(userEvents));
                    emitter.onComplete();
                }).compose(RxSchedulersHelper.ioToMain())
                        .subscribe(new Observer<List<CalendarEvent>>() {
                                       @Override
                                       public void onSubscribe(Disposable d) {
                                           // Stored before the dialog is shown so that a dismissal
                                           // can already cancel this subscription.
                                           loadDisposable = d;
                                           loadingDialog.show(EventSelectActivity.this);
                                       }

                                       @Override
                                       public void onNext(List<CalendarEvent> loaded) {
                                           events.addAll(loaded);
                                           adapter.notifyDataSetChanged();
                                           // Resets the confirm label and style to match the
                                           // freshly loaded, unselected rows.
                                           refreshSelection();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // On error the dialog closes but the list is not
                                           // refreshed, so it stays empty.
                                           dismissLoading();
                                       }

                                       @Override
                                       public void onComplete() {
                                           dismissLoading();
                                       }
                                   }
                        );
        } else {
            // An exception from the conversion, such as a non-numeric repeat level, propagates out
            // of loadData on this path, whereas on the background path it reaches onError.
            addUserEvents(userEvents);
            adapter.notifyDataSetChanged();
            refreshSelection();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // The confirm background set here is replaced whenever updateSelectedCount runs.
        cl.setBackgroundResource(com.ralrilor.app.noxmemory.R.color.color_121214);
        int color = getResColor(com.ralrilor.app.noxmemory.R.color.white);
        setHeadImage(getHeadLeft(), com.ralrilor.app.noxmemory.R.mipmap.icon_back_3_tb, 0);
        headerTitle.setTextColor(color);
        vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        getHeadRight().setTextColor(color);
        tvSure.setBackgroundResource(com.ralrilor.app.noxmemory.R.drawable.shape_color_88d076_c20dp);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        cl.setBackgroundResource(com.ralrilor.app.noxmemory.R.color.white);
        int color = getResColor(com.ralrilor.app.noxmemory.R.color.color_121214);
        setHeadImage(getHeadLeft(), com.ralrilor.app.noxmemory.R.mipmap.icon_back_3_tw, 0);
        headerTitle.setTextColor(color);
        vLine.setBackgroundResource(R.drawable.line_tw);
        getHeadRight().setTextColor(color);
        tvSure.setBackgroundResource(com.ralrilor.app.noxmemory.R.drawable.shape_color121214_c20dp);
    }

    @SuppressLint("SetTextI18n")
    public final int updateSelectedCount(){
        int selectCount = 0;
        for (CalendarEvent event : events){
            if(event.isSelected() && event.isImported() == false){
                selectCount++;
            }
        }
        tvSure.setText(getString(R.string.ok) + " ( "+selectCount+" )");
        if(selectCount == 0){
            if (ComnUtil.getThemeType(this) == 2) {
                tvSure.setBackgroundResource(R.drawable.shape_color1e1e1f_c20dp);
                tvSure.setTextColor(getResColor(R.color.white_28));
            }else {
                tvSure.setBackgroundResource(com.ralrilor.app.noxmemory.R.drawable.shape_colorf5f6f8_c20dp);
                tvSure.setTextColor(getResColor(R.color.color_ccccc0));
            }
        }else {
            if (ComnUtil.getThemeType(this) == 2) {
                tvSure.setBackgroundResource(R.drawable.shape_color_88d076_c20dp);
            } else {
                tvSure.setBackgroundResource(com.ralrilor.app.noxmemory.R.drawable.shape_color121214_c20dp);
            }
            tvSure.setTextColor(getResColor(R.color.white));
        }
        return selectCount;
    }

    /**
     * Re-runs the count only for its effect on the confirm button, discarding the number.
     */
    public final void refreshSelection() {
        updateSelectedCount();
    }

    /**
     * Appends in place, so callers must notify the adapter afterwards.
     */
    public final void addUserEvents(List<UserEvent> userEvents) {
        events.addAll(buildCalendarEvents(userEvents));
    }

    /**
     * Converts stored events into unselected rows and returns them in the order
     * EventUtil.sortCalendarEvents gives; it touches no view, which is what lets it run on the
     * background thread.
     */
    private List<CalendarEvent> buildCalendarEvents(List<UserEvent> userEvents) {
        List<CalendarEvent> listEvents1 = new ArrayList<>();
        for (int i = 0; i < userEvents.size(); i++) {
            // expired events are not offered for selection
            if (userEvents.get(i).getEvent_expire() == 1L) {
                continue;
            }
            CalendarEvent calendarEvent = new CalendarEvent();
            calendarEvent.setId(userEvents.get(i).getId());
            calendarEvent.setTitle(userEvents.get(i).getEvent_name());
            calendarEvent.setSelected(false);
            // A missing or unreadable date falls back to the current time as the start.
            try {
                calendarEvent.setStartTime(userEvents.get(i).getEvent_datetime().getTime());
            } catch (Exception e) {
                calendarEvent.setStartTime(System.currentTimeMillis());
            }
            calendarEvent.setTimeZone(userEvents.get(i).getTimezoneId());
            // The repeat id is mapped to a level string and parsed; a non-numeric result throws
            // and ends the whole conversion.
            calendarEvent.setRepeatLevel(Integer.parseInt(CommonsDicUtil.getRepeatLevelFromRepeatId(userEvents.get(i).getEvent_repeat_id())));
            calendarEvent.setEvent_datetime_type(userEvents.get(i).getEvent_datetime_type());

            // Three known datetime type values map to remind types 0, 1 and 2; any other value,
            // null included, keeps 0.
            int remindTimeType = 0;
            if ("c8352bc4769a6a8cad10d2130afc05a6".equals(userEvents.get(i).getEvent_datetime_type())) {
                remindTimeType = 0;
            } else if ("c64b23abd1860109108f864c853ae985".equals(userEvents.get(i).getEvent_datetime_type())) {
                remindTimeType = 1;
            } else if ("497f589ea3f44891be9158c838fb90b4".equals(userEvents.get(i).getEvent_datetime_type())) {
                remindTimeType = 2;
            }
            calendarEvent.setRemindTimeType(remindTimeType);
            // This sets the start time again only when a start date is present, and the end time
            // only when an end date is present.
            if (userEvents.get(i).getEvent_datetime() != null) {
                calendarEvent.setStartTime(userEvents.get(i).getEvent_datetime().getTime());
            }
            if (userEvents.get(i).getEvent_end_datetime() != null) {
                calendarEvent.setEndTime(userEvents.get(i).getEvent_end_datetime().getTime());
            }
            calendarEvent.setTimeZoneId(userEvents.get(i).getTimezoneId());
            calendarEvent.setUserEvent(userEvents.get(i));
            listEvents1.add(calendarEvent);
        }
        return EventUtil.sortCalendarEvents(listEvents1);
    }

}
