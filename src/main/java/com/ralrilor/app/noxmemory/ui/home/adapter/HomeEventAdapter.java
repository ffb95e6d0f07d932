/*
 * Binds a list of user events to cards in two layouts, a top card and a common card, each styled
 * for theme type 1 or 2 and for whether the default wallpaper is in use. For each item, convert
 * first brings the stored expire flag up to date through checkExpire. It then shows one of three
 * phases: a countdown to the start, a "doing" count to the end, or an expired state. When a
 * countdown finishes or an event runs out, the adapter posts an EventListReloadEvent on EventBus
 * through one shared runnable on a main-thread Handler, so that listeners can rebuild the list.
 */
package com.ralrilor.app.noxmemory.ui.home.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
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
import com.ralrilor.app.noxmemory.ui.views.TimeCountWrapperView;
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

/**
 * building task card data
 */
public class HomeEventAdapter extends BaseMultiItemQuickAdapter<MultiUserEvent, BaseViewHolder> {

    /**
     * Item type ids that addItemType links to the two layout resources given to the constructor.
     */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_COMMON = 2;
    /**
     * Bound to the main looper, so reloadRunnable always runs on the UI thread, whichever thread
     * calls postReloadDelayed.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read again at the start of every convert call, so a wallpaper change shows up on the next
     * bind.
     */
    public boolean defaultWallpaper;
    public HomeEventAdapter(List<MultiUserEvent> data, @LayoutRes int topLayardResId,
        @LayoutRes int commonLayoutResId) {
        super(data);
        addItemType(TYPE_TOP, topLayardResId);
        addItemType(TYPE_COMMON, commonLayoutResId);
    }

    /**
     * A single shared instance; each postReloadDelayed schedules this same object to post
     * EventListReloadEvent.
     */
    public Runnable reloadRunnable = new Runnable() {
        @Override public void run() {
            EventBus.getDefault().post(new EventListReloadEvent());
        }
    };

