/*
 * Counts down to an event and then shows its progress. Four flip cards show the days, hours,
 * minutes and seconds left until the start, which is the end time minus the duration. Once the
 * start has passed, a TimeScheduleView shows the elapsed seconds instead. startJump compares the
 * wall clock with the end time and then does one of three things: starts a one-second
 * CountDownTimer, shows the schedule directly, or reports a past event, and it reports each state
 * through EventCallBack. When the context is a LifecycleOwner, initViews registers an observer
 * that cancels the timer on stop and, on start, calls startJump again from the stored endTime and
 * startTime.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;

public class NewNumberFlipRootView extends FrameLayout {

    /**
     * Indexes 0 to 3 hold the day, hour, minute and second cards in the order initViews fills
     * them, and onTick writes times[i] into card i.
     */
    public NumberFlipCardView[] cardViews;
    public TextView dayUnitView;
    public TextView hourUnitView;
    public TextView minuteUnitView;
    public TextView secondUnitView;
    /**
     * Each of the four per-unit containers has its own nfv_view and tv_unit children, so lookups
     * for those ids are made inside a container, not on the root.
     */
    public View[] cardContainers;
    public View rootView;
    public TimeScheduleView timeSchedule;

    public CountDownTimer countDownTimer;

    /**
     * Uses the same millisecond clock as DateUtils.getCurrentData().getTime(). It is kept,
     * together with startTime, so the lifecycle observer can rebuild the last startJump call; both
     * stay 0 until startJump runs.
     */
    public long endTime;
    public long startTime;
    /**
     * When true, a finished countdown or a past event asks the host for a new start through
     * beforeStarting(true), instead of zeroing the cards and calling ended.
     */
    public boolean repeat = true;

    public EventCallBack endCallBack;

    private LifecycleEventObserver lifecycleObserver;

    public NewNumberFlipRootView(Context context) {
        super(context);
        initViews();
    }

    public NewNumberFlipRootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewNumberFlipRootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Stops the current timer and drops the reference, so a later startCountDown builds a fresh
     * one; with no timer present the timer part is skipped.
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        removeCallbacks(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast holds because the observer is only created in initViews when the context is a
        // LifecycleOwner. Adding it again after initViews has already added it is harmless, since
        // a lifecycle registry keeps each observer only once.
        if (lifecycleObserver != null) {
            ((LifecycleOwner)getContext()).getLifecycle().addObserver(lifecycleObserver);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycleObserver != null) {
            ((LifecycleOwner)getContext()).getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    public NewNumberFlipRootView setEndCallBack(EventCallBack endCallBack) {
        this.endCallBack = endCallBack;
        return this;
    }

    public NewNumberFlipRootView setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    /**
     * Forwards both sizes to every card; an exception from any card is printed and stops the loop
     * for the cards after it.
     */
    public void setTvNumSizeAndTvNumSecondSize(int tvNumSize, int tvNumSecondSize) {
        try {
            for (NumberFlipCardView cardView : cardViews) {
                cardView.setTvNumSizeAndTvNumSecondSize(tvNumSize, tvNumSecondSize);
            }
        } catch (Exception e) {
          e.printStackTrace();
        } 
    }

    /**
     *
     * @param currentTime 结束时间
     * @param maxTime 持续时长
     * @param hasKeyLine 是否使用高亮配色
     * @param showTopCard 是否显示顶部卡片
     * @param showSchedule 是否显示进度条
     */
    public void startJump(long currentTime,long maxTime,boolean hasKeyLine,boolean showTopCard,boolean showSchedule) {
        // The schedule works in seconds while maxTime is in milliseconds, so a duration of 90000
        // becomes 90.
        timeSchedule.setMaxTime(maxTime / 1000);
        timeSchedule.setProceedTime(0);
        timeSchedule.setSweepHasShadow(hasKeyLine);

        //适配不能的模式
        if (ComnUtil.getThemeType(getContext()) == 1)
        {
            int sweepColor;
            int unitColor;
            int textColor;

            if(hasKeyLine)
            {
                sweepColor = ContextCompat.getColor(getContext(), R.color.color_88D076);
                timeSchedule.setSweepStartColor(sweepColor);
                timeSchedule.setSweepEndColor(sweepColor);
                timeSchedule.setTsvBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_E0ECE6));
                timeSchedule.setTextColor(ContextCompat.getColor(getContext(), R.color.color_88D076));

                unitColor = ContextCompat.getColor(getContext(), R.color.color_666666);
                textColor = ContextCompat.getColor(getContext(),R.color.color_121214);
            } else
            {
                timeSchedule.setSweepStartColor(ContextCompat.getColor(getContext(), R.color.white));
                timeSchedule.setSweepEndColor(ContextCompat.getColor(getContext(), R.color.white));
                timeSchedule.setTsvBackgroundColor(ContextCompat.getColor(getContext(),R.color.white_24));
                timeSchedule.setTextColor(ContextCompat.getColor(getContext(), R.color.white));


                unitColor =ContextCompat.getColor(getContext(), R.color.white);
                textColor =ContextCompat.getColor(getContext(), R.color.white);
            }
            cardViews[0].setColor(textColor);
            cardViews[1].setColor(textColor);
            cardViews[2].setColor(textColor);
            cardViews[3].setColor(textColor);


            dayUnitView.setTextColor(unitColor);
            hourUnitView.setTextColor(unitColor);
            minuteUnitView.setTextColor(unitColor);
            secondUnitView.setTextColor(unitColor);
        }


        // Theme 2 still chooses schedule colors by hasKeyLine, but the cards and unit labels get
        // the white resource either way.
        if (ComnUtil.getThemeType(getContext()) == 2)
        {
            if(hasKeyLine)
            {
                int sweepColor = ContextCompat.getColor(getContext(), R.color.color_88D076);
                timeSchedule.setSweepStartColor(sweepColor);
                timeSchedule.setSweepEndColor(sweepColor);
                timeSchedule.setTsvBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_E0ECE6));
                timeSchedule.setTextColor(ContextCompat.getColor(getContext(), R.color.color_88D076));

            }else
            {
                timeSchedule.setSweepStartColor(ContextCompat.getColor(getContext(), R.color.white));
                timeSchedule.setSweepEndColor(ContextCompat.getColor(getContext(), R.color.white));
                timeSchedule.setTsvBackgroundColor(ContextCompat.getColor(getContext(),R.color.white_24));
                timeSchedule.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            }

            int textColor = ContextCompat.getColor(getContext(), R.color.white);
            int unitColor =ContextCompat.getColor(getContext(), R.color.white);

            cardViews[0].setColor(unitColor);
            cardViews[1].setColor(unitColor);
            cardViews[2].setColor(unitColor);
            cardViews[3].setColor(unitColor);


            dayUnitView.setTextColor(textColor);
            hourUnitView.setTextColor(textColor);
            minuteUnitView.setTextColor(textColor);
            secondUnitView.setTextColor(textColor);
        }

        // Set after the theme blocks, so on every call the shadow ends up off, whatever hasKeyLine
        // set above.
        timeSchedule.setSweepHasShadow(false);
        // startTime is stored for the lifecycle restart. That restart passes endTime back as
        // currentTime and endTime - startTime as maxTime.
        startTime = currentTime - maxTime;
        // Stops any timer left from an earlier call, so repeated startJump calls replace the timer
        // rather than add a second one driving the same cards.
        cancel();

        endTime = currentTime;
        long now = DateUtils.getCurrentData().getTime();
        long leftTime = endTime - now;//得到剩余时间
        // Clamped only after leftTime is taken, so a negative currentTime gives an endTime of 0
        // while leftTime keeps the raw difference.
        endTime = Math.max(endTime, 0);
        // Covers both an event that has not started and one that is running. Example: with the end
        // at 10:00, a duration of 60000 ms and now at 9:58, leftTime is 120000, and the timer
        // shows cards for the first 60 s and then the schedule.
        if (now < currentTime) {//未开始
            startCountDown(leftTime,maxTime,showTopCard,showSchedule);
        } else if (now <= endTime) {//进行中
            timeSchedule.setProceedTime(Math.abs(maxTime - (endTime - now)) / 1000);
            rootView.setVisibility(INVISIBLE);
            timeSchedule.setVisibility(VISIBLE);
            if (endCallBack != null) {
                endCallBack.ongoing(true);
            }
        } else {//老的活动
            rootView.setVisibility(VISIBLE);
            if (repeat) {
                if (endCallBack != null) {
                    endCallBack.beforeStarting(true);
                }
            }else {
                rootView.setVisibility(VISIBLE);
                timeSchedule.setVisibility(GONE);
                for (NumberFlipCardView cardView : cardViews) {
                    cardView.setFlipNum(0);
                }
                if (endCallBack != null) {
                    endCallBack.ended();
                }
            }

        }

    }

    /**
     * beforeStarting and ongoing get true when called from startJump or onFinish and false from
     * timer ticks. ongoingToEnded fires once when the timer finishes, and ended fires only when
     * repeat is false.
     */
    public interface EventCallBack {
        void beforeStarting(boolean isFirst);

        void ongoingToEnded();

        void ongoing(boolean isFirst);

        void ended();
    }

    public final void initViews() {
        cardViews = new NumberFlipCardView[4];
        cardContainers = new View[4];

        // The layout is merged straight into this FrameLayout, so findViewById on this view finds
        // the root and schedule views.
        inflate(getContext(), R.layout.merge_new_top_card, this);

        rootView = findViewById(R.id.root);
        timeSchedule = findViewById(R.id.tsv_time);

        int index = 0;
        cardContainers[index] = rootView.findViewById(R.id.day);
        cardViews[index] = cardContainers[index].findViewById(R.id.nfv_view);
        dayUnitView = cardContainers[index].findViewById(R.id.tv_unit);
        dayUnitView.setText(R.string.flip_day);

        index += 1;
        cardContainers[index] = rootView.findViewById(R.id.hour);
        cardViews[index] = cardContainers[index].findViewById(R.id.nfv_view);
        hourUnitView = cardContainers[index].findViewById(R.id.tv_unit);
        hourUnitView.setText(R.string.flip_hour);


        index += 1;
        cardContainers[index] = rootView.findViewById(R.id.minute);
        cardViews[index] = cardContainers[index].findViewById(R.id.nfv_view);
        minuteUnitView = cardContainers[index].findViewById(R.id.tv_unit);
        minuteUnitView.setText(R.string.flip_min);

        index += 1;
        cardContainers[index] = rootView.findViewById(R.id.second);
        cardViews[index] = cardContainers[index].findViewById(R.id.nfv_view);
        secondUnitView = cardContainers[index].findViewById(R.id.tv_unit);
        secondUnitView.setText(R.string.flip_second);

        // The cards stay hidden until startJump or the timer decides what to show.
        rootView.setVisibility(INVISIBLE);
        if(getContext() instanceof LifecycleOwner)
        {
            lifecycleObserver = (source, event) -> {
                // Compares the event source with the context, so the observer reacts only to the
                // lifecycle of the owner it was registered on.
                if(source == getContext())
                {
                    if(event == Lifecycle.Event.ON_STOP) {
                        cancel();
                    } else if(event == Lifecycle.Event.ON_START) {
                        // Rebuilds the earlier call from the stored fields with fixed flags:
                        // keyline colors on, top card and schedule off. Before any startJump both
                        // fields are 0, so this becomes startJump(0, 0, ...), which lands in the
                        // past-event branch.
                        startJump(endTime, endTime - startTime, true, false,false);
                    }

                }

            };
            ((LifecycleOwner)getContext()).getLifecycle().addObserver(lifecycleObserver);
        }

        
    }


    public final void startCountDown(long leftTime, long initSecond, boolean showTopCard, boolean showSchedule) {
        if(showSchedule)
        {
            timeSchedule.setVisibility(VISIBLE);
        }else
        {
            timeSchedule.setVisibility(GONE);
        }

        if(showTopCard)
        {
            rootView.setVisibility(VISIBLE);

        }else
        {
            rootView.setVisibility(GONE);
        }

        // Still before the start, so the cards are shown and the schedule hidden whatever
        // showTopCard and showSchedule asked for.
        if (leftTime > initSecond) {
            rootView.setVisibility(VISIBLE);
            timeSchedule.setVisibility(GONE);
        }

        // Ticks every 1000 ms across leftTime; initSecond carries the duration in milliseconds, as
        // passed in by startJump.
        countDownTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Gives the time left until the start. With 90000 ms left and a 60000 ms duration,
                // realCurrentTime is 30000, so the cards count down 30 s; once it is zero or less,
                // its absolute value is the time elapsed in the event.
                long realCurrentTime = millisUntilFinished - initSecond;
                if (realCurrentTime > 0) {
                    if (endCallBack != null) {
                        endCallBack.beforeStarting(false);
                    }
                    long[] times = ComnUtil.convertTime(realCurrentTime);
                    for (int i = 0; i < cardViews.length; i++) {
                        cardViews[i].setFlipNum(times[i]);
                    }
                    // Visibility is set again on every tick, so whichever branch ran last decides
                    // which view is shown.
                    rootView.setVisibility(VISIBLE);
                    timeSchedule.setVisibility(GONE);
                } else {
                    if (endCallBack != null) {
                        endCallBack.ongoing(false);
                    }
                    rootView.setVisibility(INVISIBLE);
                    timeSchedule.setVisibility(VISIBLE);
                    timeSchedule.setProceedTime(Math.abs(realCurrentTime) / 1000);
                }
            }

            @Override
            public void onFinish() {
                // Called before the repeat check, so the host always gets ongoingToEnded first and
                // then either beforeStarting(true) or ended.
                if (endCallBack != null) {
                    endCallBack.ongoingToEnded();
                }
                if (repeat) {
                    rootView.setVisibility(VISIBLE);
                    if (endCallBack != null) {
                        endCallBack.beforeStarting(true);
                    }
                } else {
                    if (endCallBack != null) {
                        endCallBack.ended();
                    }

                    rootView.setVisibility(VISIBLE);
                    for (NumberFlipCardView cardView : cardViews) {
                        cardView.setFlipNum(0);
                    }
                    rootView.setVisibility(VISIBLE);
                    timeSchedule.setVisibility(GONE);
                }

            }

        };
        countDownTimer.start();
    }

}
