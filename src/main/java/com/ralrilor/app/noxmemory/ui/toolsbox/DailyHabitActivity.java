/*
 * Shows the user's daily habits as a list and lets them check in, edit, delete and add habits.
 * Data flows from loadData to the presenter and back into showDailyHabitList, which refills
 * habitList, the list handed to habitAdapter. EventBus events for delete, refresh and VIP tips
 * come back into the same list and presenter. A check-in changes the counters on the bean in
 * place, redraws its row and passes the bean to the presenter to save. initVariable must run first
 * because it creates the presenter, list and adapter. initView creates footerView and
 * addHabitLayout, which initListener and both theme methods then use.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteHabitEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.RefreshDailyHabitListEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.DailyHabitContract;
import com.ralrilor.app.noxmemory.ui.toolsbox.model.DailyHabitModel;
import com.ralrilor.app.noxmemory.ui.toolsbox.pager.CommonHabitDeletePager;
import com.ralrilor.app.noxmemory.ui.toolsbox.presenter.DailyHabitPresenter;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每日习惯
 */
public class DailyHabitActivity extends BaseActivity<DailyHabitPresenter> implements DailyHabitContract.DailyHabitView {
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Backing list given to habitAdapter; adapter positions and DeleteHabitEvent positions index
     * straight into it, so it must stay in step with what the adapter shows.
     */
    public List<DailyHabitBean> habitList;
    public BaseQuickAdapter<DailyHabitBean, BaseViewHolder> habitAdapter;
    /**
     * Built once in initVariable with the habit limits; shown only when a non-VIP user is at or
     * over the normal limit.
     */
    public VipTipsDialog vipTipsDialog;
    /**
     * Add-habit row shown after the last habit; its click goes to the same onAddHabitClicked as
     * the header button.
     */
    public View footerView;
    /**
     * Part of the footer; kept only so the theme methods can recolour it.
     */
    public RelativeLayout addHabitLayout;

