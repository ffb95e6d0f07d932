package com.ralrilor.app.noxmemory.listener;

import android.view.View;

/**
 * Click callback used by NoxClickUtils after the button sound has been started.
 */
public interface OnNoxClickListener {
    /**
     * 点击事件回调
     * @param view 被点击的 View
     */
    void onClick(View view);
}
