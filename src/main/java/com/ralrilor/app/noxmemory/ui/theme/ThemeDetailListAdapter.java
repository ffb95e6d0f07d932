/*
 * Binds the two kinds of rows in the theme preview list: a top card with a TimeCountWrapperViewPre
 * counter and common rows with a TimeCountTextView. For each row, convert picks a background and
 * shadow from the theme type returned by ComnUtil.getThemeType and the isDefaultTheme flag. It
 * then fills in the event name and date, and starts or stops the counter using dates computed by
 * EventUtil. When a counter in the top card finishes, its listener calls refreshAdapter, which
 * rebinds every row so the next phase is chosen from the current time. A common row whose event is
 * past its end may update the stored event and post an EventListReloadEvent.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.TimeCountTextView;
import com.ralrilor.app.noxmemory.ui.views.TimeCountWrapperViewPre;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.widget.MAppWidget5Events;
import com.ralrilor.app.noxmemory.widget.MAppWidgetTopDeprecated;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThemeDetailListAdapter extends BaseMultiItemQuickAdapter<MultiUserEvent, BaseViewHolder> {
    public static final int TYPE_TOP = 1;
    public static final int TYPE_COMMON = 2;

    /**
     * Selects between the two background and shadow styles for each theme type. It is changed
     * through setIsDefaultTheme and takes effect only on the next bind, so callers must also
     * notify the adapter.
     */
    public boolean isDefaultTheme = true;

    /**
     * typeTop and typeCommon are layout resource ids, inflated for rows whose getItemType returns
     * TYPE_TOP (1) and TYPE_COMMON (2) respectively.
     */
    public ThemeDetailListAdapter(List<MultiUserEvent> data, int typeTop, int typeCommon) {
        super(data);
        addItemType(TYPE_TOP, typeTop);
        addItemType(TYPE_COMMON, typeCommon);
    }

    /**
     * Static entry point used by the counter listeners in convert; it rebinds every row rather
     * than one item.
     */
    public static void refreshAdapter(ThemeDetailListAdapter adapter) {
        adapter.refreshData();
    }

    public final void refreshData() {
        notifyDataSetChanged();
    }

    public void setIsDefaultTheme(boolean isDefaultTheme) {
        this.isDefaultTheme = isDefaultTheme;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiUserEvent item) {
        final int itemType = item.getItemType();
        UserEvent selectedEvent = item.getUserEvent();

        // The top card and the common row follow the same steps with different views. Theme types
        // other than 1 and 2 leave the background, shadow and text colors as they were from any
        // earlier bind of the reused holder.
        if (itemType == TYPE_TOP) {
            RelativeLayout rl = helper.getView(R.id.rl);

            WithShadedViewGroup wsvg = helper.getView(R.id.wsvg);

            if (ComnUtil.getThemeType(getContext()) == 1) {
                if (isDefaultTheme) {
                    rl.setBackgroundResource(R.drawable.shape_rectangle_white_corner5);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_121214_8_percent));
                } else {
                    rl.setBackgroundResource(R.drawable.shape_rectangle_white_76_percentage_corner5);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                }
            }

            if (ComnUtil.getThemeType(getContext()) == 2) {
                if (isDefaultTheme) {
                    rl.setBackgroundResource(R.drawable.shape_rectangle_white11_corner5);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                } else {
                    rl.setBackgroundResource(R.drawable.shape_black50_c3dp);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                }
            }

            TextView tv_event_title = helper.getView(R.id.tv_event_title);
            TextView tv_date = helper.getView(R.id.tv_date);

            TimeCountWrapperViewPre tcwvp = helper.getView(R.id.tcwvp);
            // Called on the event before its date text is formatted.
            EventUtil.measureRemindDate(selectedEvent);

            // On each bind of the top card where MAppWidgetTopDeprecated.isEqual returns false for
            // this event id, a refresh of MAppWidget5Events is requested.
            if (!MAppWidgetTopDeprecated.isEqual(selectedEvent.getId())) {
                MAppWidget5Events.refresh(true);
            }

            tv_event_title.setText(selectedEvent.getEvent_name());
            tv_date.setText(EventUtil.getUniformTimeFormat(getContext(), new UserEventImpl(selectedEvent, getContext())));

            // A zero event_expire takes the three-phase path and any other value takes the else
            // branch. The common-row branch sets it to 1 for a non-repeating event found past its
            // end.
            if (selectedEvent.getEvent_expire().longValue() == 0) {
                Date end;
                // If the end date cannot be computed, the rest of the bind is skipped, including
                // the text colors applied at the end of this branch.
                try {
                    end = EventUtil.measureEndRemindDate(selectedEvent);
                } catch (Exception e) {
                    return;
                }
                Date start = EventUtil.CheckEndTime(selectedEvent);
                // Example: an event_datetime of 10:00 and a start of 11:00 give a period of one
                // hour. With end at 15:00, endMinusPeriod is 14:00, so at 13:00 the first case
                // applies, at 14:30 the second and at 15:30 the third.
                long period = start.getTime() - selectedEvent.getEvent_datetime().getTime();

                Date endMinusPeriod = new Date(end.getTime() - period);
                Date now = DateUtils.getCurrentData();

                // Three phases: before endMinusPeriod it counts down to it, up to end it counts
                // through the ongoing window, and after end it stops counting.
                if (now.getTime() < endMinusPeriod.getTime()) {
                    // Each phase calls stopCount on the reused holder before installing a listener
                    // and starting a new range.
                    tcwvp.stopCount();
                    tcwvp.setListener(new TimeCountWrapperViewPre.Listener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void counting(long second) {

                        }

                        @Override
                        public void finished() {
                            // Reaching endMinusPeriod rebinds the list, so the next bind falls
                            // into the ongoing phase.
                            refreshAdapter(ThemeDetailListAdapter.this);
                        }
                    });
                    // Passes true with the range from now to endMinusPeriod. The ongoing phase
                    // below passes false with the window from endMinusPeriod to end.
                    tcwvp.startCount(true, now.getTime(), endMinusPeriod.getTime());
                } else if (now.getTime() <= end.getTime()) {
                    tcwvp.stopCount();
                    tcwvp.setListener(new TimeCountWrapperViewPre.Listener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void counting(long second) {

                        }

                        @Override
                        public void finished() {
                            // Reaching end rebinds the list, so the next bind falls into the last
                            // phase, which stops the counter.
                            refreshAdapter(ThemeDetailListAdapter.this);
                        }
                    });
                    tcwvp.startCount(false, endMinusPeriod.getTime(), end.getTime());
                } else {
                    tcwvp.stopCount();
                }
            } else {
                // event_expire is non-zero here, and unlike the branch above, no phase is chosen
                // from the current time.
                Date end;
                try {
                    end = EventUtil.measureEndRemindDate(selectedEvent);
                } catch (Exception e) {
                    return;
                }
                Date start = EventUtil.CheckEndTime(selectedEvent);
                tcwvp.stopCount();
                tcwvp.setListener(new TimeCountWrapperViewPre.Listener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void counting(long second) {

                    }

                    // Finishing does nothing here, so this counter never triggers a rebind.
                    @Override
                    public void finished() {

                    }
                });
                tcwvp.startCount(true, end.getTime(), start.getTime());
            }

            // Text colors and the counter's own theme refresh run only when no earlier return was
            // taken.
            if (ComnUtil.getThemeType(getContext()) == 1) {
                tv_event_title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tv_date.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214_80_percent));
                tcwvp.refreshUiByTheme();
            }

            if (ComnUtil.getThemeType(getContext()) == 2) {
                tv_event_title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_date.setTextColor(ContextCompat.getColor(getContext(), R.color.white_80_percentage));
                tcwvp.refreshUiByTheme();
            }
        }

        if (itemType == TYPE_COMMON) {
            // pos is the index that indexOf finds in the adapter data, so it depends on how
            // MultiUserEvent implements equals.
            int pos = getData().indexOf(item);

            FrameLayout fl = helper.getView(R.id.fl);

            WithShadedViewGroup wsvg = helper.getView(R.id.wsvg);

            if (ComnUtil.getThemeType(getContext()) == 1) {
                if (isDefaultTheme) {
                    fl.setBackgroundResource(R.drawable.shape_rectangle_white_corner5);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_121214_8_percent));
                } else {
                    fl.setBackgroundResource(R.drawable.shape_rectangle_white_76_percentage_corner5);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                }
            }

            if (ComnUtil.getThemeType(getContext()) == 2) {
                if (isDefaultTheme) {
                    fl.setBackgroundResource(R.drawable.shape_rectangle_white11_corner5);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                } else {
                    fl.setBackgroundResource(R.drawable.shape_black50_c3dp);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                }
            }

            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_date = (TextView) helper.getView(R.id.tv_date);
            TimeCountTextView tv_time_left = (TimeCountTextView) helper.getView(R.id.tv_time_left);
            CircleWithShadedView cwdv_select = (CircleWithShadedView) helper.getView(R.id.cwdv_select);

            // Indices 1, 2 and 3 each get their own shadow color for the selection circle. Index 0
            // and every index from 4 up fall to the else branch.
            if (pos == 1) {
                cwdv_select.setShadowColor(R.color.c008);
            } else if (pos == 2) {
                cwdv_select.setShadowColor(R.color.color_f3a22e);
            } else if (pos == 3) {
                cwdv_select.setShadowColor(R.color.c007);
            } else {
                // The default is set first and then replaced for theme types 1 and 2, so it
                // remains only for other theme types.
                cwdv_select.setShadowColor(R.color.color_52ffffff);

                if (ComnUtil.getThemeType(getContext()) == 1) {
                    cwdv_select.setShadowColor(R.color.color_121214_38_percent);
                }

                if (ComnUtil.getThemeType(getContext()) == 2) {
                    cwdv_select.setShadowColor(R.color.white_38_percentage);
                }
            }
            tv_name.setText(selectedEvent.getEvent_name());

            Date end;

            if (selectedEvent.getEvent_expire().longValue() == 0) {
                try {
                    end = EventUtil.measureEndRemindDate(selectedEvent);
                } catch (Exception e) {
                    return;
                }
                Date start = EventUtil.CheckEndTime(selectedEvent);
                long period = start.getTime() - selectedEvent.getEvent_datetime().getTime();

                Date endMinusPeriod = new Date(end.getTime() - period);
                // Only in this branch is the date formatting wrapped in a try. A failure is
                // printed and the counter is still set up.
                try {
                    tv_date.setText(EventUtil.getUniformTimeFormat(getContext(), new UserEventImpl(selectedEvent, getContext())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Date now = DateUtils.getCurrentData();
                if (now.getTime() < endMinusPeriod.getTime()) {
                    // Here the counter gets a duration rather than two instants: at 13:00 with
                    // endMinusPeriod at 14:00 it is 3,600,000 ms.
                    tv_time_left.startCount(true, endMinusPeriod.getTime() - now.getTime());
                } else if (now.getTime() <= end.getTime()) {
                    tv_time_left.stopCount();
                    // The label is set before startCount, which then counts the time left until
                    // end.
                    tv_time_left.setText(R.string.doing);
                    tv_time_left.startCount(false, end.getTime() - now.getTime());
                } else {
                    // Past end, an event whose repeat id matches CommonsDicUtil.getRepeat("0") is
                    // marked with event_expire 1, saved, and a list reload is posted; after that
                    // it takes the expired branch. For other repeat ids the counter is left as it
                    // was.
                    if (TextUtils.equals(selectedEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) {
                        selectedEvent.setEvent_expire(1L);
                        UserEventDaoMgr.update(selectedEvent);
                        EventBus.getDefault().post(new EventListReloadEvent());
                    }
                }
            } else {
                try {
                    end = EventUtil.measureEndRemindDate(selectedEvent);
                } catch (Exception e) {
                    return;
                }
                tv_date.setText(EventUtil.getUniformTimeFormat(getContext(), new UserEventImpl(selectedEvent, getContext())));
                tv_time_left.stopCount();
                // For an event already marked expired, the count is stopped and a fixed label is
                // shown with no countdown.
                tv_time_left.setText(R.string.expired);
            }

            if (ComnUtil.getThemeType(getContext()) == 1) {
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tv_date.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214_80_percent));
                tv_time_left.refreshUiByTheme();
            }

            if (ComnUtil.getThemeType(getContext()) == 2) {
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_date.setTextColor(ContextCompat.getColor(getContext(), R.color.white_80_percentage));
                tv_time_left.refreshUiByTheme();
            }
        }
    }
}
