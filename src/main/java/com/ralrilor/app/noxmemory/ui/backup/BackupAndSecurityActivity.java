/*
 * Runs the backup and restore screen: it shows how many events are stored locally and in the
 * cloud, lets the user start a backup or a restore, plays a looping icon animation while the
 * presenter works, and then shows a success or failure page. A button click checks the counts and
 * limits and opens a bottom sheet. The sheet's choice arrives as a SelectLanguageEventBusBean, and
 * selectLanguage then switches to the progress view, calls the presenter and starts the animation.
 * When the presenter reports success, a worker thread waits three seconds and posts to the
 * main-thread handler, which shows the result page; fail and getUserInfoFail show it at once. The
 * shared flags isHomeMode, isShowingResult, isBackupMode, requestSucceeded and errorType decide
 * how back presses, configuration changes and the result page behave.
 */
package com.ralrilor.app.noxmemory.ui.backup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.PersonalCenterRefreshBean;
import com.ralrilor.app.noxmemory.data.entity.bean.SelectLanguageEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.TipsBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.response.AddBackupDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.BackupAndSecurityContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.BackupAndSecurityPresenter;
import com.ralrilor.app.noxmemory.ui.language.SelectLanguagePager;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.ui.views.ReviewScoreDialog;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.TipsUtils;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of BackupAndSecurityContract, so the presenter reports back through the
 * overridden callbacks below.
 */
public class BackupAndSecurityActivity extends BaseActivity<BackupAndSecurityPresenter> implements BackupAndSecurityContract.BackupAndSecurityView {
    @BindView(R.id.cl_backup_container)
    public ConstraintLayout backupContainer;
    @BindView(R.id.tv_backup_prompt_up)
    public TextView backupPromptUp;
    @BindView(R.id.tv_backup_prompt_down)
    public TextView backupPromptDown;
    @BindView(R.id.tv_local_number)
    public TextView localNumber;
    @BindView(R.id.tv_cloud_number)
    public TextView cloudNumber;
    @BindView(R.id.tv_restore_data)
    public TextView restoreData;
    @BindView(R.id.tv_backup_data)
    public TextView backupData;
    @BindView(R.id.ll)
    public LinearLayout ll;

