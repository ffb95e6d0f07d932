/*
 * Renders every home-list row except the first from a (date, event) pair. It shows the formatted
 * date, the event title with a repeat-type icon, and a status. A future date shows a count in the
 * largest whole unit from measureData. A past date shows "doing" while the current time is at or
 * before an end time that ComnUtil derives from the date, and "expired" with the tag disabled
 * after that. Position 0 is left to HomeListTopCell.
 */
package com.ralrilor.app.noxmemory.ui.cells;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnAdapter;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnHolder;
import com.ralrilor.app.noxmemory.ui.base.adapter.ICell;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.ResourceUtil;

import java.util.Date;

public class HomeListCell implements ICell<Pair<Date, UserEvent>> {

    @Override
    public int getLayoutId() {
        return R.layout.home_recycler_item;
    }

    @Override
    public void bindViewHolder(int pos, ComnHolder viewHolder, final ComnAdapter<Pair<Date, UserEvent>> adapter) {
        // Registers the edit, delete and whole-row views so the adapter's click listener can tell
        // which one was tapped.
        viewHolder.addOnClickListener(R.id.swipe_edit)
                .addOnClickListener(R.id.swipe_del)
                .addOnClickListener(R.id.item_wrap);

        Pair<Date, UserEvent> pair = adapter.getData(pos);
        Date date = pair.first;
        UserEvent event = pair.second;
        viewHolder.setText(R.id.home_list_time, DateUtils.buildTimeInfo(date));
        viewHolder.setText(R.id.home_list_title, event.getEvent_name());
        // Looks up the repeat dictionary entry by event_repeat_id and parses its dic_value as an
        // int for the icon lookup; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        viewHolder.setTextViewCompoundDrawables(R.id.home_list_title, ResourceUtil.getRepeatDrawId(Integer.valueOf((CommonsDicDaoMgr.listOne(event.getEvent_repeat_id())).getDic_value())), 0, 0, 0);

        TextView countdownTime = (TextView) viewHolder.getView(R.id.home_list_time_limit);
        TextView countdownTag = (TextView) viewHolder.getView(R.id.after);
        // Re-enabled on every bind because holders are reused and the expired branch disables the
        // tag.
        countdownTag.setEnabled(true);
        long endTime = ComnUtil.measureCurDateEndTime(date.getTime());
        long currentTime = DateUtils.getCurrentData().getTime();
        // The count view appears only for future dates; for the other two states only the tag text
        // is shown.
        countdownTime.setVisibility(currentTime < date.getTime() ? View.VISIBLE : View.GONE);
        if (currentTime < date.getTime()) {
            //未来时间
            Pair<String, String> resultData = measureData(date.getTime() - currentTime);
            if (null != resultData) {
                countdownTime.setText(resultData.first);
                countdownTag.setText(resultData.second);
            }
        } else if (currentTime <= endTime) {
            countdownTag.setText(viewHolder.mContext.getResources().getString(R.string.doing));
        } else {
            countdownTag.setText(viewHolder.mContext.getResources().getString(R.string.expired));
            countdownTag.setEnabled(false);
        }
    }

    /**
     * Counts in the largest whole unit, truncating. For example, 90,000,000 ms (25 h) gives day 1,
     * so ("1", day_after); 5,400,000 ms (1.5 h) gives day 0 and hour 1, so ("1", hour_after).
     * Anything under one second gives ("0", second_after).
     */
    public static Pair<String, String> measureData(long ms) {
        int day = (int) (ms / (1000 * 60 * 60 * 24));
        if (day > 0) {
            return new Pair<>(String.valueOf(day), Utils.getApp().getString(R.string.day_after));
        }
        int hour = (int) (ms / (1000 * 60 * 60));
        if (hour > 0) {
            return new Pair<>(String.valueOf(hour), Utils.getApp().getString(R.string.hour_after));
        }
        int minute = (int) (ms / (1000 * 60));
        if (minute > 0) {
            return new Pair<>(String.valueOf(minute), Utils.getApp().getString(R.string.minute_after));
        }
        int second = (int) (ms / 1000);
        return new Pair<>(String.valueOf(second), Utils.getApp().getString(R.string.second_after));
    }

    @Override
    public boolean isCurType(int pos, ComnAdapter<Pair<Date, UserEvent>> adapter) {
        // Complements HomeListTopCell, which takes position 0.
        return pos != 0;
    }

}
