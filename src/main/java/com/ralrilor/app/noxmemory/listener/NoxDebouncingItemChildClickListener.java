/*
 * Debounces item child clicks from a BaseQuickAdapter, forwarding only clicks more than
 * MIN_CLICK_DELAY_TIME ms after the last forwarded one; it does no analytics tracking.
 */
package com.ralrilor.app.noxmemory.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public abstract class NoxDebouncingItemChildClickListener implements OnItemChildClickListener {

    /**
     * 用于标记上一次点击事件
     */
    public long lastClickTime = 0;

    /**
     * 一次点击事件的间隔时间，默认500毫秒，超过500毫秒才会被识别为有效点击事件
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            // 两次点击间隔大于500毫秒，是有效点击事件
            lastClickTime = currentTime;
            onDebouncingItemChildClick(adapter, view, position);
        }
    }

    public abstract void onDebouncingItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
