/*
 * Receives clicks routed from ComnHolder with the clicked view, position and holder.
 */
package com.ralrilor.app.noxmemory.ui.base.adapter;

import android.view.View;

public interface OnItemViewClickListener {

    void onViewClick(View view, int pos, ComnHolder holder);
    
}
