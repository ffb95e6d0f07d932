/*
 * Debounces item clicks from a BaseQuickAdapter, forwarding to onDebouncingItemClick only clicks
 * more than 500 ms after the last forwarded one.
 */
package com.ralrilor.app.noxmemory.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class NoxDebouncingItemClickListener implements OnItemClickListener {

    /**
     * 用于标记上一次点击事件
     */
    public long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.currentTimeMillis();
        // The 500 ms limit is written inline here rather than taken from a constant; a gap of
        // exactly 500 ms is rejected.
        if (Math.abs(currentTime - lastClickTime) > 500) {
            // 两次点击间隔大于500毫秒，是有效点击事件
            lastClickTime = currentTime;
            onDebouncingItemClick(adapter, view, position);
        }
    }

    public abstract void onDebouncingItemClick(BaseQuickAdapter adapter, View view, int position);
}
