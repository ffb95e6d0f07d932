/*
 * Runs a two-step guide screen: the first panel lets the user pick whether widget events sort by
 * time or by importance, and the next button slides that panel off to the left, brings in the
 * second panel, and closes the screen on its second tap. Tapping a sort row opens an
 * EventSortWayPager bottom sheet. The choice comes back as an EventSortWayEvent on EventBus, and
 * setTimeFirst saves it, refreshes the five-event widget and updates the check marks. screenWidth
 * is set in initVariable, so it is ready before any panel animation runs.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.EventSortWayEvent;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.utils.OsUtils;
import com.ralrilor.app.noxmemory.widget.MAppWidget5Events;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetGuideActivity extends BaseActivity {

    @BindView(R.id.rl_guide)
    public RelativeLayout rlNext;
    @BindView(R.id.cwdv_guide)
    public CircleWithShadedView cwdvNext;
    @BindView(R.id.iv_guide)
    public ImageView ivNext;
    @BindView(R.id.ll_first)
    public LinearLayout llFirst;
    @BindView(R.id.ll_second)
    public LinearLayout llSecond;
    @BindView(R.id.rl_time_first)
    public RelativeLayout rlTimeFirst;
    @BindView(R.id.rl_important_first)
    public RelativeLayout rlImportantFirst;
    @BindView(R.id.cwdv_time_first)
    public CircleWithShadedView cwdvTimeFirst;
    @BindView(R.id.cwdv_important_first)
    public CircleWithShadedView cwdvImportantFirst;
    @BindView(R.id.tv_time_first)
    public TextView tvTimeFirst;
    @BindView(R.id.tv_important_first)
    public TextView tvImportantFirst;
    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.tv3)
    public TextView tv3;
    @BindView(R.id.tv4)
    public TextView tv4;
    @BindView(R.id.rl)
    public RelativeLayout rl;

    /**
     * Counts taps on the next button. At 1 the first panel is showing, and at 2 the second panel
     * is; the tap made at 2 finishes the screen and leaves the value at 3.
     */
    public int step = 1;
    /**
     * Screen width in pixels, read in initVariable. It is the offset that parks the second panel
     * off the right edge and later pushes the first panel off the left edge.
     */
    public int screenWidth;
    public static final String FROM_PAGE = "from_page";


    /**
     * Starts the guide with no extras, so the screen always opens at step 1 with the saved sort
     * choice.
     */
    public static void launcherAty(Activity act){
        Intent intent = new Intent(act,WidgetGuideActivity.class);
        act.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_guide;
    }

    /**
     * Saves the choice under "time_first" with the commit flag set, so it is written at once,
     * before the widget refresh reads it. The two check marks are always set to opposite values,
     * so exactly one option appears selected.
     */
    public final void setTimeFirst(boolean timeFirst){
        SPUtils.getInstance().put("time_first", timeFirst,true);
        MAppWidget5Events.refresh(true);
        cwdvTimeFirst.setCheck(timeFirst);
        cwdvImportantFirst.setCheck(!timeFirst);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventSortWayEvent(EventSortWayEvent event) {
        if(event != null){
            // Only sortWay 1 means time first; 2 and any other value select importance first.
            if(event.sortWay == 1){
                setTimeFirst(true);
            } else {
                setTimeFirst(false);
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // On step 1 the icon turns into a tick and the panels swap; on step 2 the screen finishes.
        // The sound and step++ run on every tap, including the tap that finishes.
        rlNext.setOnClickListener(v -> {
            if(step == 1)
            {
                ivNext.setImageResource(R.mipmap.icon_correct);
                // With a 1080 px screen, the first panel moves from 0 to -1080 and the second from
                // its parked 1080 to 0, so one fully replaces the other.
                animateTranslationX(llFirst,-screenWidth);
                animateTranslationX(llSecond,0);
            }
            else if(step == 2)
            {
                finish();
            }
            startSound(4);
            step++;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only opens the sheet with sort_way 1 preselected; nothing is saved here until the
        // sheet's event arrives in getEventSortWayEvent.
        rlTimeFirst.setOnClickListener(v -> {
            startSound(4);
            Bundle bundle = new Bundle();
            bundle.putInt("sort_way",1);
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventSortWayPager.class, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Same as the time row but preselects sort_way 2, which getEventSortWayEvent maps to
        // importance first.
        rlImportantFirst.setOnClickListener(v -> {
            startSound(4);
            Bundle bundle = new Bundle();
            bundle.putInt("sort_way",2);
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventSortWayPager.class, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initVariable() {
        // Registers for EventBus (BaseActivity registers right after initVariable) so sort
        // choices from the bottom sheet reach this screen.
        useEventBus(true);
        screenWidth = OsUtils.getScreenWidth(this);
        // Parks the second panel one screen width to the right, so only the first panel is visible
        // until the first tap on next.
        llSecond.setTranslationX(screenWidth);
    }

    /**
     * The stored choice defaults to time first when nothing was saved.
     */
    @Override
    public void initView() {
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tb,0);
        getHeadLeft().setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        boolean timeFirst = SPUtils.getInstance().getBoolean("time_first", true);
        setTimeFirst(timeFirst);
    }


    @Override
    public void themeBlack() {
        super.themeBlack();
        rl.setBackgroundResource(R.color.color_121214);
        // Sets the back icon for the dark theme, because themeBlack can run after initView has set
        // it for the current theme.
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tb,0);
        int white = getResColor(R.color.white);
        tvTimeFirst.setTextColor(white);
        tvImportantFirst.setTextColor(white);
        tv1.setTextColor(white);
        tv2.setTextColor(white);
        tv3.setTextColor(white);
        tv4.setTextColor(white);
        cwdvTimeFirst.setUncheckColor(R.color.color_52ffffff);
        cwdvImportantFirst.setUncheckColor(R.color.color_52ffffff);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        rl.setBackgroundResource(R.color.color_F5F6F8);
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tw,0);
        // The near-black color is reused as the text color on the light background.
        int b19 = getResColor(R.color.color_121214);
        tvTimeFirst.setTextColor(b19);
        tvImportantFirst.setTextColor(b19);
        tv1.setTextColor(b19);
        tv2.setTextColor(b19);
        tv3.setTextColor(b19);
        tv4.setTextColor(b19);
        cwdvTimeFirst.setUncheckColor(R.color.color_121214_38_percent);
        cwdvImportantFirst.setUncheckColor(R.color.color_121214_38_percent);
    }

    /**
     * ofFloat with a single value animates from the view's current translationX to the target over
     * 200 ms, so repeated calls continue from wherever the view sits.
     */
    public final void animateTranslationX(View view, int outScreenWidth) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,
                "translationX",outScreenWidth);
        anim.setDuration(200);
        anim.start();
    }
}
