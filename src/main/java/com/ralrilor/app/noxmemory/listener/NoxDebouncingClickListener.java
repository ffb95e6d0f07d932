/*
 * Abstract click listener that forwards only clicks arriving more than 500 ms after the last
 * forwarded one, while still tracking every click.
 */
package com.ralrilor.app.noxmemory.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class NoxDebouncingClickListener implements View.OnClickListener {

    /**
     * 用于标记上一次点击事件
     */
    public long lastClickTime = 0;

    /**
     * 一次点击事件的间隔时间，默认500毫秒，超过500毫秒才会被识别为有效点击事件
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Rejected clicks keep lastClickTime. Starting from 0, clicks at 1000, 1400 and 1501 ms
        // give gaps of 1000, 400 and 501, so the first and third pass. A gap of exactly 500 fails.
        if (Math.abs(currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            // 两次点击间隔大于500毫秒，是有效点击事件
            lastClickTime = currentTime;
            onDebouncingClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onDebouncingClick(View view);
}
