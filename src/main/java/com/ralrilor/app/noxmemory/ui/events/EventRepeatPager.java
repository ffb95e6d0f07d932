/*
 * Shows a bottom-sheet list of repeat options, keeps at most one row selected, and on Complete
 * posts an AddEventEventBusBean describing that row. The constructor reads and clamps the repeat
 * level, builds the rows and selects the one matching that level. selectRepeat sets the selection
 * flags and copies the chosen row into eventBean. A custom schedule arriving as a
 * NEW_REPEAT_SCHEDULE message replaces the trailing custom row, becomes selected and is also
 * posted as an AddCustomScheduleEvent.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.EventRepeatBean;
import com.ralrilor.app.noxmemory.data.entity.event.AddCustomScheduleEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.adapter.EventRepeatAdapter;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.RemindUtils;
import com.ralrilor.app.noxmemory.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EventRepeatPager extends BasePager<BaseSwitchBottomSheetFragment> {
    public static final String REPEAT_LEVEL = "repeat_level";
    public static final String CUSTOM_NUM = "custom_num";
    public static final String CUSTOM_UNIT = "custom_unit";
    /**
     * Value of msg.what that handleMsg handles; msg.obj must then be an EventRepeatBean.
     */
    public final static int NEW_REPEAT_SCHEDULE = 101;
    @BindView(R.id.tv_custom)
    public TextView tvCustom;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.rv_list)
    public RecyclerView recyclerView;
    public List<EventRepeatBean> repeatBeans;
    public EventRepeatAdapter adapter;

    /**
     * Filled by selectRepeat and posted as-is when Complete is tapped.
     */
    public AddEventEventBusBean eventBean;
    public int repeatLevel;
    public int customNum;
    public int customUnit;

    public EventRepeatPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);

        try {
            String repeatLevelStr = bundle.getString(REPEAT_LEVEL);
            // A missing string leaves repeatLevel at 0.
            if (repeatLevelStr != null) {
                repeatLevel = Integer.parseInt(repeatLevelStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Non-numeric text falls back to level 5, and so does any value outside 0..6, for
            // example "9".
            repeatLevel = 5;
        }
        if (repeatLevel < 0 || repeatLevel > 6) {
            repeatLevel = 5;
        }
        // Missing keys give 0, which leaves out the custom row.
        customNum = bundle.getInt(CUSTOM_NUM);
        customUnit = bundle.getInt(CUSTOM_UNIT);
        eventBean = new AddEventEventBusBean();
        repeatBeans = new ArrayList<>();
        buildRepeatList();

        adapter = new EventRepeatAdapter(repeatBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        setupListeners();

        initViewByTheme();
    }

    public final void buildRepeatList() {
        // Builds levels 0, 1, 2, 4 and 5 at indexes 0..4, skipping level 3.
        for (int i = 0; i < 6; i++) {
            if (i == 3) {
                continue;
            }
            EventRepeatBean bean = new EventRepeatBean();
            bean.setRepeatLevel(i);
            bean.setRepeatName(RemindUtils.getRepeatTypeName(bean.getRepeatLevel(), getContext(), customNum, customUnit));
            bean.setRepeatId(CommonsDicUtil.getRepeat(String.valueOf(i)));
            repeatBeans.add(bean);
        }

        // A custom row at level 6 goes in at index 5 only when customNum is non-zero, giving six
        // rows.
        if (customNum != 0) {
            //添加用户自定义时间
            EventRepeatBean bean = new EventRepeatBean();
            bean.setRepeatLevel(6);
            bean.setRepeatName(RemindUtils.getRepeatTypeName(bean.getRepeatLevel(), getContext(), customNum, customUnit));
            bean.setRepeatId(CommonsDicUtil.getRepeat(String.valueOf(6)));
            bean.setCustomNum(customNum);
            bean.setCustomUnit(customUnit);
            repeatBeans.add(bean);
        }

        // If no row has the given level, for example level 6 with customNum 0, nothing is selected
        // and eventBean keeps its defaults.
        for (int i = 0; i < repeatBeans.size(); i++) {
            if (repeatLevel == repeatBeans.get(i).getRepeatLevel()) {
                selectRepeat(i);
            }
        }
    }

    public final void setupListeners() {
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        llClick.setOnClickListener(v -> {
            //无处理，用于控制点击范围
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            BaseActivity.judgeClickSound(getContext());
            selectRepeat(position);
            adapter.notifyDataSetChanged();
        });

        // Opens the custom schedule pager with an empty bundle.
        NoxClickUtils.applyGlobalDebouncing(tvCustom, v -> {
            Bundle bundle = new Bundle();
            mHost.attachPager(new EventCustomSchedulePager(getContext(), mHost, bundle));
        });

        NoxClickUtils.applyGlobalDebouncing(tvComplete, v -> {
            // Posts whatever the last selectRepeat call wrote into eventBean.
            EventBus.getDefault().post(eventBean);
            mHost.dismiss();
        });
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case NEW_REPEAT_SCHEDULE:
                // Six rows means a custom row sits at index 5. Removing it keeps the new custom
                // row at index 5, which is the index selected and scrolled to below.
                if (repeatBeans.size() == 6) {
                    repeatBeans.remove(5);
                }
                EventRepeatBean repeatBean = (EventRepeatBean) msg.obj;
                repeatBeans.add(repeatBean);
                selectRepeat(5);
                ViewUtil.rvNotifyDataSetChanged(recyclerView);
                recyclerView.smoothScrollToPosition(5);

                // Also posts the new count and unit on their own as an AddCustomScheduleEvent.
                EventBus.getDefault().post(new AddCustomScheduleEvent(repeatBean.getCustomNum(), repeatBean.getCustomUnit()));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_event_repeat;
    }

    @Override
    public void themeBlack() {
        // Dark card, button backgrounds and text colors, applied after the base theme.
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        int white = ContextCompat.getColor(mContext, R.color.white);
        tvCustom.setTextColor(white);
        tvCustom.setBackgroundResource(R.drawable.shape_2e2e2e_c20dp);
        tvComplete.setBackgroundResource(R.drawable.shape_2e2e2e_c20dp);
        tvComplete.setTextColor(ContextCompat.getColor(mContext, R.color.color_f3a22e));

    }

    @Override
    public void themeWhite() {
        // Light counterpart of themeBlack, for the same three views.
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int color = ContextCompat.getColor(mContext, R.color.color_121214);
        tvCustom.setTextColor(color);


        tvCustom.setBackgroundResource(R.drawable.shape_rr_white_boder_121214);
        tvComplete.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        tvComplete.setTextColor(ContextCompat.getColor(mContext, R.color.white));

    }

    /**
     * Throws for an index outside the list. Otherwise it flags only that row and copies its repeat
     * id, custom count, unit and name into eventBean with magType 4.
     */
    public final void selectRepeat(int position) {
        EventRepeatBean targetBean = repeatBeans.get(position);
        for (int i = 0; i < repeatBeans.size(); i++) {
            repeatBeans.get(i).setSelect(position == i);
        }
        eventBean.setMagType(4);
        eventBean.setRepeatId(targetBean.getRepeatId());
        eventBean.setCustomNum(targetBean.getCustomNum());
        eventBean.setCustomUnit(targetBean.getCustomUnit());
        eventBean.setCustomName(targetBean.getRepeatName());
    }
}
