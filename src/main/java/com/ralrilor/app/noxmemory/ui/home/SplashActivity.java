/*
 * Decides once per launch where the user goes, then closes itself, so it never stays in the back
 * stack. The launch code and arguments travel as extras set by launchActivity and are copied onto
 * the home screen's intent. The share id travels through SPUtils instead, so it survives the
 * detour through the guide.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.analytics.EventProperty;
import com.ralrilor.app.noxmemory.thirdpart.ads.AdCenter;
import com.ralrilor.app.noxmemory.ui.guide.GuideActivity;
import com.ralrilor.app.noxmemory.utils.H5ParamsUtil;

import java.io.Serializable;

/**
 * Launcher screen. Starts the ad SDK, then opens the guide on the first run ("first_boot" is
 * cleared by the guide) and the home screen on later runs, passing on the launch code and
 * arguments that a notification or widget gave. A batch share link (https://www.app-site.example/
 * <lang>/share/multiple?dataId=<id>, as BatchShareActivity sends it) leaves its dataId for the
 * home screen, which fetches the share once it opens (after the guide on a first run).
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * From a non-Activity context, such as a service or receiver, Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
     */
    public static void launchActivity(Context context, int code, Object[] args) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(HomeTabActivity.LAUNCH_CODE, code);
        intent.putExtra(HomeTabActivity.LAUNCH_ARGS, (Serializable) args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised on every route, before either next screen is started.
        AdCenter.init(this);
        Intent intent = getIntent();
        // Notification and widget starts carry a code and log their own "app_open".
        if (!intent.hasExtra(HomeTabActivity.LAUNCH_CODE)) {
            DataAnalytics.getInstance().sendEventLog("app_open", new BundleWrapper(EventProperty.LAUNCH_MODE_DIREC));
        }
        Uri link = intent.getData();
        // A plain launch has no data Uri. A link without the data id parameter also stores
        // nothing, so any id saved earlier is kept.
        String shareId = link == null ? null : H5ParamsUtil.queryParameter(link, H5ParamsUtil.DATA_ID);
        if (shareId != null) {
            SPUtils.getInstance().put(HomeTabActivity.SHARE_DATA_ID, shareId);
        }
        // Defaults to true, so a fresh install, or one with cleared preferences, lands on the
        // guide.
        if (SPUtils.getInstance().getBoolean("first_boot", true)) {
            GuideActivity.launchActivity(this);
        } else {
            // A direct launch carries no code and gets 1; its args are then null.
            HomeTabActivity.launchActivity(this, intent.getIntExtra(HomeTabActivity.LAUNCH_CODE, 1),
                    (Object[]) intent.getSerializableExtra(HomeTabActivity.LAUNCH_ARGS));
        }
        // Runs on both branches, so the splash screen never stays behind the screen it opened.
        finish();
    }
}
