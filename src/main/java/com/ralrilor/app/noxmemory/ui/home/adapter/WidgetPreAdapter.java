/*
 * Binds pairs of a reminder date and a user event into rows showing the event name, date text and
 * a countdown. For an unexpired event, it measures the next end reminder, subtracts the event's
 * length to get the start, and shows the row as upcoming, in progress or finished. A finished
 * non-repeating event is marked expired and saved, and a delayed reload is then sent through
 * EventBus from a main-thread handler. Each row shows one divider chosen by its list position, and
 * theme type 1 or 2 sets the text colours.
 */
package com.ralrilor.app.noxmemory.ui.home.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetLibraryContentReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetPreReloadEvent;
import com.ralrilor.app.noxmemory.ui.views.TimeCountTextView;
import com.ralrilor.app.noxmemory.ui.views.TimeCountUpTextView;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc：组件设置事件适配器
 */
public class WidgetPreAdapter extends BaseQuickAdapter<Pair<Date, UserEvent>, BaseViewHolder> {
    public WidgetPreAdapter(int layoutResId, @Nullable List<Pair<Date, UserEvent>> data) {
        super(layoutResId, data);
    }

    /**
     * Bound to the main looper, so reloadRunnable runs on the UI thread whoever calls
     * postReloadDelayed.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts three separate reload events so that the listeners of each type can re-query.
     * postDelayed does not merge calls, so each call queues one more run.
     */
    public Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new EventListReloadEvent());
            EventBus.getDefault().post(new WidgetPreReloadEvent(false, ""));
            EventBus.getDefault().post(new WidgetLibraryContentReloadEvent());
        }
    };

    public final void postReloadDelayed(long mills) {
        handler.postDelayed(reloadRunnable, mills);
    }

    /**
     * Some layouts omit tv_time_count, and its presence switches the row between a count-up view
     * and a countdown view.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, Pair<Date, UserEvent> item) {
        Date remind = item.first;
        UserEvent mEventDao = item.second;
        TextView tv_event_name = holder.getView(R.id.tv_event_name);
        TextView tv_month = holder.getView(R.id.tv_month);
        TextView tv_day = holder.getView(R.id.tv_day);
        tv_event_name.setText(mEventDao.getEvent_name());
        // indexOf compares pairs with equals, which checks both date and event, and returns the
        // first match. Indexes 0, 1 and 2 show dividers 1 to 3. Anything else, including -1, shows
        // divider 4.
        int index = getData().indexOf(item);
        if (index == 0) {
            holder.setVisible(R.id.tv_divider1, true);
            holder.setVisible(R.id.tv_divider2, false);
            holder.setVisible(R.id.tv_divider3, false);
            holder.setVisible(R.id.tv_divider4, false);
        } else if (index == 1) {
            holder.setVisible(R.id.tv_divider1, false);
            holder.setVisible(R.id.tv_divider2, true);
            holder.setVisible(R.id.tv_divider3, false);
            holder.setVisible(R.id.tv_divider4, false);
        } else if (index == 2) {
            holder.setVisible(R.id.tv_divider1, false);
            holder.setVisible(R.id.tv_divider2, false);
            holder.setVisible(R.id.tv_divider3, true);
            holder.setVisible(R.id.tv_divider4, false);
        } else {
            holder.setVisible(R.id.tv_divider1, false);
            holder.setVisible(R.id.tv_divider2, false);
            holder.setVisible(R.id.tv_divider3, false);
            holder.setVisible(R.id.tv_divider4, true);
        }

        TimeCountTextView tv_time_left = holder.getView(R.id.tv_time_left);
        // Looked up with findViewById so that a layout without this view gives null instead of
        // failing. When it exists, it counts toward the event's end and the countdown is hidden.
        TimeCountUpTextView tv_time_count = holder.itemView.findViewById(R.id.tv_time_count);
        if (tv_time_count != null) {
            tv_time_left.setVisibility(View.GONE);
            tv_time_count.startCount(mEventDao.getEvent_end_datetime().getTime());
        } else {
            tv_time_left.setVisibility(View.VISIBLE);
        }
        tv_time_left.setDontShowSecond(true);

        // An expire value of 0 means the event is still active. Any other value goes to the
        // expired branch.
        if (mEventDao.getEvent_expire() == 0) {
            Date tmpNextRemind = null;
            // If the next end reminder can't be measured, the bind stops here, and the theme
            // colours below are not applied to this row.
            try {
                tmpNextRemind = EventUtil.measureEndRemindDate(mEventDao);
            } catch (Exception e) {
                return;
            }

            // Example: an event running from 10:00 to 12:00 lasts 2 hours. If its next end
            // reminder is 12:00 tomorrow, its next start is 10:00 tomorrow.
            long eventDuration = EventUtil.CheckEndTime(mEventDao).getTime() - mEventDao.getEvent_datetime().getTime();
            long eventStartDate = tmpNextRemind.getTime() - eventDuration;
            long currentTime = DateUtils.getCurrentData().getTime();

            // Before the start, counts down to it. With the example above, at 09:00 tomorrow it
            // counts 1 hour.
            if (currentTime < eventStartDate) {
                tv_time_left.startCount(true, eventStartDate - currentTime);

                String[] dateTimeSplit;
                if (tv_time_count != null) {
                    dateTimeSplit = DateUtils.getDateTimeSplit(mEventDao.getEvent_end_datetime().getTime());
                } else {
                    dateTimeSplit = DateUtils.getDateTimeSplit(remind.getTime());
                }
                String strTime = dateTimeSplit[0] + "/" + dateTimeSplit[1];
                String strHour = dateTimeSplit[2];
                tv_month.setText(strTime);
                tv_day.setText(strHour);
            } else if (currentTime <= tmpNextRemind.getTime()) {
                // From the start up to and including the end, shows the in-progress text and then
                // counts down to the end, e.g. 30 minutes at 11:30. Without the count-up view, the
                // date shown is the current time.
                tv_time_left.stopCount();
                tv_time_left.setText(R.string.doing);
                tv_time_left.startCount(false, tmpNextRemind.getTime() - currentTime);
                String[] dateTimeSplit;
                if (tv_time_count != null) {
                    dateTimeSplit = DateUtils.getDateTimeSplit(mEventDao.getEvent_end_datetime().getTime());
                } else {
                    dateTimeSplit = DateUtils.getDateTimeSplit(DateUtils.getCurrentData().getTime());
                }
                String strTime = dateTimeSplit[0] + "/" + dateTimeSplit[1];
                String strHour = dateTimeSplit[2];
                tv_month.setText(strTime);
                tv_day.setText(strHour);
            } else if (TextUtils.equals(mEventDao.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) {
                // 不重复的事件已结束，标记为过期并刷新
                mEventDao.setEvent_expire(1L);
                // Saved so that later binds read expire 1 and take the expired branch. A repeating
                // event past its end changes nothing here.
                UserEventDaoMgr.update(mEventDao);
                // The reload runs one second later on the main handler rather than during this
                // bind.
                postReloadDelayed(1000L);
            }
        } else {
            // Only the measuring call is kept here. Its result is discarded, and any exception is
            // printed and ignored before the expired text is shown.
            try {
                EventUtil.measureEndRemindDate(mEventDao);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_time_left.stopCount();
            tv_time_left.setText(R.string.expired);
        }
        // Theme 1 and theme 2 are checked separately. Any other value leaves the colours as the
        // layout defines them.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            //tw
            tv_event_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
            tv_month.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
            tv_day.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
            holder.setBackgroundResource(R.id.tv_divider4, R.color.color_121214_38_percent);
            tv_time_left.refreshUiByTheme();
            if (tv_time_count != null) {
                tv_time_count.refreshUiByTheme();
            }
        }


        // Sets the same views as the theme 1 block, with white text and the 38 percent white
        // divider.
        if (ComnUtil.getThemeType(getContext()) == 2) {
            //tb
            tv_event_name.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_month.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_day.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            holder.setBackgroundResource(R.id.tv_divider4, R.color.white_38_percentage);
            tv_time_left.refreshUiByTheme();
            if (tv_time_count != null) {
                tv_time_count.refreshUiByTheme();
            }
        }
    }

}
