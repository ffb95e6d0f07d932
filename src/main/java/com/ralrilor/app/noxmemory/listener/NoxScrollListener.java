/*
 * Plays sound 0 through the hosting BaseActivity each time a RecyclerView's scroll state returns
 * to idle, skipping the first state change it receives.
 */
package com.ralrilor.app.noxmemory.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.app.noxmemory.common.network.BaseActivity;

public class NoxScrollListener extends RecyclerView.OnScrollListener {

    public BaseActivity activity;

    public boolean skipNextScroll = true;

    public NoxScrollListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 忽略第一次触发的滚动状态回调
        if (skipNextScroll) {
            skipNextScroll = false;
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 表示滚动停止了
            if (activity != null) {
                activity.startSound(0);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * A context that is not a BaseActivity leaves activity null, so this listener never plays
     * anything.
     */
    public NoxScrollListener (Context context) {
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }
}
