/*
 * Lists repeat types. Each row's text comes from RemindUtils using the row's position. The row
 * equal to the adapter's current selection is drawn in the switch_bg colour with its check mark
 * visible; every other row is white with the mark hidden.
 */
package com.ralrilor.app.noxmemory.ui.cells;

import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnAdapter;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnHolder;
import com.ralrilor.app.noxmemory.ui.base.adapter.ICell;
import com.ralrilor.app.noxmemory.utils.RemindUtils;

public class RepeatTypeCell implements ICell<Integer> {

    @Override
    public int getLayoutId() {
        return R.layout.classify_list_item_all;
    }

    @Override
    public void bindViewHolder(int pos, ComnHolder viewHolder, ComnAdapter<Integer> adapter) {
        // Only the single position that equals getCurSelect is marked, so changing the selection
        // needs a rebind of both the old and the new row.
        boolean isSelect = (pos == adapter.getCurSelect());
        // The position itself is the repeat type index passed to RemindUtils, so list order must
        // follow that index.
        viewHolder.setTextAndColor(R.id.classify_name, RemindUtils.getRepeatTypeName(pos, viewHolder.mContext, 0, 0), viewHolder.mContext.getResources().getColor(isSelect ? R.color.switch_bg : R.color.white))
                .setVisibility(R.id.classify_select, isSelect ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isCurType(int pos, ComnAdapter<Integer> adapter) {
        // The only cell type for this list, so it accepts every position.
        return true;
    }

}
