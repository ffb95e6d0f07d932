package com.ralrilor.app.noxmemory.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item-click callback taking the adapter, the clicked view and the adapter position.
 */
public interface OnNoxItemClickListener {
    /**
     * Item点击事件回调
     * @param adapter Adapter
     * @param view 被点击的 View
     * @param position 位置
     */
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
