/*
 * Shows one saved age record, looked up by the id passed in the launching Intent, either as time
 * lived since the birthday or as time left until the expected age. initVariable loads the record,
 * builds a three-column grid and starts a one-second tick. initData sets the headline, icon and
 * button texts for the current mode and then calls updateTimeInfo, which rebuilds six
 * year-to-minute cells from AgeCalculatorBeanUtils and refreshes the adapter. The tick, onResume
 * and the mode switch all go through these two methods, sharing isCountdown and the loaded record,
 * and onDestroy stops the tick.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.AgeCalculatorDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AgeCalculatorDetailBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.adapter.AgeCalculatorDetailAdapter;
import com.ralrilor.app.noxmemory.ui.home.presenter.AgeCalculatorDetailPresenter;
import com.ralrilor.app.noxmemory.ui.views.DividerGridItemDecoration;
import com.ralrilor.app.noxmemory.utils.AgeCalculatorBeanUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgeCalculatorDetailActivity extends BaseActivity<AgeCalculatorDetailPresenter> {
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_age_remaining)
    public TextView tvAgeRemaining;
    @BindView(R.id.tv_age_total)
    public TextView tvAgeTotal;
    @BindView(R.id.tv_switch)
    public TextView tvSwitch;
    @BindView(R.id.tv_prompt)
    public TextView tvPrompt;
    @BindView(R.id.rv_time_info)
    public RecyclerView rvTimeInfo;
    @BindView(R.id.rl_time_info)
    public RelativeLayout rlTimeInfo;

    /**
     * Key read from the "comn_id" extra and passed to AgeCalculatorDaoMgr.listOne to load the
     * record shown here.
     */
    public String comnId;
    public boolean isCountdown; //是否是倒计时
    public AgeCalculatorDetailAdapter timeInfoAdapter;
    public List<AgeCalculatorDetailBean> timeInfoList;
    public AgeCalculatorDbBean ageCalculatorBean;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so tickRunnable may update views directly.
     */
    public Handler handler = new Handler();

    /**
     * Reposts itself after each refresh, so the counters keep moving every second until onDestroy
     * removes it. The delay counts from the end of updateTimeInfo, so each period is one second
     * plus the update time.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimeInfo();
            handler.postDelayed(tickRunnable, 1000l);
        }
    };



    /**
     * The extra key "comn_id" must match the one read back in initVariable.
     */
    public static void launcherAty(Context context, String comnId){
        Intent intent = new Intent(context, AgeCalculatorDetailActivity.class);
        intent.putExtra("comn_id", comnId);
        context.startActivity(intent);
    }
    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> finish());
        // Flips the mode and calls initData at once, so headline and grid change on the tap
        // instead of on the next tick.
        NoxClickUtils.applyGlobalDebouncing(tvSwitch, v -> {
            VibratorUtils.getInstance().startVibrator(this);
            isCountdown = !isCountdown;
            initData();
        });
    }

    @Override
    public void initVariable() {
        // Every new instance starts in count-up mode; the mode is not saved.
        isCountdown = false;
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0)
                .setHeadText(getHeadMiddle(), getString(R.string.countdown_to_life));

        comnId = getIntent().getStringExtra("comn_id");
        // When no record matches the id the activity finishes and returns early, leaving
        // timeInfoList, the adapter and the tick unset; initData and updateTimeInfo therefore
        // check ageCalculatorBean for null before touching them.
        ageCalculatorBean = AgeCalculatorDaoMgr.listOne(comnId);
        if (ageCalculatorBean == null) {
            finish();
            return;
        }

        tvName.setText(ageCalculatorBean.getNickname());

        timeInfoList = new ArrayList<>();
        timeInfoAdapter = new AgeCalculatorDetailAdapter(timeInfoList);
        rvTimeInfo.setLayoutManager(new GridLayoutManager(this, 3));
        // Theme types 1 and 2 pick the light or dark divider drawable; any other value adds no
        // divider.
        if (ComnUtil.getThemeType(this) == 1) {
            rvTimeInfo.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.shape_age_item_tw));
        }
        if (ComnUtil.getThemeType(this) == 2) {
            rvTimeInfo.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.shape_age_item_tb));
        }
        rvTimeInfo.setAdapter(timeInfoAdapter);

        // The first tick runs one second later; the first drawing comes from initView via
        // initData.
        handler.postDelayed(tickRunnable, 1000l);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_age_calculator_detail;
    }

    @Override
    public void initView() {
        initData();
    }

    public final void initData(){
        if (ageCalculatorBean == null) return;

        if (!isCountdown){
            // Theme types 1 and 2 both set the same count-up image; any other value leaves the
            // icon as it was.
            if (ComnUtil.getThemeType(this) == 1) ivIcon.setImageResource(R.mipmap.icon_count_up_tb);
            if (ComnUtil.getThemeType(this) == 2) ivIcon.setImageResource(R.mipmap.icon_count_up_tb);
            tvAgeTotal.setText(AgeCalculatorBeanUtils.formatAgeCalculatorTime(this, ageCalculatorBean.getBirthday(), ageCalculatorBean.getTimezoneId()));
            tvSwitch.setText(getString(R.string.countdown));
            tvPrompt.setText(getString(R.string.existence_in_the_world));
        }else {
            if (ComnUtil.getThemeType(this) == 1) ivIcon.setImageResource(R.mipmap.icon_count_down_tb);
            if (ComnUtil.getThemeType(this) == 2) ivIcon.setImageResource(R.mipmap.icon_count_down_tb);
            // The expected age is turned into a String by appending "" before it fills the how_old
            // format.
            tvAgeTotal.setText(String.format(getString(R.string.how_old), ageCalculatorBean.getExpectedAge()+""));
            tvSwitch.setText(getString(R.string.birth_timer));
            tvPrompt.setText(getString(R.string.surplus_in_the_world));
        }

        // Redraws the grid right away so it matches the mode just chosen.
        updateTimeInfo();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the self-reposting runnable; without this it would keep firing against a
            // destroyed activity.
            handler.removeCallbacks(tickRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counters on return to the screen instead of waiting up to a second for the
        // tick.
        updateTimeInfo();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int color = getResColor(R.color.white);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        tvAgeTotal.setTextColor(color);
        tvPrompt.setTextColor(color);
        rlTimeInfo.setBackgroundResource(R.color.color_1e1e1f);
        tvName.setTextColor(color);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int color = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        tvAgeTotal.setTextColor(color);
        tvPrompt.setTextColor(color);
        rlTimeInfo.setBackgroundResource(R.color.color_F5F6F8);
        tvName.setTextColor(color);
    }

    /**
     * Pairs one number with its unit label for a single grid cell.
     */
    public final AgeCalculatorDetailBean createTimeInfoBean(long number, String timeUnit){
        AgeCalculatorDetailBean bean = new AgeCalculatorDetailBean();
        bean.setNumber(number);
        bean.setUnit(timeUnit);
        return bean;
    }

    /**
     * Clears and refills timeInfoList, the list given to the adapter's constructor, then calls
     * notifyDataSetChanged; it is called from the tick, onResume and initData.
     */
    public final void updateTimeInfo(){
        if (ageCalculatorBean == null) return;

        timeInfoList.clear();
        Date birthday = ageCalculatorBean.getBirthday();
        int expectedAge = ageCalculatorBean.getExpectedAge();

        // Each of the six values uses the Remain variant, which also takes expectedAge, in
        // countdown mode and the HavePassed variant otherwise; all use the record's timezone id.
        long bigNow = isCountdown ? AgeCalculatorBeanUtils.howManyYearsRemain(this, birthday, expectedAge, ageCalculatorBean.getTimezoneId())
                : AgeCalculatorBeanUtils.howManyYearsHavePassed(this, birthday, ageCalculatorBean.getTimezoneId());

        long month = isCountdown ? AgeCalculatorBeanUtils.howManyMonthsRemain(this, birthday, expectedAge, ageCalculatorBean.getTimezoneId())
                : AgeCalculatorBeanUtils.howManyMonthsHavePassed(this, birthday, ageCalculatorBean.getTimezoneId());

       long week = isCountdown ? AgeCalculatorBeanUtils.howManyWeeksRemain(this, birthday, expectedAge, ageCalculatorBean.getTimezoneId())
               : AgeCalculatorBeanUtils.howManyWeeksHavePassed(this, birthday, ageCalculatorBean.getTimezoneId());

        long days =  isCountdown ? AgeCalculatorBeanUtils.howManyDaysRemain(this, birthday, expectedAge, ageCalculatorBean.getTimezoneId())
                : AgeCalculatorBeanUtils.howManyDaysHavePassed(this, birthday, ageCalculatorBean.getTimezoneId());

        long hours = isCountdown ? AgeCalculatorBeanUtils.howManyHoursRemain(this, birthday, expectedAge, ageCalculatorBean.getTimezoneId())
                : AgeCalculatorBeanUtils.howManyHoursHavePassed(this, birthday, ageCalculatorBean.getTimezoneId());

      long minutes =   isCountdown ? AgeCalculatorBeanUtils.howManyMinutesRemain(this, birthday, expectedAge, ageCalculatorBean.getTimezoneId())
                : AgeCalculatorBeanUtils.howManyMinutesHavePassed(this, birthday, ageCalculatorBean.getTimezoneId());

        // The order of these adds fixes the grid layout: with three columns, years, months and
        // weeks form the first row and days, hours and minutes the second.
        timeInfoList.add(createTimeInfoBean(bigNow, getString(R.string.year)));
        timeInfoList.add(createTimeInfoBean(month, getString(R.string.month)));
        timeInfoList.add(createTimeInfoBean(week, getString(R.string.age_week)));
        timeInfoList.add(createTimeInfoBean(days, getString(R.string.day_after)));
        timeInfoList.add(createTimeInfoBean(hours, getString(R.string.age_hour)));
        timeInfoList.add(createTimeInfoBean(minutes, getString(R.string.age_minute)));
        timeInfoAdapter.notifyDataSetChanged();

        // The line under the headline uses addCalculator when counting up and remainingAge when
        // counting down, each formatted into its own string resource.
        if (!isCountdown){
            tvAgeRemaining.setText(String.format(getString(R.string.how_many_years_have_passed)
                    , AgeCalculatorBeanUtils.addCalculator(this, ageCalculatorBean.getBirthday(),8,ageCalculatorBean.getTimezoneId())));

        }else {
            tvAgeRemaining.setText(String.format(getString(R.string.how_many_years_remain)
                    , AgeCalculatorBeanUtils.remainingAge(this, ageCalculatorBean.getBirthday(), 8, ageCalculatorBean.getExpectedAge(),ageCalculatorBean.getTimezoneId())));
        }
    }
}
