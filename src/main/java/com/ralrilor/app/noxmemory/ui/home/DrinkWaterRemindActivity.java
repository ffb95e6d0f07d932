/*
 * Screen showing a three-column grid of twelve fixed drink-water reminder times. Times already
 * stored with remind type 2 are pre-selected, and the chosen set is handed to
 * RemindToolUtils.dealRemind when the user goes back. initVariable creates the presenter and the
 * VIP tips dialog, initView builds the adapter and grid, and loadData fills the shared
 * punctualTimes list. initListener and loadData both dereference adapter, so they rely on initView
 * having run first. Going past the normal selection limit opens the VIP dialog, and a matching
 * VipTipsEvent then opens VipActivity.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.RemindToolBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.PunctualTimeBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.listener.ChooseItemMaxListener;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.adapter.DrinkWaterAdapter;
import com.ralrilor.app.noxmemory.ui.home.contract.DrinkWaterRemindContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.DrinkWaterRemindPresenter;
import com.ralrilor.app.noxmemory.ui.views.GridSpaceItemDecoration;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.RemindToolUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrinkWaterRemindActivity extends BaseActivity<DrinkWaterRemindPresenter> implements DrinkWaterRemindContract.DrinkWaterRemindView {
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    /**
     * The same list instance is given to the adapter, so loadData refills it in place instead of
     * replacing it.
     */
    public List<PunctualTimeBean> punctualTimes;
    public DrinkWaterAdapter adapter;
    public VipTipsDialog vipTipsDialog;

    public static VipTipsDialog getVipTipsDialog(DrinkWaterRemindActivity activity) {
        return activity.vipTipsDialog;
    }

    public static void launcherAty(Context context) {
        Intent intent = new Intent(context, DrinkWaterRemindActivity.class);
        context.startActivity(intent);
    }

    /**
     * 从起始时间开始
     */
    public long startMinutes = 390L;
    /**
     * 多久一次提醒
     */
    public long intervalMinutes = 90L;

    /**
     * With startMinutes 390 and intervalMinutes 90, the twelve items run from 06:30 (index 0) to
     * 23:00 (index 11: 390 + 11 × 90 = 1380 minutes).
     */
    public static final int DRINK_WATER_TOTAL_ITEM = 12;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        if (event == null) return;
        // Only events tagged with this class's simple name open the VIP page, matching the
        // enter_name put into the dialog's arguments.
        if (event.enterName.equals(DrinkWaterRemindActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, event.enterName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drink_water_remind;
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The click handler here only gives feedback, a vibration and sound 4; selection state
            // is handled by the adapter.
            VibratorUtils.getInstance().startVibrator(this);
            startSound(4);
        });
        // The back button in the header goes through onBackPressed, so it also saves the
        // selection.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v-> onBackPressed());
    }

    @Override
    public void initVariable() {
        // Registers the activity with EventBus so getVipTipsEvent is delivered on the main thread.
        useEventBus(true);
        DataAnalyticsUtils.openTools("tools_click_drink");
        mPresenter = new DrinkWaterRemindPresenter(this);

        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", DrinkWaterRemindActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this,R.string.drink_water_vip_tip));
        // The limits shown in the dialog come from the same ComnUtil calls with argument 3 that
        // the adapter uses, so its text matches the limits enforced.
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(3)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(3)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0)
                .setHeadText(getHeadMiddle(), getString(R.string.drink_water_remind));
        punctualTimes = new ArrayList<>();
        // Passes the normal and VIP maximum counts to the adapter. Exceeding the normal limit
        // shows the VIP dialog; exceeding the VIP limit shows a toast with the count.
        adapter = new DrinkWaterAdapter(punctualTimes, ComnUtil.getNormalMaxNum(3), ComnUtil.getVipMaxNum(3), new ChooseItemMaxListener() {
            @Override
            public void overNormalMaxNum(int count) {
                getVipTipsDialog(DrinkWaterRemindActivity.this).show(DrinkWaterRemindActivity.this);
            }

            @Override
            public void overVipMaxNum(int count) {
                ToastUtils.showShort(String.format(getString(R.string.how_many_choose_most), count));
            }
        });
        int columnCount = 3;
        // The span count 3 must match columnCount, or the spacing would be computed for the wrong
        // number of columns.
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(3, ConvertUtils.dp2px(20), ConvertUtils.dp2px(18), 1);
        rvList.addItemDecoration(decoration);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // Empty header (40 dp) and footer (50 dp) views pad the top and bottom of the grid.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(40));
        View header = new View(this);
        header.setLayoutParams(lp);
        adapter.addHeaderView(header);
        ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50));
        View footer = new View(this);
        footer.setLayoutParams(lp1);
        adapter.addFooterView(footer);
    }

    @Override
    public void loadData() {
        // Clearing first keeps repeated loadData calls from duplicating the twelve items.
        punctualTimes.clear();
        // Type 2 is also the type passed to dealRemind in onBackPressed, so stored and saved
        // reminders stay in the same group.
        List<RemindToolBean> drinkWaters = RemindToolBeanDaoMgr.queryListByRemindType(2);
        for (int i = 0; i < DRINK_WATER_TOTAL_ITEM; i++) {
            PunctualTimeBean punctualTimeBean = new PunctualTimeBean();
            String time = formatRemindTime(i);
            punctualTimeBean.setContent(time);
            punctualTimeBean.setTag(String.valueOf(i));
            // Stored reminders are matched to items by this interval value, not by the displayed
            // time text.
            int interval = RemindToolUtils.getInterval(i, 2);
            punctualTimeBean.setInterval(interval);
            punctualTimeBean.setSelect(false);
            if (null != drinkWaters) {
                // Tells the adapter how many items are already chosen, so its limit checks count
                // the stored ones.
                adapter.setChoose(drinkWaters.size());
                for (RemindToolBean drinkWater : drinkWaters) {
                    // The first stored reminder with an equal interval marks the item selected;
                    // further matches change nothing.
                    if (drinkWater.getInterval() == punctualTimeBean.getInterval()) {
                        punctualTimeBean.setSelect(true);
                        break;
                    }
                }
            }

            punctualTimes.add(punctualTimeBean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Hands the adapter's current selection to RemindToolUtils before the activity finishes.
        RemindToolUtils.dealRemind(this, 2, adapter.getSelectData());
        super.onBackPressed();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int color = getResColor(R.color.white);
        getHeadMiddle().setTextColor(color);
        // The dark theme uses the _tb back icon, and themeWhite swaps in the _tw one.
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int color = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
    }

    /**
     * Converts minutes since midnight to hours and minutes. For example, index 2 gives 390 + 180 =
     * 570 minutes, so hour 9 and min 30 go through ComnUtil.fixZero. The hour is not wrapped at
     * 24, so the last index must stay below 1440 minutes.
     */
    public final String formatRemindTime(int index) {
        long minutes = startMinutes + index * intervalMinutes;
        int hour = (int) (minutes / 60);
        int min = (int) minutes % 60;

        return ComnUtil.fixZero(hour) + ":" + ComnUtil.fixZero(min);
    }
}
