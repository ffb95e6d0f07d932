/*
 * Shows a preview of a single-event countdown widget. loadData takes the widget id from the
 * fragment arguments and looks up that widget's event ids through WidgetUtil. refreshEventView
 * then draws the first resolved event's name, date, weekday and remaining days, and hides those
 * views when nothing resolves. A WidgetPreReloadEvent on the EventBus can swap the event ids and
 * redraw on the main thread. When an event of one repeat kind is found past its end remind date,
 * it is flagged expired, saved, and a delayed broadcast of reload events redraws this and other
 * screens.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetLibraryContentReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetPreReloadEvent;
import com.ralrilor.app.noxmemory.ui.views.TimeCountTextView;
import com.ralrilor.app.noxmemory.ui.views.TimeCountUpTextView;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetPreFragmentSingleEventCountdown extends BaseFragment {

    @BindView(R.id.tv_weekday)
    public TextView tvWeekday;

    @BindView(R.id.tv_day_left)
    public TimeCountTextView tvDayLeft;

    @BindView(R.id.tv_day_count)
    public TimeCountUpTextView tvCountUp;

    @BindView(R.id.tv_day_unit)
    public TextView tvDayUnit;

    @BindView(R.id.rl_day)
    public RelativeLayout rlDay;

    @BindView(R.id.tv_event_name)
    public TextView tvEventName;

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.rl_event)
    public LinearLayout rlEvent;

    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    @BindView(R.id.wsvg)
    public WithShadedViewGroup wsvg;

    /**
     * Read again from the arguments on every refresh; the value 3 switches the day display from
     * the countdown view to the count-up view.
     */
    public int mWidgetType;
    public String widgetId;
    /**
     * Starts as the ids stored on the widget's bean and is replaced only by a reload event whose
     * isChangeEventsIds is true.
     */
    public String eventsIds;

    @Override
    public void initVariable() {
        // Registers for EventBus delivery, so getWidgetPreReloadEvent receives posted reload
        // events.
        useEventBus(true);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // Without arguments, widgetId and eventsIds stay null and no view is filled.
        if (getArguments() != null) {
            widgetId = getArguments().getString("widget_id");
            eventsIds = WidgetUtil.getWidgetBeanById(widgetId).getEventsId();
            refreshEventView();
        }
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        llContainer.setBackgroundResource(R.drawable.shape_rectangle_border_fffff0_10_percent_corner24);
        wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llContainer.setBackgroundResource(R.drawable.shape_rectangle_border_121214_10_percent_corner24);
        wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_121214_8_percent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_widget_pre_single_event_count_down;
    }

    /**
     * Bound to the main looper, so reloadRunnable runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new EventListReloadEvent());
            // Posting with false leaves eventsIds unchanged, so this fragment just redraws its
            // current events.
            EventBus.getDefault().post(new WidgetPreReloadEvent(false, ""));
            EventBus.getDefault().post(new WidgetLibraryContentReloadEvent());
        }
    };

    /**
     * Each call queues the runnable again, so repeated calls before it fires cause repeated
     * broadcasts.
     */
    public final void scheduleReload(long delayMillis) {
        handler.postDelayed(reloadRunnable, delayMillis);
    }

    public final void refreshEventView() {
        if (getArguments() != null) {
            mWidgetType = getArguments().getInt("widget_type");
        }
        // Only the first pair is shown, even when several events resolve.
        List<Pair<Date, UserEvent>> eventList = WidgetUtil.getEventsByEventsIds(widgetId, eventsIds);
        if (!eventList.isEmpty()) {
            tvDayLeft.setOnlyShowDay(true);
            Pair<Date, UserEvent> pair = eventList.get(0);
            Date date = pair.first;
            UserEvent userEvent = pair.second;

            tvEventName.setText(userEvent.getEvent_name());
            tvDate.setText(DateUtils.getDateStr(Utils.getApp(), date.getTime(), "."));
            tvWeekday.setText(DateUtils.getWeekday(date));
            tvDayUnit.setText(StringUtil.getString(getContext(), R.string.day_after2));
            // Type 3 hides the countdown and counts up from the event end datetime; the else
            // branch hides the count-up view instead.
            if(mWidgetType == 3){
                tvDayLeft.setVisibility(View.GONE);
                tvCountUp.setOnlyShowDay(true);
                tvCountUp.startCount(userEvent.getEvent_end_datetime().getTime(), userEvent);
            } else {
                tvDayLeft.setVisibility(View.VISIBLE);
                tvCountUp.setVisibility(View.GONE);
            }
            // Zero means the event is not yet flagged expired, so the live countdown is worked
            // out; any other value shows the expired text.
            if (userEvent.getEvent_expire() == 0) {
                Date measureEndRemindDate;
                try {
                    measureEndRemindDate = EventUtil.measureEndRemindDate(userEvent);
                } catch (Exception e) {
                    // If the remind date cannot be measured, the method returns early, leaving the
                    // theme colors and visibility below unapplied.
                    return;
                }
                long userEventEndTimeMs = EventUtil.CheckEndTime(userEvent).getTime();
                long eventDateDiffMs = userEventEndTimeMs - userEvent.getEvent_datetime().getTime();
                // Shifts the remind end back by the event's own length; e.g. start 10:00, end
                // 12:00 gives a 2 h length, so a remind end of 18:00 gives a start of 16:00.
                long eventStartTimeMs = measureEndRemindDate.getTime() - eventDateDiffMs;
                long now = DateUtils.getCurrentData().getTime();
                // With that example, at 15:00 the view counts 1 h down to the start; at 17:00 it
                // shows 0 and counts the 1 h left to 18:00; at 19:00 the last branch runs.
                if (now < eventStartTimeMs) {
                    tvDayLeft.startCount(true, eventStartTimeMs - now);
                } else if (now <= measureEndRemindDate.getTime()) {
                    tvDayLeft.stopCount();
                    tvDayLeft.setText("0");
                    tvDayLeft.startCount(false, measureEndRemindDate.getTime() - now);
                } else {
                    // Only an event whose repeat id matches CommonsDicUtil.getRepeat("0") is
                    // flagged expired and saved; other repeat kinds leave the view as drawn.
                    if (TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) {
                        userEvent.setEvent_expire(1L);
                        UserEventDaoMgr.update(userEvent);
                        // The delayed reload posts a WidgetPreReloadEvent, so this method runs
                        // again and now takes the expired branch.
                        scheduleReload(1000);
                    }
                }
            } else {
                try {
                    // The result is discarded; any exception is only printed and the expired text
                    // is still shown.
                    EventUtil.measureEndRemindDate(userEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvDayLeft.stopCount();
                tvDayLeft.setText(R.string.expired);
            }
            // Theme type 1 uses dark text and 2 uses white; any other value keeps the current
            // colors.
            if(ComnUtil.getThemeType(getContext()) == 1){
                tvDayUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvEventName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvDayLeft.refreshUiByTheme();
                if(mWidgetType == 3) {
                    if(tvCountUp != null){
                        tvCountUp.refreshUiByTheme();
                    }
                }
            }
            if(ComnUtil.getThemeType(getContext()) == 2){
                tvDayUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvEventName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvDayLeft.refreshUiByTheme();
                if(mWidgetType == 3) {
                    if (tvCountUp != null) {
                        tvCountUp.refreshUiByTheme();
                    }
                }
            }
            tvWeekday.setVisibility(View.VISIBLE);
            rlDay.setVisibility(View.VISIBLE);
            rlEvent.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the views' space, so the preview layout size stays the same with no
            // event.
            tvWeekday.setVisibility(View.INVISIBLE);
            rlDay.setVisibility(View.INVISIBLE);
            rlEvent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread; with isChangeEventsIds true the new ids replace the old ones, and
     * the view is redrawn either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWidgetPreReloadEvent(WidgetPreReloadEvent event) {
        if (event != null) {
            if (event.isChangeEventsIds()) {
                eventsIds = event.getEventsIds();
            }
            refreshEventView();
        }
    }

}
