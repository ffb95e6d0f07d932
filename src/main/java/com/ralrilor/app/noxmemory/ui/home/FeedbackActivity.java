/*
 * Builds the feedback screen. It shows the installed version name and any pending update version
 * saved in preferences. It offers tiles for writing feedback and checking for updates, a store
 * tile shown only on the googleplay channel, and two links to agreement pages. initVariable reads
 * the version name that initView prints, and initView then picks the layout by channel and starts
 * the entrance animation; the end of that animation clears entranceAnimating so the feedback and
 * update tiles start reacting to taps. Touch listeners give the tiles a press-and-release scale
 * effect, while click listeners do the actual work.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.update.UpdateChecker;
import com.ralrilor.app.noxmemory.ui.dialog.FeedBackDialog;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.tv_version)
    TextView       tvVersion;

    @BindView(R.id.rl_suggestion)
    RelativeLayout rlSuggestion;
    @BindView(R.id.tv_feedback)
    TextView       tvFeedback;

    @BindView(R.id.rl_encourage)
    RelativeLayout rlEncourage;
    @BindView(R.id.tv_new_version_info)
    TextView       tvNewVersionInfo;

    @BindView(R.id.rl_check_version)
    RelativeLayout rlCheckVersion;

    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;

    @BindView(R.id.iv_encourage)
    ImageView     ivEncourage;

    @BindView(R.id.iv_suggestion)
    ImageView     ivSuggestion;

    @BindView(R.id.iv_check_version)
    ImageView     ivCheckVersion;

    @BindView(R.id.tv_encourage)
    TextView       tvEncourage;

    @BindView(R.id.tv_new_version)
    TextView       tvNewVersion;

    @BindView(R.id.tv_user_services_agreement)
    TextView     tvUserServicesAgreement;

    @BindView(R.id.tv_privacy_protection_agreement)
    TextView     tvPrivacyProtectionAgreement;

    /**
     * Installed version name from the package manager; it stays null if the lookup in initVariable
     * fails, and initView still prints it after a leading "V".
     */
    private String versionName;

    // 防止重复点击动画未播放完
    private boolean entranceAnimating = true;
    /**
     * Base entrance duration in milliseconds: the encourage, feedback and update tiles animate for
     * 800, 1000 and 1200 ms, so the 1200 ms set decides when taps unlock.
     */
    private int animDuration = 800;
    /**
     * 意见反馈对话框
     */
    private FeedBackDialog feedBackDialog;

    /**
     * Starts this screen with no extras; nothing in the activity reads intent data.
     */
    public static void launchActivity(Context context){
        context.startActivity(new Intent(context,FeedbackActivity.class));
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_feedback;
    }

    @Override
    public void initVariable(){
        // Looks up this app's own package with no flags; initView prints the result, so it relies
        // on this having run first.
        PackageManager manager = getPackageManager();

        try{
            PackageInfo info = manager.getPackageInfo(getPackageName(),0);
            versionName = info.versionName;
        } catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

    }


    @Override
    public void initView(){
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tb,0)
                .setHeadText(getHeadMiddle(), R.string.feedback_and_suggestions);

        // One dialog is created per screen and reused by every tap on the feedback tile.
        feedBackDialog = new FeedBackDialog(this);
        tvVersion.setText("V" + versionName);
        // SPUtils returns an empty string when the "new_version" key is absent, so the update hint
        // keeps its layout visibility unless a value was saved earlier; a saved value is inserted
        // into the update_to string.
        String updateVersion = SPUtils.getInstance().getString("new_version");
        if (!TextUtils.isEmpty(updateVersion)) {
            tvNewVersionInfo.setVisibility(View.VISIBLE);
            tvNewVersionInfo.setText( getString(R.string.update_to, updateVersion));
        }

        // Only the googleplay channel shows the encourage tile and includes it in the entrance
        // animation; every other channel hides it.
        if(TextUtils.equals(ComnUtil.getChannel(this),"googleplay")){
            rlEncourage.setVisibility(View.VISIBLE);
            startEntranceAnimation(true);
        }else {
            rlEncourage.setVisibility(View.GONE);
            // With the encourage tile gone, the container gets fresh wrap-content params centered
            // in its parent; this replaces whatever rules and margins the layout file gave it.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlContainer.setLayoutParams(lp);

            startEntranceAnimation(false);
        }
    }

    /**
     * ClickableViewAccessibility is suppressed because the tiles get touch listeners that never
     * call performClick; the actions still run through the regular click listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        getHeadLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                // Every click handler reports the tap to Sensors Analytics on each exit path,
                // including the early returns below.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rlSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps that arrive while the tiles are still scaling in are ignored but still
                // tracked, so the dialog cannot open mid-animation.
                if (entranceAnimating) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startSound(4);
                feedBackDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Unlike the other two tiles, this one responds during the entrance animation; the channel
        // is checked again so only googleplay builds open the store page.
        rlEncourage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startSound(4);
                if(TextUtils.equals(ComnUtil.getChannel(FeedbackActivity.this),"googleplay")){
                    ComnUtil.gotoGooglePlay(FeedbackActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rlCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same entrance gate as the feedback tile: no update check until the 1200 ms set
                // has ended.
                if (entranceAnimating) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startSound(4);
                UpdateChecker.check(FeedbackActivity.this, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvPrivacyProtectionAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startSound(4);
                // The type string selects which agreement ProtocolActivity shows; the user
                // services link below passes the other value.
                ProtocolActivity.launchActivity(FeedbackActivity.this,"type_privacy_protection_agreement");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvUserServicesAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startSound(4);
                ProtocolActivity.launchActivity(FeedbackActivity.this,"type_user_services_agreement");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // ACTION_DOWN shrinks and fades the tile; ACTION_UP or ACTION_CANCEL springs it back.
        // Returning false leaves the event unconsumed, so the click listener above still fires.
        rlEncourage.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressDown(rlEncourage);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                releasePress(rlEncourage);
            }
            return false;
        });

        // Same press effect for the feedback tile; its click is still gated by entranceAnimating
        // even though the press animation is not.
        rlSuggestion.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressDown(rlSuggestion);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                releasePress(rlSuggestion);
            }
            return false;
        });

        // Same press effect for the update tile.
        rlCheckVersion.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressDown(rlCheckVersion);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                releasePress(rlCheckVersion);
            }
            return false;
        });
    }

    /**
     * Nothing is fetched here; all content comes from the package manager and preferences, read in
     * initVariable and initView.
     */
    @Override
    public void loadData() {

    }

    /**
     * Dark theme: dark background, white text, a darker circle behind each tile icon, and the
     * version line at half-white.
     */
    @Override
    public void themeBlack(){
        super.themeBlack();
        rl.setBackgroundResource(R.color.color_121214);
        // Reapplies the back icon for this theme after the base theme runs; themeWhite swaps to
        // the other drawable.
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tb,0);
        getHeadMiddle().setTextColor(getResColor(R.color.white));
        tvEncourage.setTextColor(getResColor(R.color.white));
        tvNewVersion.setTextColor(getResColor(R.color.white));
        tvNewVersionInfo.setTextColor(getResColor(R.color.white));
        tvFeedback.setTextColor(getResColor(R.color.white));

        ivEncourage.setBackgroundResource(R.drawable.shape_circle_color_c010);
        ivCheckVersion.setBackgroundResource(R.drawable.shape_circle_color_c010);
        ivSuggestion.setBackgroundResource(R.drawable.shape_circle_color_c010);
        tvVersion.setTextColor(getResColor(R.color.white_50));
        tvPrivacyProtectionAgreement.setTextColor(getResColor(R.color.white));
        tvUserServicesAgreement.setTextColor(getResColor(R.color.white));


    }

    /**
     * The light theme mirrors themeBlack view for view, with a white background, dark text and
     * light-grey icon circles.
     */
    @Override
    public void themeWhite(){
        super.themeWhite();
        rl.setBackgroundResource(R.color.white);
        setHeadImage(getHeadLeft(),R.mipmap.icon_back_3_tw,0);
        getHeadMiddle().setTextColor(getResColor(R.color.color_121214));
        tvEncourage.setTextColor(getResColor(R.color.color_121214));
        tvNewVersion.setTextColor(getResColor(R.color.color_121214));
        tvNewVersionInfo.setTextColor(getResColor(R.color.color_121214));
        tvFeedback.setTextColor(getResColor(R.color.color_121214));

        ivEncourage.setBackgroundResource(R.drawable.shape_circle_ededed);
        ivCheckVersion.setBackgroundResource(R.drawable.shape_circle_ededed);
        ivSuggestion.setBackgroundResource(R.drawable.shape_circle_ededed);
        tvVersion.setTextColor(getResColor(R.color.color_121214_50_percent));
        tvPrivacyProtectionAgreement.setTextColor(getResColor(R.color.color_121214));
        tvUserServicesAgreement.setTextColor(getResColor(R.color.color_121214));

    }

    /**
     * 按下动画
     */
    private void pressDown(View btn) {
        // Index 0 scales X and index 1 scales Y, from full size down to 70 percent.
        ObjectAnimator[] down = createScaleAnimators(btn, 1f, .7f);

        // Alpha drops to half while pressed; releasePress starts from exactly these end values.
        ObjectAnimator bgHide = ObjectAnimator.ofFloat(btn, "alpha", 1f, .5f);

        AnimatorSet downSet = new AnimatorSet();
        // All three animators run together for 100 ms with no interpolator set, so the AnimatorSet
        // default applies.
        downSet.setDuration(100);
        downSet.playTogether(down[0], down[1], bgHide);
        downSet.start();
    }

    /**
     * 放开动画
     */
    private void releasePress(View btn) {
        // Starts from 0.7 scale and 0.5 alpha however far pressDown got, so a very quick tap jumps
        // to the pressed values before growing back.
        ObjectAnimator[] up = createScaleAnimators(btn, .7f, 1f);
        ObjectAnimator bgShow = ObjectAnimator.ofFloat(btn, "alpha", .5f, 1);
        AnimatorSet upSet = new AnimatorSet();
        upSet.setDuration(100);
        upSet.playTogether(up[0], up[1], bgShow);
        // Overshoot tension 3 lets the tile grow slightly past full size before settling at 1.
        upSet.setInterpolator(new OvershootInterpolator(3f));
        upSet.start();
    }

    /**
     * 入场动画
     */
    private void startEntranceAnimation(boolean encourage) {
        // All three tiles are shrunk to 70 percent before any animator starts, so they never show
        // at full size first; the encourage tile is shrunk even when it stays hidden.
        rlEncourage.setScaleX(.7f);
        rlEncourage.setScaleY(.7f);
        rlSuggestion.setScaleX(.7f);
        rlSuggestion.setScaleY(.7f);
        rlCheckVersion.setScaleX(.7f);
        rlCheckVersion.setScaleY(.7f);

        AnimatorSet encourageSet = new AnimatorSet();
        AnimatorSet suggestionSet = new AnimatorSet();
        AnimatorSet checkVersionSet = new AnimatorSet();

        ObjectAnimator[] encourageAnim = createScaleAnimators(rlEncourage, .7f, 1f);
        ObjectAnimator[] suggestionAnim = createScaleAnimators(rlSuggestion, .7f, 1f);
        ObjectAnimator[] checkVersionAnim = createScaleAnimators(rlCheckVersion, .7f, 1f);

        // The three sets start together but run 800, 1000 and 1200 ms long (animDuration plus 0,
        // 200 and 400), so the tiles settle one after another.
        encourageSet.setDuration(animDuration);
        encourageSet.play(encourageAnim[0]).with(encourageAnim[1]);

        suggestionSet.setDuration(animDuration + 200);
        suggestionSet.play(suggestionAnim[0]).with(suggestionAnim[1]);

        checkVersionSet.setDuration(animDuration + 400);
        checkVersionSet.play(checkVersionAnim[0]).with(checkVersionAnim[1]);

        encourageSet.setInterpolator(new OvershootInterpolator(3f));
        suggestionSet.setInterpolator(new OvershootInterpolator(3f));
        checkVersionSet.setInterpolator(new OvershootInterpolator(3f));

        // The encourage set starts only when the tile is shown; otherwise the tile stays GONE at
        // 0.7 scale.
        if(encourage){
            encourageSet.start();
        }

        suggestionSet.start();
        checkVersionSet.start();
        // The longest set ends last, so its end callback is where taps unlock. The listener is
        // added just after start, which still works because the end is reported on a later frame.
        checkVersionSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                entranceAnimating = false;

            }
        });
    }


    /**
     * Builds, but does not start, a pair of float animators on the view's scaleX and scaleY with
     * the same start and end values; callers start them together in a set.
     */
    private ObjectAnimator[] createScaleAnimators(View target, float start, float end) {
        ObjectAnimator[] animators = new ObjectAnimator[2];
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", start, end);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", start, end);
        animators[0] = scaleX;
        animators[1] = scaleY;
        return animators;
    }
}
