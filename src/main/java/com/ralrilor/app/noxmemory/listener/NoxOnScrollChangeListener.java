/*
 * Plays sound 0 through the hosting BaseActivity once a NestedScrollView stops scrolling. Each
 * scroll callback after the first clears pending messages on ScrollSoundHandler and posts message
 * 1 with a 200 ms delay. The sound therefore fires only after 200 ms with no further scrolling.
 */
package com.ralrilor.app.noxmemory.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.core.widget.NestedScrollView;

import com.ralrilor.app.noxmemory.common.network.BaseActivity;

import java.lang.ref.WeakReference;

public class NoxOnScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

    public BaseActivity activity;

    public ScrollSoundHandler scrollHandler;

    /**
     * Starts true so the very first scroll callback is ignored; it is never set back, so only one
     * callback is ever skipped.
     */
    public boolean skipNextScroll = true;

    public NoxOnScrollChangeListener(BaseActivity activity) {
        this.activity = activity;
        this.scrollHandler = new ScrollSoundHandler(activity);
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldx, int oldy) {
        // 忽略第一次触发的 scroll 回调
        if (skipNextScroll) {
            skipNextScroll = false;
            return;
        }
        try {
            // A scroll to y 0 schedules nothing and leaves any pending sound in place.
            if (y != 0 && scrollHandler != null) {
                // Clearing before posting keeps at most one sound queued. Scrolls at 0, 100 and
                // 250 ms leave only the last post, which plays at 450 ms.
                scrollHandler.removeCallbacksAndMessages(null);
                scrollHandler.sendEmptyMessageDelayed(1, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeCallbacksAndMessages() {
        try {
            if (scrollHandler != null)
                scrollHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部静态 Handler，避免内存泄漏
     */
    public static class ScrollSoundHandler extends Handler {
        public WeakReference<BaseActivity> activityRef;

        public ScrollSoundHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    // The activity is held weakly here; if it has been collected, the message is
                    // dropped without sound.
                    BaseActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.startSound(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NoxOnScrollChangeListener(Context context) {
        // For any other context both fields stay null, so scroll callbacks play nothing.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
            this.scrollHandler = new ScrollSoundHandler(activity);
        }
    }
}