    /**
     * Starts the screen with no extras; the habit list comes from the presenter, not from the
     * intent.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context, DailyHabitActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteHabitEvent(final DeleteHabitEvent event){
        // Reads the bean before removing the row, because the removal shifts later items and the
        // same index would then point at the next habit.
        mPresenter.removeDailyHabit(habitList.get(event.position));
        habitAdapter.remove(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshDailyHabitListEvent(final RefreshDailyHabitListEvent event){
        // Reloads the whole list; the result arrives through showDailyHabitList rather than being
        // patched row by row.
        mPresenter.getDailyHabitList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(final VipTipsEvent event){
        // Matches the enter_name that initVariable gives vipTipsDialog, so events raised by other
        // screens' VIP dialogs are ignored here.
        if(event != null && event.enterName.equals(DailyHabitActivity.class.getSimpleName())){
            VipActivity.launchActivity(this, event.enterName);
        }
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> {
            onBackPressed();
        });
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), view -> {
            onAddHabitClicked();
        });
        NoxClickUtils.applyGlobalDebouncing(footerView, view -> {
            onAddHabitClicked();
        });
        // Only these three child views reach the listener below; taps elsewhere on a row do
        // nothing.
        habitAdapter.addChildClickViewIds(R.id.swipe_del, R.id.iv_state, R.id.tv_habit_name);
        habitAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startSound(4);
                DailyHabitBean bean = habitList.get(position);
                if(view.getId() == R.id.swipe_del){
                    // Passes type 1, the row position and the habit name to the delete sheet; the
                    // position is an index into habitList, matching how getDeleteHabitEvent reads
                    // it back.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    bundle.putInt("position",position);
                    bundle.putString("content", bean.getName());
                    BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), CommonHabitDeletePager.class, bundle);
                }
                if(view.getId() == R.id.tv_habit_name){
                    // Opens the editor with this bean, where the add button passes null.
                    AddDailyHabitActivity.launchActivity(DailyHabitActivity.this, bean);
                }
                if(view.getId() == R.id.iv_state){
                    // isSignedInToday also returns true when today is not a check-in day, so
                    // tapping on such days changes nothing.
                    if(isSignedInToday(bean)){
                        //今日已签到
                    }else{
                        // With no earlier sign-in, the current, total and longest counts all start
                        // at 1.
                        if(bean.getLastSignInTime() == null){
                            //第一次打卡
                            bean.setContinuousSignInNum(1);
                            bean.setTotalSignInNum(1);
                            bean.setLongSignInNum(1);
                        }else{
                            // Finds the scheduled check-in day that follows the last sign-in,
                            // using the habit's own time zone. Weekdays are 0 for Sunday through 6
                            // for Saturday, because DAY_OF_WEEK runs from 1 to 7.
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTimeZone(TimeZone.getTimeZone(bean.getTimezoneId()));
                            mCalendar.setTime(bean.getLastSignInTime());
                            int today = mCalendar.get(Calendar.DAY_OF_WEEK) -1;
                            String[] checkInWeekdaysSplit = bean.getWeekdays().split(",");
                            List<String> checkInWeekdaysList = new ArrayList<>(Arrays.asList(checkInWeekdaysSplit));
                            // If the last sign-in weekday is not in the list, indexOf gives -1,
                            // nextCheckInDay becomes 0, and the first listed day is used.
                            int currentCheckInDay = checkInWeekdaysList.indexOf(String.valueOf(today));
                            // Wraps from the last listed day back to the first. For example, with
                            // weekdays "1,3,5" and a last sign-in on Friday (5), the index is 2,
                            // which is the last, so the next day is "1".
                            int nextCheckInDay = (currentCheckInDay == checkInWeekdaysList.size()-1) ? 0 : (currentCheckInDay + 1);
                            int checkInDay = Integer.valueOf(checkInWeekdaysList.get(nextCheckInDay));
                            // Moves the calendar forward to that weekday. With next day 1 and last
                            // day 5 it adds 7-(5-1)=3 days (Friday to Monday). With last day 3 and
                            // next day 5 it adds 2. A single weekday gives equal values and adds a
                            // full week.
                            if(checkInDay < today){
                                mCalendar.add(Calendar.DAY_OF_YEAR, (7 - (today - checkInDay)));
                            }else if(checkInDay == today){
                                mCalendar.add(Calendar.DAY_OF_YEAR, 7);
                            }else if(checkInDay > today){
                                mCalendar.add(Calendar.DAY_OF_YEAR, (checkInDay - today));
                            }
                            // Signing in on exactly the expected day extends the streak and may
                            // raise the longest streak. Any later day means a scheduled day was
                            // missed, so the streak restarts at 1. The total grows in both cases.
                            if(DateUtils.isSameDay(mCalendar.getTime().getTime(), Calendar.getInstance().getTime().getTime())){
                                bean.setContinuousSignInNum(bean.getContinuousSignInNum() + 1);
                                if(bean.getContinuousSignInNum() > bean.getLongSignInNum()){
                                    bean.setLongSignInNum(bean.getContinuousSignInNum());
                                }
                            }else{
                                bean.setContinuousSignInNum(1);
                            }
                            bean.setTotalSignInNum(bean.getTotalSignInNum() + 1);
                        }
                        // isSignedInToday compares against this time, so the row shows as signed
                        // after the redraw below.
                        bean.setLastSignInTime(Calendar.getInstance().getTime());
                        DataAnalytics.getInstance().sendEventLog("tools_habits_check", new BundleWrapper());
                        habitAdapter.notifyItemChanged(position);
                        // The bean in habitList has already been changed in place, so the redraw
                        // shows the new counts even before the presenter saves it.
                        mPresenter.updateDailyHabit(bean);
                    }
                }
            }
        });
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        DataAnalyticsUtils.openTools("tools_click_habits");//工具栏-习惯记录
        useEventBus(true);
        // Created here, before loadData or any event handler calls mPresenter.
        mPresenter = new DailyHabitPresenter(this, new DailyHabitModel());
        habitList = new ArrayList<>();
        // Binds each row from habitList: its name, its consecutive-day count formatted into the
        // string resource, and a signed or unsigned style.
        habitAdapter = new BaseQuickAdapter<DailyHabitBean, BaseViewHolder>(R.layout.item_rv_habit, habitList) {
            @Override
            public void convert(BaseViewHolder holder, DailyHabitBean bean) {
                ImageView imageView = holder.getView(R.id.iv_state);
                holder.setText(R.id.tv_habit_name, bean.getName());
                holder.setText(R.id.tv_days, String.format(StringUtil.getString(holder.itemView.getContext(), R.string.real_consecutive_days), bean.getContinuousSignInNum()));
                LinearLayout swipeContentLl = holder.getView(R.id.front);
                if(isSignedInToday(bean)){
                    imageView.setBackgroundResource(R.drawable.shape_sign_in);
                    imageView.setImageResource(R.mipmap.icon_sign_in);
                    swipeContentLl.setBackgroundResource(R.drawable.shape_6bcd52_no_c);
                }else{
                    // Theme types 1 and 2 choose between the two unsigned-circle backgrounds.
                    if(ComnUtil.getThemeType(getContext()) == 1){
                        imageView.setBackgroundResource(R.drawable.shape_unsign_in_tw);
                    }
                    if(ComnUtil.getThemeType(getContext()) == 2){
                        imageView.setBackgroundResource(R.drawable.shape_unsign_in_tb);
                    }
                    imageView.setImageResource(R.mipmap.icon_unsign_in);
                    swipeContentLl.setBackgroundResource(R.drawable.shape_aedfa1_no_c);
                }
            }
        };

        vipTipsDialog = new VipTipsDialog();
        Bundle bundle2 = new Bundle();
        // enter_name is what getVipTipsEvent checks. The two counts use the same
        // getNormalMaxNum(7) and getVipMaxNum(7) calls as onAddHabitClicked, so the dialog text
        // matches the limits applied.
        bundle2.putString("enter_name", DailyHabitActivity.class.getSimpleName());
        bundle2.putString("text_more_function_content", StringUtil.getString(this, R.string.habit_vip_tip));
        bundle2.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(7)));
        bundle2.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(7)));
        vipTipsDialog.setArguments(bundle2);
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tb, 0);
        getHeadMiddle().setTextColor(ContextCompat.getColor(this, R.color.white));
        getHeadMiddle().setTextSize(16);
        setHeadText(getHeadMiddle(), R.string.all_habits);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent and added as an adapter footer, so it follows the last habit.
        // addHabitLayout is looked up here for the theme methods.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_rv_habit, null, false);
        addHabitLayout = footerView.findViewById(R.id.rl_add_habit);
        habitAdapter.addFooterView(footerView);
        rv.setAdapter(habitAdapter);
    }

    @Override
    public void loadData() {
        mPresenter.getDailyHabitList();
    }


    @Override
    public void showDailyHabitList(List<DailyHabitBean> list) {
        // Clears and refills the same list object given to the adapter instead of assigning a new
        // list, then redraws every row.
        habitList.clear();
        habitList.addAll(list);
        habitAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_habit;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // Depends on addHabitLayout from initView. This sets the same header icons as initView,
        // with white title text.
        ll.setBackgroundResource(R.color.color_121214);
        int textColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(textColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tb, 0);
        addHabitLayout.setBackgroundResource(R.drawable.shape_2e2e2e_no_c);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // Light variant: white background, dark title and the light header icons.
        ll.setBackgroundResource(R.color.white);
        int textColor = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(textColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tw, 0);
        addHabitLayout.setBackgroundResource(R.drawable.shape_121214_no_c);
    }

    /**
     * Returns false only when today is a listed check-in day, in the habit's time zone, and there
     * was no sign-in today. Null weekdays or an unlisted day count as done. The check is a
     * substring test, so today 3 matches "1,3,5".
     */
    public final boolean isSignedInToday(DailyHabitBean bean){
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getTimeZone(bean.getTimezoneId()));
        int today = mCalendar.get(Calendar.DAY_OF_WEEK) -1;
        if(bean.getWeekdays() != null && bean.getWeekdays().contains(String.valueOf(today))){
            // A habit that was never signed in is not done on a check-in day.
            if(bean.getLastSignInTime() == null){
                return false;
            }
            if(DateUtils.isSameDay(Calendar.getInstance().getTime().getTime(), bean.getLastSignInTime().getTime())){
                return true;
            }else{
                return false;
            }
        }else{
            //打卡日期没包含今天，不用签到
            return true;
        }
    }

    /**
     * Opens the editor while the count is below the normal limit. At or above it, a VIP user may
     * add until the VIP limit and then gets a toast, and a non-VIP user gets vipTipsDialog. For
     * example, with a normal limit of N and N habits, a non-VIP user sees the dialog.
     */
    public final void onAddHabitClicked() {
        if (habitList != null) {
            int currentSize = habitList.size();
            if (currentSize < ComnUtil.getNormalMaxNum(7)) {
                //无限制
                AddDailyHabitActivity.launchActivity(this, null);
            } else {
                //有限制
                if (VipUtil.isVip()) {
                    //是vip，没有超过vip最大值，可以继续添加
                    if (currentSize < ComnUtil.getVipMaxNum(7)) {
                        AddDailyHabitActivity.launchActivity(this, null);
                    }else {
                        //超过vip最大限制
                        ToastUtil.showShort(this, R.string.over_vip_permission);
                    }
                }else {
                    //不是vip
                    vipTipsDialog.show(this);
                }
            }
        }
    }
}
