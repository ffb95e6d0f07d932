/*
 * Full-screen activity that shows a prefetched app open ad in an AppOpenAdView placed inside the
 * layout frame, using the background from AppOpenAdsHelper's settings. onCreate registers the
 * activity with the helper and reports the impression. initView then builds the view, and
 * initEvent attaches the popped ad, the close callback and an optional auto-close timer. Closing
 * by the ad, the back key, the timer or destruction all pass through postCloseCallback, so the
 * helper's close callback fires at most once. On the first destroy the activity clears the
 * helper's showing flag and asks the helper to prefetch the next ad.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

public class AdPresentationActivity extends Activity {

    public static final String TAG = "AppOpenDemo";

    public FrameLayout adFrame;
    public AppOpenAdView adView;
    public TimeCountdownView timeCountdownView;
    public AppOpenAdPresentationCallback presentationCallback;

    /**
     * Lets onDestroy's reset and prefetch run only once per instance.
     */
    public boolean isNeedFetch = true;
    /**
     * Cleared by the first postCloseCallback so that later close paths do not report the close
     * again.
     */
    public boolean isNeedCallback = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_admob_open_app_layout);

        // Lets AppOpenAdsHelper.closeAppOpenAds finish this activity from outside; onDestroy
        // clears the reference again.
        AppOpenAdsHelper.getInstance().adActivityInstance = AdPresentationActivity.this;
        AppOpenAdsHelper.getInstance().callbackAppOpenAdsImpression();

        // Going fullscreen and hiding the action bar are best-effort: a failure is only printed
        // and the ad is still set up.
        try {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first because initEvent uses the adView it creates.
        initView();
        initEvent();
    }

    private void initView() {
        adFrame = (FrameLayout) findViewById(R.id.admob_open_app_frame);
        adView = new AppOpenAdView(this);

        int backgroundDrawable = AppOpenAdsHelper.getInstance().getBackgroundDrawable();
        int backgroundColor = AppOpenAdsHelper.getInstance().getBackgroundColor();

        // A drawable resource takes precedence over a color, and 0 means unset for both, so with
        // neither set the view keeps its default background.
        if (backgroundDrawable != 0) {
            adView.setBackgroundResource(backgroundDrawable);
        } else {
            if (backgroundColor != 0) {
                adView.setBackgroundColor(backgroundColor);
            }
        }
    }

    private void initEvent() {
        presentationCallback =
                new AppOpenAdPresentationCallback() {
                    @Override
                    public void onAppOpenAdClosed() {
                        AppOpenAdsHelper.getInstance().log("app open ad close");

                        // Reports the close before finishing, so the postCloseCallback in
                        // onDestroy later finds isNeedCallback false.
                        postCloseCallback();
                        try {
                            if (null != adView) {
                                adView.setBackgroundResource(0);
                                adView.setBackgroundColor(0);
                            }
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                };

        adView.setAppOpenAd(AppOpenAdsHelper.getAdPrefetcher().popAppOpenAd());
        adView.setAppOpenAdPresentationCallback(presentationCallback);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        // Clearing the frame first leaves the ad view as its only child, filling the frame.
        adFrame.removeAllViews();
        adFrame.addView(adView, params);

        long autoCloseTime = AppOpenAdsHelper.getInstance().getAutoCloseTime();
        // The timer runs in the helper, not in this activity. When it ends it reports the close,
        // which is skipped if already reported, and finishes. A value of zero or less, or absent
        // settings (which give 0), disables auto-close.
        if (autoCloseTime > 0) {
            AppOpenAdsHelper.getInstance().startCountDown(autoCloseTime, new CountdownFinish() {
                @Override
                public void onFinish() {
                    postCloseCallback();
                    finish();
                }
            });
        }
    }

    private void addCountDownView(long timeMillis) {
        timeCountdownView = new TimeCountdownView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        adFrame.addView(timeCountdownView, params);
        timeCountdownView.setRadius((int) dip2px(this, 15));
        timeCountdownView.setOnCountdownFinishListener(new CountdownFinish() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        timeCountdownView.startCountDown(5);
    }


    /**
     * Converts dp to pixels and adds 0.5 so that a caller's int cast rounds: density 2.0 and 15 dp
     * give 30.5, which addCountDownView casts to 30.
     */
    public static float dip2px(Context context, double dipValue) {
        double scale = context.getResources().getDisplayMetrics().density;
        return Float.parseFloat(dipValue * scale + 0.5 + "");
    }

    @Override
    public void onBackPressed() {
        // Reports the close before the default back handling finishes the activity.
        postCloseCallback();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppOpenAdsHelper.getInstance().adActivityInstance = null;
        adFrame = null;
        adView = null;
        presentationCallback = null;

        postCloseCallback();

        // Runs once: clears the static showing flag that showAppOpenAds and isReadyToShow check,
        // then requests a new ad, subject to the helper's own fetch conditions.
        if (isNeedFetch) {
            isNeedFetch = false;
            AppOpenAdsHelper.isShowingAd = false;
            AppOpenAdsHelper.getInstance().prefetcherAd();
        }
    }

    private void postCloseCallback() {
        if (isNeedCallback) {
            AppOpenAdsHelper.getInstance().log("app open ad close");
            isNeedCallback = false;
            AppOpenAdsHelper.getInstance().callbackAppOpenAdsClosed();
        }
    }
}