    /* 备份结果UI */
    @BindView(R.id.rl_backup_result_container)
    public RelativeLayout backupResultContainer;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_result_title)
    public TextView tvResultTitle;
    @BindView(R.id.rl_tips)
    public RelativeLayout rlTips;
    //滑动Tips
    @BindView(R.id.marquee_view)
    public MarqueeView<TipsBean.DataBean.TipsInnerBean> marqueeView;

    /* 进度条 */
    @BindView(R.id.iv_one)
    public ImageView ivOne;
    @BindView(R.id.iv_two)
    public ImageView ivTwo;
    @BindView(R.id.iv_three)
    public ImageView ivThree;
    @BindView(R.id.iv_four)
    public ImageView ivFour;
    @BindView(R.id.iv_five)
    public ImageView ivFive;
    @BindView(R.id.iv_six)
    public ImageView ivSix;
    @BindView(R.id.iv_seven)
    public ImageView ivSeven;
    @BindView(R.id.tv_backup_title)
    public TextView backTitle;

    @BindView(R.id.tv_backup_time)
    public TextView backupTime;

    @BindView(R.id.backup_result_success)
    public ImageView requestSuccess;

    @BindView(R.id.backup_result_fail)
    public ImageView requestFail;
    @BindView(R.id.backup_result_prompt)
    public TextView backupResultPrompt;

    @BindView(R.id.tv_backup_result_confirm)
    public TextView backupResultConfirm;
    //正在备份或恢复的标识
    public boolean isShowingResult = false;
    //是否是父页面
    public boolean isHomeMode = true;

    // 备份是否成功的标志
    public boolean requestSucceeded;

    //是否 备份
    public boolean isBackupMode;
    /**
     * Cloud event count as text. It starts from the "count" extra and is replaced by
     * getUserInfoSuccess or setBackupNumber; a null or empty value is shown as "0".
     */
    public String backupNumber;

    // requestStatus 为 true 时不再请求用户信息
    public boolean requestStatus;

    public VipTipsDialog vipTipsDialog;
    /**
     * Count inserted into the success message; the presenter sets it through setResultNumber, and
     * a successful restore copies it from the cloud count text.
     */
    public String resultNumber = "0";

    /**
     * Icons rest at minScale, and the highlighted icon grows to maxScale, so 1.0 to 1.5 enlarges
     * it by half.
     */
    public float minScale = 1.0f;
    public float maxScale = 1.5f;
    /**
     * -1 by default; getUserInfoFail sets it to 1, after which the result page shows the network
     * message and both the confirm button and back close the activity.
     */
    public int errorType = -1;

    /**
     * Icons in playing order, filled by startIconAnimation; until then it is null, which
     * resetIconScale checks for.
     */
    public ImageView[] progressIcons;
    public AnimatorSet iconAnimatorSet;

    /**
     * Both extras are read back in initVariable; passing requestStatus true skips the user-info
     * request in initData.
     */
    public static void launcherAty(Activity activity, String count, boolean requestStatus) {
        Intent intent = new Intent(activity, BackupAndSecurityActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("requestStatus", requestStatus);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_backup_and_security;
    }

    @Override
    public void initListener() {
        // The header back arrow goes through onBackPressed, so the same state checks apply to it.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());
        //点击备份
        NoxClickUtils.applyGlobalDebouncing(backupData, v -> {
            // Relies on localNumber holding a plain integer, as initData and restoreBackupPager
            // set it; any other text would throw NumberFormatException here.
            int localNum = Integer.parseInt(localNumber.getText().toString());
            if (localNum == 0) {
                return;
            }
            // Applies tiered limits. If getNormalMaxNum(1) returned 50 and getVipMaxNum(1)
            // returned 500, a count of 30 opens the dialog for anyone, 200 opens it only for VIP
            // users and shows the VIP dialog to others, and 600 shows the over-limit toast even
            // for VIP users.
            if (localNum <= ComnUtil.getNormalMaxNum(1)) {
                isBackupMode = true;
                showSelectSyncDialog();
                return;
            }
            if (VipUtil.isVip()) {
                if (localNum <= ComnUtil.getVipMaxNum(1)) {
                    isBackupMode = true;
                    showSelectSyncDialog();
                } else {
                    ToastUtil.showShort(this, R.string.over_vip_permission);
                }
            } else {
                vipTipsDialog.show(this);
            }
        });
        //点击恢复
        NoxClickUtils.applyGlobalDebouncing(restoreData, v -> {
            // Restore only checks for a zero cloud count as text; it applies no count limit.
            String cloudNum = cloudNumber.getText().toString();
            if ("0".equals(cloudNum)) {
                return;
            }
            isBackupMode = false;
            showSelectSyncDialog();
        });

        // After a network failure this closes the screen. Otherwise exitResultPage(false) retries
        // a failed run or returns to the home view after a success.
        NoxClickUtils.applyGlobalDebouncing(backupResultConfirm, v -> {
            initHeader();
            // Puts back the dark background, which applyThemeColors may have switched to white on
            // the result page.
            ll.setBackgroundResource(R.color.color_121214);
            if (errorType == 1) {
                onBackPressed();
                return;
            }
            exitResultPage(false);
        });
    }

    @Override
    public void initVariable() {
        DataAnalytics.getInstance().sendEventLog("open_data", new BundleWrapper());
        useEventBus(true);
        mNeedRecreate = false;
        Intent intent = getIntent();
        backupNumber = intent.getStringExtra("count");
        requestStatus = intent.getBooleanExtra("requestStatus", false);
        useEventBus(true);
        getHeadMiddle().setTextSize(16);
        initHeader();
        // The presenter must exist before initData runs, because initData may call
        // mPresenter.getUserInfo.
        mPresenter = new BackupAndSecurityPresenter(this, this);
        initData();
        // The dialog is tagged with this class's simple name as enter_name; getVipTipsEvent
        // matches the same name before it opens VipActivity.
        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", BackupAndSecurityActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this, R.string.backup_event_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void initView() {
        ComnUtil.setStatusBarTextColorMode(BackupAndSecurityActivity.this, false);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {

        // Checks run in a fixed order: a network failure exits at once, back is ignored while
        // progress is shown, the result view goes back to the home view, and only the home view
        // posts a list reload and closes.
        if (errorType == 1) {
            super.onBackPressed();
            return;
        }

        if (isShowingResult) {
            return;
        }
        if (!isHomeMode) {
            // Passing true always takes the branch that reloads and rebuilds the home view, even
            // after a failed run.
            exitResultPage(true);
            initHeader();
            ll.setBackgroundResource(R.color.color_121214);
            return;
        }
        EventBus.getDefault().post(new EventListReloadEvent());
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the result view takes theme colours; the home and progress views keep the dark
        // styling set elsewhere.
        if (isShowingResult) {
            return;
        }
        if (!isHomeMode) {
            applyThemeColors();
        }
    }

    /**
     * Reuses the home container as the progress view by hiding the header, the buttons and the
     * date. isShowingResult makes onBackPressed ignore back until the result page appears.
     */
    public final void showBackupProgress() {
        isShowingResult = true;
        backupContainer.setVisibility(View.VISIBLE);
        backupResultContainer.setVisibility(View.GONE);
        headerContainer.setVisibility(View.INVISIBLE);
        backupPromptDown.setVisibility(View.INVISIBLE);
        backupData.setVisibility(View.INVISIBLE);
        restoreData.setVisibility(View.INVISIBLE);
        backupTime.setVisibility(View.INVISIBLE);
        backTitle.setText(getString(R.string.backup_or_restore));
        if (isBackupMode) {
            backupPromptUp.setText(getString(R.string.dont_leave_backup));
        } else {
            backupPromptUp.setText(getString(R.string.dont_leave_restore));
        }
    }

    public final void startBackup() {
        mPresenter.backupDeal();
    }

    public final void startRestore() {
        mPresenter.getPullWhich();
    }

    /**
     * The title and prompt come from requestSucceeded, isBackupMode and errorType. Every failure
     * uses the same prompt; errorType 1 replaces the title and button text and sends no failure
     * analytics event.
     */
    public final void showResultPage() {
        try {
            // Stops the looping animation first; the cancel makes its listener reset the icons
            // instead of starting it again.
            if (iconAnimatorSet != null && iconAnimatorSet.isRunning()) {
                iconAnimatorSet.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetIconScale();

        isShowingResult = false;
        backupContainer.setVisibility(View.GONE);
        backupResultContainer.setVisibility(View.VISIBLE);
        headerContainer.setVisibility(View.VISIBLE);
        String promptTxt, headTitle;
        if (requestSucceeded) {
            requestFail.setVisibility(View.GONE);
            requestSuccess.setVisibility(View.VISIBLE);
            backupResultConfirm.setText(getString(R.string.return_previous_page));
            if (isBackupMode) {
                // The format argument is the count as text, for example "12" from resultNumber.
                promptTxt = String.format(getString(R.string.backup_data_success), resultNumber);
                headTitle = getString(R.string.backup_success);
                DataAnalytics.getInstance().sendEventLog("data_success_backup", new BundleWrapper());
            } else {
                promptTxt = String.format(getString(R.string.restore_data_success), resultNumber);
                headTitle = getString(R.string.restore_success);
                DataAnalytics.getInstance().sendEventLog("data_success_recovery", new BundleWrapper());
            }
        } else {
            requestFail.setVisibility(View.VISIBLE);
            requestSuccess.setVisibility(View.GONE);
            backupResultConfirm.setText(getString(R.string.try_again));
            promptTxt = getString(R.string.fail_prompt);
            if (errorType == 1) {
                headTitle = getString(R.string.network_anomalies);
                backupResultConfirm.setText(getString(R.string.ok));
            } else if (isBackupMode) {
                headTitle = getString(R.string.backup_fail);
                DataAnalytics.getInstance().sendEventLog("data_fail_backup", new BundleWrapper());
            } else {
                headTitle = getString(R.string.restore_fail);
                DataAnalytics.getInstance().sendEventLog("data_fail_recovery", new BundleWrapper());
            }
        }
        backupResultPrompt.setText(promptTxt);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        getHeadMiddle().setText("");
        tvResultTitle.setText(headTitle);

        applyThemeColors();
        // Tips appear only when TipsUtils has entries under key "3"; stopFlipping is called right
        // after the list is loaded.
        if (TipsUtils.getInstance().exists("3")) {
            try {
                rlTips.setVisibility(View.VISIBLE);
                marqueeView.startWithList(TipsUtils.getInstance().tipsInnerList("3"));
                marqueeView.stopFlipping();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void backupTime(String last_backup) {
        // Reads last_backup as epoch milliseconds and formats it as a date in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Long value = new Long(last_backup);
            Date lastBackupDate = new Date(value);
            backupTime.setText(simpleDateFormat.format(lastBackupDate));
        } catch (Exception ignored) {
            backupTime.setText(getString(R.string.unknown));
        }
    }

    @Override
    public void getBackupSynchronizedData() {
        // For a restore, success is recorded here before the delay, because the handler's what ==
        // 1 branch does not set requestSucceeded.
        requestSucceeded = true;
        try {
            resultNumber = "" + cloudNumber.getText().toString();
        } catch (Exception e) {
            resultNumber = "0";
        }
        // The thread only sleeps; the handler runs the UI update on the main thread, so the
        // progress view stays up for at least three seconds.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //通知UI变化
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    @Override
    public void fail() {
        // No delay on failure; the result page replaces the progress view at once and the confirm
        // button offers a retry.
        requestSucceeded = false;
        showResultPage();
    }

    @Override
    public void getCloudNumber(BackupSynchronizedDataResponse data) {
    }

    @Override
    public void setResultNumber(String resultNumber) {
        this.resultNumber = resultNumber;
    }

    @Override
    public void addBackupData(AddBackupDataResponse response) {
        // For a backup, success is recorded later, in the handler's what == 0 branch, after the
        // same three-second wait.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //通知UI变化
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public void getUserInfoSuccess(PersonInfoResponse data) {
        try {
            // Any exception while reading the count, for example null data, falls back to "0".
            backupNumber = "" + data.getBackDataCount();
        } catch (Exception e) {
            backupNumber = "0";
        }
        refreshCloudNumber();
    }

    @Override
    public void getUserInfoFail() {
        // Setting errorType before showResultPage makes the page use the network title and an OK
        // button that closes the activity.
        errorType = 1;
        showResultPage();
    }

    /**
     * 弹出是否同意同步提示
     */
    public final void showSelectSyncDialog() {

        Bundle bundle = new Bundle();
        // Type 1 means backup and 2 means restore, the same values selectLanguage acts on; the
        // number shown is the count from the matching side.
        bundle.putInt("type", isBackupMode ? 1 : 2);
        bundle.putString("number", isBackupMode ? localNumber.getText().toString() : cloudNumber.getText().toString());
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), SelectLanguagePager.class, bundle);
    }

    //token 刷新失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTokenRefreshFailure(TokenRefreshFailureEvent event) {
        // A failed token refresh closes the screen whatever view is showing.
        finish();
    }

    /**
     * 备份页面退出或者重试
     */
    public final void exitResultPage(boolean isExit) {
        // The animation must stop before the icons are reset, or the next loop step would scale
        // them again.
        if (iconAnimatorSet != null && iconAnimatorSet.isRunning()) {
            iconAnimatorSet.cancel();
        }
        resetIconScale();
        // A failed run confirmed with isExit false is retried in the same mode; a success, or any
        // call with isExit true, posts a reload and returns to the home view.
        if (!requestSucceeded && !isExit) {
            showBackupProgress();
            if (isBackupMode) {
                startBackup();
            } else {
                startRestore();
            }
            startIconAnimation();
        } else {
            EventBus.getDefault().post(new EventListReloadEvent());
            restoreBackupPager();
        }
    }

    public void restoreBackupPager() {
        // Clears all run flags so the next back press closes the activity and the next run starts
        // clean.
        isHomeMode = true;
        isShowingResult = false;
        requestSucceeded = false;
        backupContainer.setVisibility(View.VISIBLE);
        backupResultContainer.setVisibility(View.GONE);
        headerContainer.setVisibility(View.VISIBLE);

        backupPromptDown.setVisibility(View.VISIBLE);
        backupData.setVisibility(View.VISIBLE);
        restoreData.setVisibility(View.VISIBLE);
        // The date text is set to today but stays hidden.
        backupTime.setVisibility(View.INVISIBLE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date lastBackupDate = new Date();
        backupTime.setText(simpleDateFormat.format(lastBackupDate));
        try {
            // As in initData, only events whose getYn is 0 are counted.
            List<UserEvent> list = UserEventDaoMgr.queryList("", "");
            if (list != null && list.size() != 0) {
                int size = list.size();
                // Starts from the total and subtracts every event whose getYn is not 0; an event
                // whose read throws stays counted.
                for (int i = 0; i < list.size(); i++) {
                    try {
                        if (0 != list.get(i).getYn()) {
                            size--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                localNumber.setText(String.valueOf(size));
            } else {
                localNumber.setText("0");
            }
            // Restores the "0" default in case the presenter set an empty cloud count.
            if (TextUtils.isEmpty(backupNumber)) {
                backupNumber = "0";
            }
            cloudNumber.setText(backupNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getHeadMiddle().setText(getString(R.string.backup_and_security));
        backupPromptUp.setText(getString(R.string.backup_all_data_prompt));
        backTitle.setText(getString(R.string.select_synchronous_mode));

        // A count of "0" dims the matching button, which fits the click handlers doing nothing at
        // zero.
        updateButtonStyle(cloudNumber, restoreData);
        updateButtonStyle(localNumber, backupData);
    }

    public void initData() {
        // The cloud count from the launch intent is shown first; a fresh value replaces it only if
        // getUserInfo succeeds.
        backupTime.setVisibility(View.INVISIBLE);
        refreshCloudNumber();
        //requestStatus 为 true 时不再请求用户信息
        if (!requestStatus) {
            mPresenter.getUserInfo(this);
        }
        // Local count: for example, 10 events of which 3 have a non-zero getYn show 7. Only an
        // empty list dims the backup button here; a non-empty list leaves the layout's own style,
        // even when the count comes to 0.
        List<UserEvent> list = UserEventDaoMgr.queryList("", "");
        if (list == null || list.size() == 0) {
            localNumber.setText("0");
            backupData.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectangle_white20_corner24));
            backupData.setTextColor(ContextCompat.getColor(this, R.color.white_2));
        } else {
            int size = list.size();
            for (int i = 0; i < list.size(); i++) {
                try {
                    if (0 != list.get(i).getYn()) {
                        size--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            localNumber.setText("" + size);
        }
    }

    public final void initHeader() {
        // Sets the home title and back icon with light status-bar text; the confirm handler and
        // onBackPressed call it again when leaving the result page.
        setHeadText(getHeadMiddle(), getString(R.string.security_backup));
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        ComnUtil.setStatusBarTextColorMode(this, false);
    }

    public final void updateButtonStyle(TextView text1, TextView button) {
        // Compares the display text, so only the exact string "0" counts as empty.
        if ("0".equals(text1.getText().toString())) {
            button.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectangle_white20_corner24));
            button.setTextColor(ContextCompat.getColor(this, R.color.white_2));
        } else {
            button.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectangle_white32_corner24));
            button.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    public final void applyThemeColors() {
        // Theme type 1 gives light colours with dark status-bar text, and type 2 gives dark
        // colours; any other value only refreshes the marquee colours. Both branches swap the back
        // icon for a close icon.
        if (ComnUtil.getThemeType(this) == 1) {
            setHeadImage(getHeadLeft(), R.mipmap.icon_close_tw, 0);
            ll.setBackgroundResource(R.color.white);
            backupResultContainer.setBackgroundResource(R.color.white);
            int blackColor = ContextCompat.getColor(this, R.color.color_121214);
            tvResultTitle.setTextColor(blackColor);
            tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_121214_80_percent));
            backupResultPrompt.setTextColor(ContextCompat.getColor(this, R.color.color_121214_80_percent));
            rlTips.setBackgroundResource(R.color.color_F5F6F8);
            ComnUtil.setStatusBarTextColorMode(this, true);
        }

        if (ComnUtil.getThemeType(this) == 2) {
            setHeadImage(getHeadLeft(), R.mipmap.icon_close_tb, 0);
            ll.setBackgroundResource(R.color.color_121214);
            backupResultContainer.setBackgroundResource(R.color.color_121214);
            int whiteColor = ContextCompat.getColor(this, R.color.white);
            tvResultTitle.setTextColor(whiteColor);
            tvTips.setTextColor(ContextCompat.getColor(this, R.color.white_80_percentage));
            backupResultPrompt.setTextColor(ContextCompat.getColor(this, R.color.white_80_percentage));
            rlTips.setBackgroundResource(R.color.color_1e1e1f);
            ComnUtil.setStatusBarTextColorMode(this, false);
        }
        marqueeView.refreshColor();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
    }

    public final void refreshCloudNumber() {
        // Normalises the cloud count, shows it and restyles the restore button in one step, so the
        // text and the button style stay consistent.
        if (TextUtils.isEmpty(backupNumber)) {
            backupNumber = "0";
        }
        cloudNumber.setText(backupNumber);
        updateButtonStyle(cloudNumber, restoreData);
    }

    //选择同步方式回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectLanguage(SelectLanguageEventBusBean item) {
        // isBackupMode was already set by the click handler, and startIconAnimation uses it for
        // the direction. The request starts before the animation, and any type other than 1 or 2
        // is ignored.
        if (item != null) {
            if (item.getType() == 1) {
                isHomeMode = false;
                showBackupProgress();
                startBackup();
                startIconAnimation();
            } else if (item.getType() == 2) {
                isHomeMode = false;
                showBackupProgress();
                startRestore();
                startIconAnimation();
            }
        }
    }

    @Override
    public void setBackupNumber(String s) {
        backupNumber = s;
    }

    public final void startIconAnimation() {
        // A new set is built on each call. Seven icons give eight one-second steps (grow the
        // first, six swaps, shrink the last), so a cycle lasts 8 s; a restore runs them from
        // ivSeven back to ivOne.
        iconAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        if (isBackupMode) {
            progressIcons = new ImageView[]{ivOne, ivTwo, ivThree, ivFour, ivFive, ivSix, ivSeven};
        } else {
            progressIcons = new ImageView[]{ivSeven, ivSix, ivFive, ivFour, ivThree, ivTwo, ivOne};
        }
        // Runs after progressIcons is replaced, so the icons about to animate start from minScale.
        resetIconScale();
        for (int i = 0; i < progressIcons.length; i++) {
            if (i == 0) {
                addScaleAnimation(animators, progressIcons[i], true);
            } else {
                addSwapScaleAnimation(animators, progressIcons[i], progressIcons[i - 1]);
            }
        }
        addScaleAnimation(animators, progressIcons[progressIcons.length - 1], false);

        iconAnimatorSet.playSequentially(animators);
        iconAnimatorSet.setInterpolator(new LinearInterpolator());
        iconAnimatorSet.addListener(new AnimatorListenerAdapter() {
            // Belongs to this listener only, so cancelling one set never stops a set built by a
            // later call.
            public boolean isStop = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isStop = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a cancel, onAnimationEnd still fires, and isStop makes it reset the icons
                // instead of looping.
                if (isStop) {
                    resetIconScale();
                } else {
                    // Restarting from onAnimationEnd makes the sequence loop until showResultPage,
                    // exitResultPage or the handler cancels it.
                    iconAnimatorSet.start();
                    isStop = false;
                }
            }
        });
        iconAnimatorSet.start();
    }

    /**
     * Adds one step that scales a single icon up (isGrow) or down between minScale and maxScale.
     */
    public final void addScaleAnimation(List<Animator> animators, View view, boolean isGrow) {
        AnimatorSet set = new AnimatorSet();
        float fromScale, toScale;
        if (isGrow) {
            fromScale = minScale;
            toScale = maxScale;
        } else {
            fromScale = maxScale;
            toScale = minScale;
        }
        ObjectAnimator[] scaleAnimators = createScaleAnimators(view, fromScale, toScale);
        set.playTogether(scaleAnimators[0], scaleAnimators[1]);
        animators.add(set);
    }

    /**
     * Adds one step in which startView grows while endView, the previous icon, shrinks, so only
     * one icon is enlarged at a time.
     */
    public final void addSwapScaleAnimation(List<Animator> animators, View startView, View endView) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator[] startAnimators = createScaleAnimators(startView, minScale, maxScale);
        ObjectAnimator[] endAnimators = createScaleAnimators(endView, maxScale, minScale);
        set.playTogether(startAnimators[0], startAnimators[1], endAnimators[0], endAnimators[1]);
        animators.add(set);
    }

    /**
     * scaleX and scaleY are separate animators with the same 1000 ms length, and callers play them
     * together.
     */
    public final ObjectAnimator[] createScaleAnimators(View view, float fromScale, float toScale) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale);
        scaleX.setDuration(1000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        scaleY.setDuration(1000);
        return new ObjectAnimator[]{scaleX, scaleY};
    }

    /**
     * Sets the scale directly, without animation, and is safe to call before the first animation
     * has filled progressIcons.
     */
    public final void resetIconScale() {
        if (progressIcons == null) {
            return;
        }
        for (ImageView icon : progressIcons) {
            icon.setScaleX(minScale);
            icon.setScaleY(minScale);
        }
    }

    /**
     * 监听 VipTips 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent item) {
        if (item == null) {
            return;
        }
        // Reacts only to events tagged with this screen's name, the enter_name put into the VIP
        // dialog's arguments.
        if (item.enterName.equals(BackupAndSecurityActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, item.enterName);
        }
    }
    //备份或恢复结束后显示结果页
    public Handler handler = new Handler() {
        // Message 0 marks a finished backup and 1 a finished restore; both are sent from the delay
        // threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message arriving after the activity began finishing only stops the animation and
            // touches no views.
            if (isFinishing()) {
                if (iconAnimatorSet != null && iconAnimatorSet.isRunning()) {
                    iconAnimatorSet.cancel();
                }
                return;
            }

            if (msg.what == 0) {
                requestSucceeded = true;
                // The personal-center refresh is posted only after a backup, not after a restore.
                EventBus.getDefault().post(new PersonalCenterRefreshBean(null));
                showResultPage();
                // The review dialog is offered only for the googleplay channel while "show_score"
                // is false. The flag is set only when the user picks option 0, so any other choice
                // lets it appear again after the next backup.
                if (!SPUtils.getInstance().getBoolean("show_score", false)
                        && TextUtils.equals(ComnUtil.getChannel(BackupAndSecurityActivity.this), "googleplay")) {
                    BaseDialogFragment scoreDialog = new ReviewScoreDialog((dialog, which) -> {
                        if (which == 0) {
                            ComnUtil.gotoGooglePlay(BackupAndSecurityActivity.this);
                            SPUtils.getInstance().put("show_score", true);
                        }
                    });
                    try {
                        scoreDialog.show(getSupportFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {
                showResultPage();
            }

            // showResultPage has already cancelled the set, so in practice this only acts if
            // something started it again.
            if (iconAnimatorSet != null && iconAnimatorSet.isRunning()) {
                iconAnimatorSet.cancel();
            }
        }
    };
}
