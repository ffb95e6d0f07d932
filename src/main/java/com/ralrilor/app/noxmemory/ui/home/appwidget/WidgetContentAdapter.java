/*
 * Binds widget preview cards in a list, using each wrapper's item type to pick a layout and one of
 * the bind methods. The big and middle variants fill a nested list through WidgetPreAdapter with
 * the pairs from WidgetUtil.getEventsByWidgetId. The small 2 and small 3 cards show a countdown
 * for the first event, and the small 4 card shows clock, date and battery. Every variant calls
 * bindWidgetTitle and then styles itself for theme type 1 or 2. When a non-repeating event has
 * passed, it is marked expired in storage and reloadRunnable is scheduled, which broadcasts reload
 * events on the main thread.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.ui.home.adapter.WidgetPreAdapter;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetLibraryContentReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetPreReloadEvent;
import com.ralrilor.app.noxmemory.ui.views.TimeCountTextView;
import com.ralrilor.app.noxmemory.ui.views.TimeCountUpTextView;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WidgetContentAdapter extends BaseMultiItemQuickAdapter<WidgetBeanWrapper, BaseViewHolder> {

    public static final String TAG = "WidgetContentAdapter";
    /**
     * Bound to the main looper, so reloadRunnable runs on the UI thread whichever thread schedules
     * it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance posts three reload events: the event list, the widget preview (with
     * false and an empty string) and the widget library content.
     */
    public Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new EventListReloadEvent());
            EventBus.getDefault().post(new WidgetPreReloadEvent(false, ""));
            EventBus.getDefault().post(new WidgetLibraryContentReloadEvent());
        }
    };

    /**
     * Each integer registered here must equal a WidgetBeanWrapper.itemType in the data, or the row
     * has no layout; 0 to 6 also match the numbering that bindWidgetTitle reads from
     * WidgetBean.getType.
     */
    public WidgetContentAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_widget_content_big);
        addItemType(1, R.layout.item_widget_content_middle);
        addItemType(2, R.layout.item_widget_content_small2);
        addItemType(3, R.layout.item_widget_content_small3);
        addItemType(4, R.layout.item_widget_content_small4);

        addItemType(5, R.layout.item_widget_content_big2);
        addItemType(6, R.layout.item_widget_content_middle2);
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetBeanWrapper item) {
        // The view type comes from the wrapper's getItemType, so a row is bound by the method
        // paired with its layout in the constructor; any other value binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                bindBigWidget(helper, item);
                break;
            case 1:
                bindMiddleWidget(helper, item);
                break;
            case 2:
                bindSmall2Widget(helper, item);
                break;
            case 3:
                bindSmall3Widget(helper, item);
                break;
            case 4:
                bindSmall4Widget(helper, item);
                break;
            case 5:
                bindBig2Widget(helper, item);
                break;
            case 6:
                bindMiddle2Widget(helper, item);
                break;
        }
    }

    /**
     * Title first, then a vertical nested list of the widget's events using the big row layout. A
     * new adapter and layout manager are created on every bind, so a recycled row never keeps a
     * previous widget's events.
     */
    public final void bindBigWidget(BaseViewHolder helper, WidgetBeanWrapper item) {
        WidgetBean widgetBean = (WidgetBean) item.getRealEntity();
        bindWidgetTitle(helper, widgetBean);

        List<Pair<Date, UserEvent>> eventPairList = WidgetUtil.getEventsByWidgetId(widgetBean.getFid());
        WidgetPreAdapter adapter = new WidgetPreAdapter(R.layout.item_item_widget_content_big, eventPairList);
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        // Theme type 1 and theme type 2 each swap the list background and divider; any other value
        // leaves the layout's own drawables in place.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            rv.setBackgroundResource(R.drawable.shape_rectangle_border_121214_10_percent_corner6);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_tw);
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            rv.setBackgroundResource(R.drawable.shape_rectangle_border_fffff0_10_percent_corner6);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_for_bg1e1e1e_tb);
        }
    }

    /**
     * Same steps as bindBigWidget; only the nested row layout differs.
     */
    public final void bindBig2Widget(BaseViewHolder helper, WidgetBeanWrapper item) {
        WidgetBean widgetBean = (WidgetBean) item.getRealEntity();
        bindWidgetTitle(helper, widgetBean);

        List<Pair<Date, UserEvent>> eventPairList = WidgetUtil.getEventsByWidgetId(widgetBean.getFid());
        WidgetPreAdapter adapter = new WidgetPreAdapter(R.layout.item_item_widget_content_big2, eventPairList);
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        if (ComnUtil.getThemeType(getContext()) == 1) {
            rv.setBackgroundResource(R.drawable.shape_rectangle_border_121214_10_percent_corner6);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_tw);
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            rv.setBackgroundResource(R.drawable.shape_rectangle_border_fffff0_10_percent_corner6);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_for_bg1e1e1e_tb);
        }
    }


    /**
     * Like bindBigWidget, but with the middle row layout and the corner12 background drawables
     * instead of corner6.
     */
    public final void bindMiddleWidget(BaseViewHolder helper, WidgetBeanWrapper item) {
        WidgetBean widgetBean = (WidgetBean) item.getRealEntity();
        bindWidgetTitle(helper, widgetBean);

        List<Pair<Date, UserEvent>> eventPairList = WidgetUtil.getEventsByWidgetId(widgetBean.getFid());
        WidgetPreAdapter adapter = new WidgetPreAdapter(R.layout.item_item_widget_content_middle, eventPairList);
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        if (ComnUtil.getThemeType(getContext()) == 1) {
            rv.setBackgroundResource(R.drawable.shape_rectangle_border_121214_10_percent_corner12);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_tw);
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            rv.setBackgroundResource(R.drawable.shape_rectangle_border_fffff0_10_percent_corner12);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_for_bg1e1e1e_tb);
        }
    }

    /**
     * Same steps as bindMiddleWidget, with the middle2 nested row layout.
     */
    public final void bindMiddle2Widget(BaseViewHolder helper, WidgetBeanWrapper item) {
        WidgetBean widgetBean = (WidgetBean) item.getRealEntity();
        bindWidgetTitle(helper, widgetBean);

        List<Pair<Date, UserEvent>> eventPairList = WidgetUtil.getEventsByWidgetId(widgetBean.getFid());
        WidgetPreAdapter adapter = new WidgetPreAdapter(R.layout.item_item_widget_content_middle2, eventPairList);
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        if (ComnUtil.getThemeType(getContext()) == 1) {
            rv.setBackgroundResource(R.drawable.shape_rectangle_border_121214_10_percent_corner12);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_tw);
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            rv.setBackgroundResource(R.drawable.shape_rectangle_border_fffff0_10_percent_corner12);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_for_bg1e1e1e_tb);
        }
    }

    /**
     * The small 2 and small 3 cards share one binder; their layouts decide which of the optional
     * views exist.
     */
    public final void bindSmall2Widget(BaseViewHolder helper, WidgetBeanWrapper item) {
        bindEventWidget(helper, item);
    }

    public final void bindSmall3Widget(BaseViewHolder helper, WidgetBeanWrapper item) {
        bindEventWidget(helper, item);
    }

    /**
     * Clock card with no event data: weekday, battery percentage, hour and minute, and date, each
     * read fresh at bind time, so they only change when the row is bound again.
     */
    public final void bindSmall4Widget(BaseViewHolder helper, WidgetBeanWrapper item) {
        WidgetBean widgetBean = (WidgetBean) item.getRealEntity();
        bindWidgetTitle(helper, widgetBean);

        // 更新星期几
        String weekDay = DateUtils.getWeekday(DateUtils.getCurrentData());
        helper.setText(R.id.tv_weekday, weekDay);

        // 更新电池数
        helper.setText(R.id.tv_battery_left, ComnUtil.getBatteryLevel() + "%");

        // 更新时间
        long time = DateUtils.getCurrentData().getTime();
        // The instant is read once, so the hour, minute and date shown all come from the same
        // moment; only elements 3 and 4 of the split array are used.
        String[] dateTimes = DateUtils.getDateTimeSplit(time);
        String hourStr = dateTimes[3];
        String minuteStr = dateTimes[4];
        helper.setText(R.id.tv_hour, hourStr);
        helper.setText(R.id.tv_minute, minuteStr);

        // 更新日期
        String dataStr = DateUtils.getDateStr(getContext(), time, ".");
        helper.setText(R.id.tv_date, dataStr);


        // 更新引用颜色
        LinearLayout ll_widget= helper.getView(R.id.ll_widget);
        // Starts as color_121214, and theme 1 sets the same value. Only theme 2 changes both the
        // text colour (to white) and the date background (resId), so any other theme keeps the
        // color_121214 pair.
        int color = ContextCompat.getColor(getContext(), R.color.color_121214);
        if (ComnUtil.getThemeType(getContext()) == 1) {
            ll_widget.setBackgroundResource(R.drawable.shape_rectangle_border_121214_10_percent_corner12);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_tw);
            color = ContextCompat.getColor(getContext(), R.color.color_121214);
        }
        int resId = R.drawable.shape_rectangle_121214_10_percent_c8dp;
        if (ComnUtil.getThemeType(getContext()) == 2) {
            ll_widget.setBackgroundResource(R.drawable.shape_rectangle_border_fffff0_10_percent_corner12);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_for_bg1e1e1e_tb);
            color = ContextCompat.getColor(getContext(), R.color.white);
            resId = R.drawable.shape_rectangle_white_10_percent_c8dp;
        }
        // The colours are applied after both theme checks, so whichever branch ran last decides
        // them.
        helper.setTextColor(R.id.tv_hour, color);
        helper.setTextColor(R.id.tv_minute, color);
        helper.setTextColor(R.id.tv_hour_unit, color);
        helper.setTextColor(R.id.tv_minute_unit, color);
        helper.setTextColor(R.id.tv_time_split, color);
        helper.setTextColor(R.id.tv_date, color);

        // The date label also gets the theme-dependent rounded background chosen above.
        helper.setBackgroundResource(R.id.tv_date, resId);

    }

    /**
     * Shows only the first event returned for this widget. Inside the event block, a failure of
     * EventUtil.measureEndRemindDate returns early, which skips the theme colours, the visibility
     * toggles and the container background below.
     */
    public final void bindEventWidget(BaseViewHolder helper, WidgetBeanWrapper item) {
        WidgetBean widgetBean = (WidgetBean) item.getRealEntity();
        // 1 绑定标题
        bindWidgetTitle(helper, widgetBean);

        // 2 绑定事件信息
        List<Pair<Date, UserEvent>> eventPairList = WidgetUtil.getEventsByWidgetId(widgetBean.getFid());
        // With no events, the weekday, day and event areas are hidden, but the title and container
        // background are still themed.
        if (!eventPairList.isEmpty()) {
            // 有事件，显示第一个事件
            // 绑定视图控件
            TimeCountTextView tvCount = helper.getView(R.id.tv_day_left);
            // The countdown shows days only, and the unit label is set to the day_after2 string.
            tvCount.setOnlyShowDay(true);
            TextView tvUnit = helper.getView(R.id.tv_day_unit);
            TextView tvMsg = helper.getView(R.id.tv_event_name);
            TextView tvDate = helper.getView(R.id.tv_date);

            // The pair's first is the date that the no-count-up layouts show for the date and
            // weekday; its second is the event itself.
            Pair<Date, UserEvent> eventPair = eventPairList.get(0);
            Date eventDate = eventPair.first;
            UserEvent userEvent = eventPair.second;
            // 绑定事件内容
            helper.setText(R.id.tv_event_name, userEvent.getEvent_name());
            helper.setText(R.id.tv_day_unit, StringUtil.getString(getContext(), R.string.day_after2));

            // findViewById returns null rather than failing, so null marks a layout without the
            // count-up view. When the view exists, the countdown text view is hidden and the
            // count-up starts from the event's end datetime, which also supplies the date and
            // weekday labels below.
            TimeCountUpTextView rlNum2 = helper.itemView.findViewById(R.id.tv_day_count);
            if (null != rlNum2) {
                tvCount.setVisibility(View.GONE);
                rlNum2.setOnlyShowDay(true);
                rlNum2.startCount(userEvent.getEvent_end_datetime().getTime(), userEvent);
            } else {
                tvCount.setVisibility(View.VISIBLE);
            }

            // An event_expire of 0 means the event is not yet marked expired; any other value goes
            // to the expired branch.
            if (userEvent.getEvent_expire() == 0) {
                // 未过期
                Date endRemindDate;
                try {
                    // The computed end-remind date anchors every branch below, so without it
                    // nothing can be shown and the method returns.
                    endRemindDate = EventUtil.measureEndRemindDate(userEvent);
                } catch (Exception e) {
                    return;
                }
                Date endDate = EventUtil.CheckEndTime(userEvent);
                // dif is the event's span from its start datetime to the end that CheckEndTime
                // returns, and countEndTime moves the end-remind date back by that span. Example:
                // start 10:00, end 12:00, end-remind 12:00 gives dif = 2h and countEndTime =
                // 10:00.
                long dif = endDate.getTime() - userEvent.getEvent_datetime().getTime();
                long countEndTime = endRemindDate.getTime() - dif;
                long currentTime = DateUtils.getCurrentData().getTime();
                // Three windows follow. Before countEndTime (9:00 in the example), the counter
                // runs with true for the time left (1h). After endRemindDate (13:00), a
                // non-repeating event is expired. Otherwise, including both exact boundaries, the
                // last branch runs (at 11:00 with false and 1h left).
                if (currentTime < countEndTime) {
                    tvCount.startCount(true, countEndTime - currentTime);
                    if (null != rlNum2)
                        helper.setText(R.id.tv_date, DateUtils.getDateStr(Utils.getApp(), userEvent.getEvent_end_datetime().getTime(), "."));
                    else
                        helper.setText(R.id.tv_date, DateUtils.getDateStr(Utils.getApp(), eventDate.getTime(), "."));

                    if (null != rlNum2)
                        helper.setText(R.id.tv_weekday, DateUtils.getWeekday(userEvent.getEvent_end_datetime()));
                    else
                        helper.setText(R.id.tv_weekday, DateUtils.getWeekday(eventDate));
                } else if (currentTime > endRemindDate.getTime()) {
                    // 是不是重复事件
                    if (TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) {
                        // 不重复事件
                        userEvent.setEvent_expire(1L);
                        // Expiry is saved to storage, then reloadRunnable fires a second later so
                        // the lists re-read the event and show it as expired.
                        UserEventDaoMgr.update(userEvent);
                        // 此时过期失效之后，需要强制刷新
                        postReloadDelayed(1 * 1000L);
                    }
                } else {
                    // Between countEndTime and endRemindDate, the counter is reset to "0" and
                    // restarted with false for the time left until endRemindDate. Without the
                    // count-up view, the date and weekday show today instead of the event date.
                    tvCount.stopCount();
                    tvCount.setText("0");
                    countEndTime = endRemindDate.getTime() - currentTime;
                    tvCount.startCount(false, countEndTime);
                    if (null != rlNum2)
                        helper.setText(R.id.tv_date, DateUtils.getDateStr(Utils.getApp(), userEvent.getEvent_end_datetime().getTime(), "."));
                    else
                        helper.setText(R.id.tv_date, DateUtils.getDateStr(Utils.getApp(), DateUtils.getCurrentData().getTime(), "."));
                    if (null != rlNum2)
                        helper.setText(R.id.tv_weekday, DateUtils.getWeekday(userEvent.getEvent_end_datetime()));
                    else
                        helper.setText(R.id.tv_weekday, DateUtils.getWeekday(DateUtils.getCurrentData()));
                }
            } else {
                // 当前事件已过期
                try {
                    // Any exception is only printed, so the counter is still stopped and set to
                    // the expired string.
                    EventUtil.measureEndRemindDate(userEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvCount.stopCount();
                tvCount.setText(R.string.expired);
            }
            // Text colours follow the theme, and both counters refresh their own styling; the
            // count-up view only exists in some layouts, hence the null checks.
            if (ComnUtil.getThemeType(getContext()) == 1) {
                tvUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvCount.refreshUiByTheme();
                if (null != rlNum2)
                    rlNum2.refreshUiByTheme();
            }
            if (ComnUtil.getThemeType(getContext()) == 2) {
                tvUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvCount.refreshUiByTheme();
                if (null != rlNum2)
                    rlNum2.refreshUiByTheme();
            }
            // Shows the areas again, since a recycled row may have hidden them while bound to a
            // widget with no events.
            helper.setVisible(R.id.tv_weekday, true);
            helper.setVisible(R.id.rl_day, true);
            helper.setVisible(R.id.rl_event, true);
        } else {
            // 没有事件，隐藏区域
            helper.setVisible(R.id.tv_weekday, false);
            helper.setVisible(R.id.rl_day, false);
            helper.setVisible(R.id.rl_event, false);
        }

        // Container and divider backgrounds are applied whether or not there were events, but not
        // after the early return above.
        LinearLayout ll_widget = helper.getView(R.id.ll_widget);
        if (ComnUtil.getThemeType(getContext()) == 1) {
            ll_widget.setBackgroundResource(R.drawable.shape_rectangle_border_121214_10_percent_corner12);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_tw);
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            ll_widget.setBackgroundResource(R.drawable.shape_rectangle_border_fffff0_10_percent_corner12);
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_for_bg1e1e1e_tb);
        }
    }

    /**
     * Fills and themes the header shared by every card: the name from WidgetBean.getType and a
     * subtitle.
     */
    public final void bindWidgetTitle(BaseViewHolder helper, WidgetBean widgetBean) {
        // 更新name
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvEvents = helper.getView(R.id.tv_events);
        // WidgetBean.getType uses the same 0 to 6 numbering as the adapter's item types. A value
        // outside it leaves tvName's current text unchanged.
        int type = widgetBean.getType();
        if (type == 0) {
            tvName.setText(R.string.widget_name_big);
        }
        if (type == 1) {
            tvName.setText(R.string.widget_name_middle);
        }
        if (type == 2) {
            tvName.setText(R.string.widget_name_small2);
        }
        if (type == 3) {
            tvName.setText(R.string.widget_name_small3);
        }
        if (type == 4) {
            tvName.setText(R.string.widget_name_small4);
        }
        if (type == 5) {
            tvName.setText(R.string.widget_name_big2);
        }
        if (type == 6) {
            tvName.setText(R.string.widget_name_middle2);
        }
        // Type 4 (the clock card) always gets the tool label. Other types get the default-events
        // label when getEventsId is empty or null, and the custom label otherwise.
        if (type == 4) {
            tvEvents.setText(StringUtil.getString(getContext(), R.string.widget_library_tool));
        } else {
            if (TextUtils.isEmpty(widgetBean.getEventsId())) {
                tvEvents.setText(StringUtil.getString(getContext(), R.string.widget_event_default_v2));
            } else {
                tvEvents.setText(StringUtil.getString(getContext(), R.string.widget_event_custom));
            }
        }
        // 编辑按钮，部分布局没有
        TextView tvEdit = null;
        // If getView fails here (the existing comment notes some layouts lack the edit button),
        // the error is logged and tvEdit stays null, which the theme blocks below check before
        // styling it.
        try {
            tvEdit = helper.getView(R.id.tv_edit);
            tvEdit.setText(R.string.widget_library_edit);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        // Theme 1 uses color_121214 with a 42 percent variant for the subtitle; theme 2 uses white
        // and white_42; any other value keeps the layout colours.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
            tvEvents.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214_42_percent));
            if (null != tvEdit) {
                tvEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvEdit.setBackgroundResource(R.drawable.shape_rectangle_border_121214_corner2);
            }
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvEvents.setTextColor(ContextCompat.getColor(getContext(), R.color.white_42));
            if (null != tvEdit) {
                tvEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvEdit.setBackgroundResource(R.drawable.shape_rectangle_border_white_corner2);
            }
        }
    }

    /**
     * Every call queues another run of the same runnable, so several expiries close together each
     * post their own set of reload events.
     */
    public final void postReloadDelayed(long delayMillis) {
        handler.postDelayed(reloadRunnable, delayMillis);
    }
}