    /**
     * Sets event_expire to 0 while the current time is before the end-remind date and to 1 from
     * that moment on, and writes to UserEventDaoMgr only when the value changes. For an end at
     * 10:00, 09:59 gives 0 and 10:00 gives 1, because the comparison is strict. If the end date
     * cannot be computed, the flag is left unchanged.
     */
    public void checkExpire(UserEvent userEvent) { //事件置过期状态
        Date endRemind;
        try {
            endRemind = EventUtil.measureEndRemindDate(userEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Long newExpire = System.currentTimeMillis() < endRemind.getTime() ? 0L : 1L;
        // The Long is compared with equals, so a null stored flag also counts as a change and is
        // replaced.
        if (!newExpire.equals(userEvent.getEvent_expire())) {
            userEvent.setEvent_expire(newExpire);
            try {
                UserEventDaoMgr.update(userEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void postReloadDelayed(long delayMillis) {
        handler.postDelayed(reloadRunnable, delayMillis);
    }

    @Override public void convert(BaseViewHolder helper, MultiUserEvent item) {
        // checkExpire runs before the branches below, so each getEvent_expire() check sees a flag
        // that matches the current time.
        defaultWallpaper = ComnUtil.isDefaultWallpaper();
        int itemType = item.getItemType();
        UserEvent userEvent = item.getUserEvent();
        checkExpire(userEvent);
        // Clears any X rotation a recycled holder may still carry, so each card is drawn flat.
        helper.itemView.setRotationX(0);
        if (itemType == TYPE_TOP) {
            RelativeLayout rl = helper.getView(R.id.rl);
            WithShadedViewGroup wsvg = helper.getView(R.id.wsvg);
            View vLine = helper.getView(R.id.v_line);
            // Only theme types 1 and 2 are styled; any other value leaves the previous background
            // and shadow as they were.
            if (ComnUtil.getThemeType(getContext()) == 1) {
                if (defaultWallpaper) {
                    rl.setBackgroundResource(R.drawable.shape_rectangle_white_corner5);
                    wsvg.setShadowColor(
                            ContextCompat.getColor(getContext(),
                                    R.color.color_121214_8_percent));
                } else {
                    rl.setBackgroundResource(
                            R.drawable.shape_rectangle_white_76_percentage_corner5);
                    wsvg.setShadowColor(
                            ContextCompat.getColor(getContext(), R.color.color_transparent));
                }

                vLine.setBackgroundResource(R.color.color_121214_10_percent);
            }
            if (ComnUtil.getThemeType(getContext()) == 2) {
                if (defaultWallpaper) {
                    rl.setBackgroundResource(R.drawable.shape_rectangle_white11_corner5);
                    wsvg.setShadowColor(
                            ContextCompat.getColor(getContext(), R.color.color_transparent));
                } else {
                    rl.setBackgroundResource(R.drawable.shape_black50_c3dp);
                    wsvg.setShadowColor(
                            ContextCompat.getColor(getContext(), R.color.color_transparent));
                }
                vLine.setBackgroundResource(R.color.white_15_percentage);
            }
            TextView tvEventTitle = helper.getView(R.id.tv_event_title);
            TextView tvDate = helper.getView(R.id.tv_date);
            TimeCountWrapperView tcwv = helper.getView(R.id.tcwv);
            // When MAppWidgetTopDeprecated.isEqual reports no match for this event's id, the
            // five-event widget is refreshed.
            if (!MAppWidgetTopDeprecated.isEqual(userEvent.getId())) {
                MAppWidget5Events.refresh(true);
            }
            tvEventTitle.setText(userEvent.getEvent_name());
            String uniformTimeFormat =
                    EventUtil.getUniformTimeFormat(getContext(), new UserEventImpl(userEvent,getContext()));
            tvDate.setText(uniformTimeFormat);
            if (userEvent.getEvent_expire() == 0) {
                Date measureEndRemindDate;
                try {
                    measureEndRemindDate = EventUtil.measureEndRemindDate(userEvent);
                } catch (Exception e) {
                    return;
                }
                Date date = EventUtil.CheckEndTime(userEvent);
                // diff is the event's length, from its start datetime to CheckEndTime.
                // startRemindTime moves the end-remind date back by that length. Example: a start
                // of 10:00 and an end of 12:00 give diff = 2h. With an end-remind of 12:00,
                // startRemindTime is 10:00.
                long diff = date.getTime() - userEvent.getEvent_datetime().getTime();
                long startRemindTime = measureEndRemindDate.getTime() - diff;
                long currentTimeMillis =
                        DateUtils.getCurrentData().getTime();

                // Before the start, the countdown runs from now to the start; at 09:00 in the
                // example above, 1h remains. When it finishes, a reload is posted after the
                // remaining time it reports.
                if (currentTimeMillis < startRemindTime) {
                    // stopCount and a fresh listener come before every startCount, so a recycled
                    // view drops the previous item's timer and callbacks.
                    tcwv.stopCount();

                    tcwv.setListener(new TimeCountWrapperView.Listener() {
                        @Override public void onStart() {

                        }

                        @Override public void counting(long surplusTimeInMillis) {

                        }

                        @Override public void finished(long surplusTimeInMillis) {
                            postReloadDelayed(surplusTimeInMillis);
                        }
                    });
                    tcwv.startCount(true, currentTimeMillis, startRemindTime);
                } else if (currentTimeMillis <= measureEndRemindDate.getTime()) {
                    tcwv.stopCount();

                    tcwv.setListener(new TimeCountWrapperView.Listener() {
                        @Override public void onStart() {

                        }

                        @Override public void counting(long surplusTimeInMillis) {

                        }

                        @Override public void finished(long surplusTimeInMillis) {
                            postReloadDelayed(surplusTimeInMillis);
                        }
                    });
                    tcwv.startCount(false, startRemindTime, measureEndRemindDate.getTime());
                } else {
                    // Past the end-remind date, the list is reloaded right away so the item can be
                    // shown again as expired.
                    postReloadDelayed(0);
                }
            } else {
                Date measureEndRemindDate;
                try {
                    measureEndRemindDate = EventUtil.measureEndRemindDate(userEvent);
                } catch (Exception e) {
                    return;
                }
                Date date = EventUtil.CheckEndTime(userEvent);
                tcwv.stopCount();
                tcwv.setListener(new TimeCountWrapperView.Listener() {
                    @Override public void onStart() {

                    }

                    @Override public void counting(long surplusTimeInMillis) {

                    }

                    @Override public void finished(long surplusTimeInMillis) {

                    }
                });

                // For an expired event, the wrapper counts from the end-remind date to
                // CheckEndTime, and its finished callback does nothing.
                tcwv.startCount(true, measureEndRemindDate.getTime(), date.getTime());
            }

            if (ComnUtil.getThemeType(getContext()) == 1) {
                tvEventTitle.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.color_121214));
                tvDate.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.color_121214_80_percent));
                // Text colors are set after the timer starts, and refreshUiByTheme lets the count
                // view restyle itself for the same theme.
                tcwv.refreshUiByTheme();
            }
            if (ComnUtil.getThemeType(getContext()) == 2) {
                tvEventTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvDate.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.white_80_percentage));
                tcwv.refreshUiByTheme();
            }
        }
        if (itemType == TYPE_COMMON) {
            // indexOf returns the first equal item, so the color slot depends on where an item
            // sits in the full data list, not on the holder's adapter position.
            int position = getData().indexOf(item);
            FrameLayout fl = helper.getView(R.id.fl);
            WithShadedViewGroup wsvg = helper.getView(R.id.wsvg);
            if (ComnUtil.getThemeType(getContext()) == 1) {
                if (defaultWallpaper) {
                    fl.setBackgroundResource(R.drawable.shape_rectangle_white_corner5);
                    wsvg.setShadowColor(
                            ContextCompat.getColor(getContext(),
                                    R.color.color_121214_8_percent));
                } else {
                    fl.setBackgroundResource(
                            R.drawable.shape_rectangle_white_76_percentage_corner5);
                    wsvg.setShadowColor(
                            ContextCompat.getColor(getContext(), R.color.color_transparent));
                }
            }
            if (ComnUtil.getThemeType(getContext()) == 2) {
                if (defaultWallpaper) {
                    fl.setBackgroundResource(R.drawable.shape_rectangle_white11_corner5);
                    wsvg.setShadowColor(
                            ContextCompat.getColor(getContext(), R.color.color_transparent));
                } else {
                    fl.setBackgroundResource(R.drawable.shape_black50_c3dp);
                    wsvg.setShadowColor(
                            ContextCompat.getColor(getContext(), R.color.color_transparent));
                }
            }
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvDate = helper.getView(R.id.tv_date);
            TimeCountTextView tvTimeLeft = helper.getView(R.id.tv_time_left);
            CircleWithShadedView cwdvSelect = helper.getView(R.id.cwdv_select);

            // Positions 1 to 3 each get their own ring color. Any other position, 0 included, gets
            // a 38%-alpha color that depends on the theme.
            if (position == 1) {
                cwdvSelect.setShadowColor(R.color.c008);
            } else if (position == 2) {
                cwdvSelect.setShadowColor(R.color.color_f3a22e);
            } else if (position == 3) {
                cwdvSelect.setShadowColor(R.color.c007);
            } else {
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    cwdvSelect.setShadowColor(R.color.color_121214_38_percent);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    cwdvSelect.setShadowColor(R.color.white_38_percentage);
                }
            }

            tvName.setText(userEvent.getEvent_name());
            if (userEvent.getEvent_expire() == 0) {
                Date measureEndRemindDate;
                try {
                    measureEndRemindDate = EventUtil.measureEndRemindDate(userEvent);
                } catch (Exception e) {
                    return;
                }
                Date date = EventUtil.CheckEndTime(userEvent);
                long diff = date.getTime() - userEvent.getEvent_datetime().getTime();
                // Same shift as on the top card: the time the event starts, worked out as the
                // end-remind date minus the event's length.
                long diffMillionSeconds = measureEndRemindDate.getTime() - diff;
                // A formatting failure here is only logged; the countdown below still runs.
                try {
                    tvDate.setText(
                            EventUtil.getUniformTimeFormat(getContext(),
                                    new UserEventImpl(userEvent, getContext())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long currentTimeMillis = DateUtils.getCurrentData().getTime();
                // Before the start, the text counts down the remaining milliseconds. Example: a
                // start at 10:00 and now at 09:30 give 1,800,000 ms.
                if (currentTimeMillis < diffMillionSeconds) {
                    tvTimeLeft.startCount(true,diffMillionSeconds - currentTimeMillis);

                } else if (currentTimeMillis <= measureEndRemindDate.getTime()) {
                    // Stops the countdown and shows the "doing" label before counting down the
                    // time that is left until the end-remind date.
                    tvTimeLeft.stopCount();
                    tvTimeLeft.setText(R.string.doing);
                    tvTimeLeft.startCount(false,measureEndRemindDate.getTime() -
                                    currentTimeMillis);
                } else {
                    // 倒计时结束 如果不是周重复则将该条数据置为过期状态
                    String event_repeat_id = userEvent.getEvent_repeat_id();
                    // The item is marked expired, saved, and reloaded after 1000 ms only when its
                    // repeat id matches CommonsDicUtil.getRepeat("0"); any other repeat id leaves
                    // the card unchanged here.
                    if (TextUtils.equals(event_repeat_id, CommonsDicUtil.getRepeat("0"))) {

                        userEvent.setEvent_expire(1L);
                        UserEventDaoMgr.update(userEvent);

                        postReloadDelayed(1000L);
                    }
                }
            } else {
                Date measureEndRemindDate = null;
                try {
                    measureEndRemindDate = EventUtil.measureEndRemindDate(userEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvDate.setText(EventUtil.getUniformTimeFormat(getContext(),
                        new UserEventImpl(userEvent, getContext())));
                // An expired card has no live count; stopCount comes first so that a recycled
                // view's timer cannot overwrite the expired label.
                tvTimeLeft.stopCount();
                tvTimeLeft.setText(R.string.expired);
            }
            if (ComnUtil.getThemeType(getContext()) == 1) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvDate.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.color_121214_80_percent));
                // As on the top card, the time-left view restyles itself after the name and date
                // colors are set.
                tvTimeLeft.refreshUiByTheme();
            }
            if (ComnUtil.getThemeType(getContext()) == 2) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvDate.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.white_80_percentage));
                tvTimeLeft.refreshUiByTheme();
            }
        }
    }
}
