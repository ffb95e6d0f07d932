/*
 * Lets the user edit a list of habit reminder times that arrives as a JSON extra and goes back as
 * a JSON result. initVariable parses the extra into reminds and builds the adapter on that same
 * list; initView then attaches the adapter and its empty view. New times come from a bottom-sheet
 * picker via an event bus event and are appended in getDate. Deletions go through a confirm pager
 * that sends back a position, which getDeleteHabitRemindEvent removes. Pressing back serializes
 * the current list, including switch toggles, as the RESULT_OK result.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.DailyHabitRemindBean;
import com.ralrilor.app.noxmemory.data.entity.bean.DailyNotificationSetEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteHabitRemindEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.DailyNotificationSetPager;
import com.ralrilor.app.noxmemory.ui.toolsbox.pager.CommonHabitDeletePager;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDailyHabitRemindActivity extends BaseActivity {
    /**
     * Root layout, bound by the generated view binding and recoloured by the theme methods.
     */
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * One key is shared by the input extra read in initVariable and the result extra written in
     * onBackPressed.
     */
    public static final String REMIND_TIMES = "remind_times";
    public View emptyView;
    public TextView emptyAddView;
    public TextView emptyPromptView;
    /**
     * The adapter wraps this same list, so an add or remove here shows up in the adapter once it
     * is notified.
     */
    public List<DailyHabitRemindBean> reminds;
    /**
     * Both convert and the delete handler reset this formatter's zone before each use, because
     * each reminder may carry its own zone.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public BaseQuickAdapter<DailyHabitRemindBean, BaseViewHolder> adapter;
    /**
     * These stay 0 unless the theme type is 1 or 2.
     */
    public int switchOpenRes;
    public int switchCloseRes;
    public String remindTimesJson;
    /**
     * Request code sent by launchActivity; the caller matches it against the returned result.
     */
    public static final int REQUEST_CODE = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_habit_remind;
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tb, 0);
        getHeadMiddle().setTextColor(ContextCompat.getColor(this, R.color.white));
        setHeadText(getHeadMiddle(), R.string.set_habit_remind);
        getHeadMiddle().setTextSize(16f);
        //初始化空ui
        emptyView = getLayoutInflater().inflate(R.layout.view_empty,null,false);
        emptyAddView = emptyView.findViewById(R.id.tv_click);
        emptyPromptView = emptyView.findViewById(R.id.tv_prompt);
        emptyPromptView.setText(R.string.no_set_habit_remind);
        emptyAddView.setText(R.string.add_set_habit_remind);
        // This relies on initVariable having built the adapter already.
        adapter.setEmptyView(emptyView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDate(DailyNotificationSetEventBusBean eventBusBean) {
        if (eventBusBean != null) {
            int hour = eventBusBean.getHour();
            int minute = eventBusBean.getMinute();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            DailyHabitRemindBean bean = new DailyHabitRemindBean();
            bean.setIsSelected(1);
            bean.setTime(calendar.getTimeInMillis());
            reminds.add(bean);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteHabitRemindEvent(DeleteHabitRemindEvent event) {
        // The position is the one placed in the delete bundle by the swipe-delete click. Removing
        // through the adapter updates both reminds and the list view.
        adapter.remove(event.position);
    }

    @Override
    public void initListener() {
        // Leaving via the header button goes through onBackPressed, so the result is set on this
        // path too.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showSetRemindPager();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only clicks on these two child ids reach the listener below.
        adapter.addChildClickViewIds(R.id.swipe_del, R.id.iv_switch);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startSound(4);
                DailyHabitRemindBean bean = reminds.get(position);
                if (view.getId() == R.id.iv_switch) {//开关
                    // Flips the switch between 1 and 0; any value other than 1 becomes 1.
                    // Rebinding the row then redraws its icon from switchOpenRes or
                    // switchCloseRes.
                    if (bean.getIsSelected() == 1) {
                        reminds.get(position).setIsSelected(0);
                    } else {
                        reminds.get(position).setIsSelected(1);
                    }
                    AddDailyHabitRemindActivity.this.adapter.notifyItemChanged(position);
                }
                if (view.getId() == R.id.swipe_del) {//删除
                    Bundle bundle = new Bundle();
                    // Type 2 and the position go to the delete pager; the position comes back in
                    // DeleteHabitRemindEvent for removal.
                    bundle.putInt("type", 2);
                    bundle.putInt("position", position);
                    String format;
                    // With a time zone id the time is shown in that zone with a zone suffix;
                    // without one it uses the device's zone.
                    if (bean.getTimezoneId() != null) {
                        timeFormat.setTimeZone(TimeZone.getTimeZone(bean.getTimezoneId()));
                        format = timeFormat.format(new Date(bean.getTime())) + ComnUtil.getTimeZoneStr(bean.getTimezoneId());
                    } else {
                        timeFormat.setTimeZone(TimeZone.getDefault());
                        format = timeFormat.format(new Date(bean.getTime()));
                    }
                    // Sends the same formatted time string the row shows, so the user can confirm
                    // which reminder is being deleted.
                    bundle.putString("content", format.trim());
                    BaseSwitchBottomSheetFragment.show(AddDailyHabitRemindActivity.this.getSupportFragmentManager(), CommonHabitDeletePager.class, bundle);
                }
            }
        });
        NoxClickUtils.applyGlobalDebouncing(emptyAddView, v -> showSetRemindPager());
    }

    @Override
    public void initVariable() {
        // Registers this activity for the @Subscribe handlers above.
        useEventBus(true);
        if (ComnUtil.getThemeType(this) == 1) {
            switchOpenRes = R.mipmap.icon_switch_open1_tw;
            switchCloseRes = R.mipmap.icon_switch_close1_tw;
        }
        if (ComnUtil.getThemeType(this) == 2) {
            switchOpenRes = R.mipmap.icon_switch_open1_tb;
            switchCloseRes = R.mipmap.icon_switch_close1_tb;
        }
        remindTimesJson = getIntent().getStringExtra(REMIND_TIMES);
        // A missing or empty extra starts an empty list; otherwise Gson parses the JSON array into
        // beans.
        if (TextUtils.isEmpty(remindTimesJson)) {
            reminds = new ArrayList<>();
        } else {
            reminds = GsonProvider.getGson().fromJson(remindTimesJson, new TypeToken<List<DailyHabitRemindBean>>() {
            }.getType());
        }
        // Formats each row's time as HH:mm, in the bean's zone with a zone suffix or else the
        // device zone, and colours the row by theme type 1 or 2.
        adapter = new BaseQuickAdapter<DailyHabitRemindBean, BaseViewHolder>(R.layout.item_rv_habit_remind, reminds) {
            @Override
            public void convert(BaseViewHolder holder, DailyHabitRemindBean bean) {
                String format;
                if (bean.getTimezoneId() != null) {
                    timeFormat.setTimeZone(TimeZone.getTimeZone(bean.getTimezoneId()));
                    format = timeFormat.format(new Date(bean.getTime())) + ComnUtil.getTimeZoneStr(bean.getTimezoneId());
                } else {
                    timeFormat.setTimeZone(TimeZone.getDefault());
                    format = timeFormat.format(new Date(bean.getTime()));
                }
                holder.setText(R.id.tv_time, format.trim());
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    holder.setTextColorRes(R.id.tv_title, R.color.color_121214);
                    holder.setTextColorRes(R.id.tv_time, R.color.color_121214);
                    holder.setBackgroundResource(R.id.v_line, R.color.color_EDEDED);
                    holder.setBackgroundResource(R.id.front, R.color.white);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    holder.setTextColorRes(R.id.tv_title, R.color.white);
                    holder.setTextColorRes(R.id.tv_time, R.color.white);
                    holder.setBackgroundResource(R.id.v_line, R.color.white_7);
                    holder.setBackgroundResource(R.id.front, R.color.color_121214);
                }
                holder.setImageResource(R.id.iv_switch, bean.getIsSelected() == 1 ? switchOpenRes : switchCloseRes);
            }
        };
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before super finishes the activity, so the caller receives the edited
        // list.
        intent.putExtra(REMIND_TIMES, GsonProvider.getGson().toJson(reminds));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int resColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(resColor);
        getHeadLeft().setTextColor(resColor);
        getHeadRight().setTextColor(resColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tb, 0);
        emptyPromptView.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int resColor = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(resColor);
        getHeadLeft().setTextColor(resColor);
        getHeadRight().setTextColor(resColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tw, 0);
        emptyPromptView.setTextColor(ContextCompat.getColor(this, R.color.color_121214));
    }

    /**
     * The picker opens only while the list is empty, preset to 00:00. With one or more reminders
     * it shows a toast instead, so this path adds at most one reminder. A null list does nothing.
     */
    public final void showSetRemindPager() {
        List<DailyHabitRemindBean> reminds = this.reminds;
        if (reminds != null) {
            if (reminds.size() < 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("dailyHour", 0);
                bundle.putInt("dailyMinute", 0);
                BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), DailyNotificationSetPager.class, bundle);
            } else {
                ToastUtil.showShort(this, R.string.out_of_remind);
            }
        }
    }

    /**
     * The context is cast to Activity, so any other context type throws ClassCastException. The
     * edited list returns under REMIND_TIMES with REQUEST_CODE.
     */
    public static void launchActivity(Context context, String remindTimesJson) {
        Intent intent = new Intent(context, AddDailyHabitRemindActivity.class);
        intent.putExtra(REMIND_TIMES, remindTimesJson);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}
