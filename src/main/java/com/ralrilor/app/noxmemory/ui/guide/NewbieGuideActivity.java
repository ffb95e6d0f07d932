/*
 * Runs a tap-through newbie guide that slides panels across the screen, then leaves to the home
 * tab, a free VIP offer or the caller. initVariable sets up the device id, the presenter, fromPage
 * and the screen width. initView parks the later panels one screen width to the right, and each
 * accepted tap on rlNext slides the current panel left and the next one to zero. The step counter
 * decides which panels move, and step 3 advances only through a NewbieGuidePermissionEvent that
 * this class posts to itself and handles. After the last panel, fromPage 0 hands off to the
 * presenter's listSwitch; any other value just finishes.
 */
package com.ralrilor.app.noxmemory.ui.guide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.vip.FreeVipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.OsUtils;
import com.ralrilor.app.noxmemory.utils.permission.PermissionDescriptionDialogLocation;
import com.ralrilor.app.noxmemory.utils.permission.PermissionEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新手引导画面界面
 */
public class NewbieGuideActivity extends BaseActivity<NewbieGuidePresenter> implements NewbieGuideContract.NewbieGuideView {

    @BindView(R.id.iv_guide)
    public ImageView ivNext;
    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.tv3)
    public TextView tv3;
    @BindView(R.id.tv4)
    public TextView tv4;
    @BindView(R.id.tv5)
    public TextView tv5;
    @BindView(R.id.tv6)
    public TextView tv6;
    @BindView(R.id.tv7)
    public TextView tv7;
    @BindView(R.id.tv8)
    public TextView tv8;
    @BindView(R.id.tv9)
    public TextView tv9;
    @BindView(R.id.tv10)
    public TextView tv10;
    @BindView(R.id.ll_first)
    public LinearLayout llFirst;
    @BindView(R.id.rl_eight)
    public RelativeLayout rlEight;
    @BindView(R.id.ll_second)
    public LinearLayout llSecond;
    @BindView(R.id.ll_third)
    public LinearLayout llThird;
    @BindView(R.id.ll_four)
    public LinearLayout llFour;
    @BindView(R.id.rl_five)
    public RelativeLayout rlFive;
    @BindView(R.id.rl_six)
    public RelativeLayout rlSix;
    @BindView(R.id.ll_seven)
    public LinearLayout llSeven;
    @BindView(R.id.rl_guide)
    public RelativeLayout rlNext;

    /**
     * Step starts at 1 and only grows: each click moves 1 to 2 and 2 to 3, 3 moves to 4 through the
     * permission event, and 5 or more finishes the guide.
     */
    public int step = 1;
    /**
     * Set in initVariable and used as the off-screen distance for panels: +screenWidth places a
     * panel right of view and -screenWidth places it left of view.
     */
    public int screenWidth;
    public static final String FROM_PAGE = "from_page";
    /**
     * Read from the FROM_PAGE extra and 0 when absent. With 0 the last tap goes through the
     * presenter; any other value simply finishes.
     */
    public int fromPage;
    @BindView(R.id.cwdv_guide)
    public CircleWithShadedView cwdvNext;
    @BindView(R.id.rl)
    public RelativeLayout rl;


    public static void launcherAty(Activity activity, int fromPage) {
        Intent intent = new Intent(activity, NewbieGuideActivity.class);
        intent.putExtra(FROM_PAGE, fromPage);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewbieGuidePermissionEvent(NewbieGuidePermissionEvent event) {
        // Handles the event posted at step 3. It hides the first three panels to the left, brings
        // rlFive on screen and moves step from 3 to 4.
        animateTranslationX(llFirst, -screenWidth);
        animateTranslationX(rlEight, -screenWidth);
        animateTranslationX(llFour, -screenWidth);
        animateTranslationX(rlFive, 0);
        step++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPermissionEvent(PermissionEvent event) {

        // Only type 4 events open the location permission dialog. The single dialog instance from
        // initVariable is reused, and its arguments are replaced with the event's state each time.
        if (null != event && event.getType() == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("permission_state", event.getState());
            permissionDescriptionDialogLocation.setArguments(bundle);
            permissionDescriptionDialogLocation.show(this);
        }
    }

    /**
     * Created in initVariable, so permission events must not arrive before that runs.
     */
    public PermissionDescriptionDialogLocation permissionDescriptionDialogLocation;

    @Override
    public void initListener() {
        rlNext.setOnClickListener(new View.OnClickListener() {
            // Minimum gap between accepted clicks. It is kept per listener and changed by the
            // branches below.
            public int clickThrottleMillis = 300;

            public long lastClickTime = 0;
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Taps inside the window after the last accepted tap are ignored. For example, if
                // a tap is accepted at 1000 ms, a tap at 1250 is dropped (250 ≤ 300) and one at
                // 1400 is taken. Math.abs also rejects a tap when the clock has moved back by less
                // than the window.
                if (Math.abs(now - lastClickTime) <= clickThrottleMillis) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Updated only for accepted taps, so ignored taps don't push the window forward.
                lastClickTime = now;

                if (step == 1) {
                    //下一步动作
                    clickThrottleMillis = 300;
                    DataAnalytics.getInstance().sendEventLog("guide_CreateEvents", new BundleWrapper());
                    animateTranslationX(llFirst, -screenWidth);
                    animateTranslationX(rlEight, 0);
                    step++;
                } else if (step == 2) {
                    clickThrottleMillis = 300;
                    animateTranslationX(llFirst, -screenWidth);
                    animateTranslationX(rlEight, -screenWidth);
                    animateTranslationX(llFour, 0);
                    step++;
                } else if (step == 3) {
                    clickThrottleMillis = 300;
                    // step isn't incremented here; the subscriber in this class does it when the
                    // event arrives. If the event is not delivered, the guide stays at step 3.
                    EventBus.getDefault().post(new NewbieGuidePermissionEvent());
                } else if (step == 4) {
                    clickThrottleMillis = 300;
                    DataAnalytics.getInstance().sendEventLog("guide_EventList", new BundleWrapper());
                    animateTranslationX(llFirst, -screenWidth);
                    animateTranslationX(rlEight, -screenWidth);
                    animateTranslationX(llFour, -screenWidth);
                    animateTranslationX(rlFive, -screenWidth);
                    animateTranslationX(rlSix, 0);
                    step++;
                } else {
                    // The final branch widens the window to 800 ms, so quick repeat taps during
                    // the exit are dropped for longer.
                    clickThrottleMillis = 800;
                    // first_boot is treated as true when it was never stored.
                    if (SPUtils.getInstance().getBoolean("first_boot", true)) {
                        FirstLaunchHandler.handle(NewbieGuideActivity.this);
                    }
                    //结束
                    if (fromPage == 0) {
                        mPresenter.listSwitch(NewbieGuideActivity.this);
                    } else {
                        NewbieGuideActivity.this.finish();
                    }
                }
                // The sound plays for every accepted tap, including the step-3 tap and the final
                // one.
                startSound(4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    @Override
    public void initVariable() {
        // Enabled here because this activity both posts and subscribes to its own guide events.
        useEventBus(true);
        //查下是否已经有设备id
        String deviceId = SPUtils.getInstance().getString("device_id");
        // A device id is generated only when none is stored. It is a random UUID with the dashes
        // removed, so its 36 characters become 32, and it is saved for later launches.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SPUtils.getInstance().put("device_id", deviceId);
        }
        mPresenter = new NewbieGuidePresenter(this, new NewbieGuideModel());
        DataAnalytics.getInstance().sendEventLog("guide_Welcome", new BundleWrapper());
        // A missing extra gives 0, which selects the presenter path.
        fromPage = getIntent().getIntExtra(FROM_PAGE, 0);
        screenWidth = OsUtils.getScreenWidth(this);
        permissionDescriptionDialogLocation = new PermissionDescriptionDialogLocation();

    }

    @Override
    public void initView() {
        // llFirst stays at 0 and is the first panel seen. The others start one screen width to the
        // right and are slid in by the click steps, so this needs screenWidth from initVariable.
        llFour.setTranslationX(screenWidth);
        rlEight.setTranslationX(screenWidth);
        rlFive.setTranslationX(screenWidth);
        rlSix.setTranslationX(screenWidth);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newbie_guide;
    }

    @Override
    public void listSwitchOver(boolean isSuccess) {
        // isSuccess is not consulted. The next screen depends only on VipUtil.canShowFreeVip, and
        // the guide finishes either way.
        if (VipUtil.canShowFreeVip()) {
            FreeVipActivity.launchActivity(this, NewbieGuideActivity.class.getSimpleName());
        } else {
            HomeTabActivity.launchActivity(this, 1, null);
        }
        finish();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        rl.setBackgroundResource(R.color.color_121214);
        int textColor = getResColor(R.color.white);
        tv1.setTextColor(textColor);
        tv2.setTextColor(textColor);
        tv3.setTextColor(textColor);
        tv4.setTextColor(textColor);
        tv5.setTextColor(textColor);
        tv6.setTextColor(textColor);
        tv7.setTextColor(textColor);
        tv8.setTextColor(textColor);
        tv9.setTextColor(textColor);
        tv10.setTextColor(textColor);

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        rl.setBackgroundResource(R.color.white);
        int textColor = getResColor(R.color.color_121214);
        tv1.setTextColor(textColor);
        tv2.setTextColor(textColor);
        tv3.setTextColor(textColor);
        tv4.setTextColor(textColor);
        tv5.setTextColor(textColor);
        tv6.setTextColor(textColor);
        tv7.setTextColor(textColor);
        tv8.setTextColor(textColor);
        tv9.setTextColor(textColor);
        tv10.setTextColor(textColor);
    }

    public final void animateTranslationX(View view, int toValue) {
        // Animates from the view's current translation to toValue, so repeating a move on a panel
        // already in place changes nothing.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", toValue);
        // 100 ms is shorter than the 300 ms tap window, so each slide ends before the next tap is
        // accepted.
        anim.setDuration(100);
        anim.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the guide can't be left with the back key. Every other key returns
        // false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
