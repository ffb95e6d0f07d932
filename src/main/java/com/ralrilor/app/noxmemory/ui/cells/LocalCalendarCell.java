/*
 * Renders one local calendar entry with its title and formatted time. An imported entry shows the
 * "added" label and hides the selector. Any other entry shows the selector, using the selected or
 * unselected icon according to isSelect.
 */
package com.ralrilor.app.noxmemory.ui.cells;

import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnAdapter;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnHolder;
import com.ralrilor.app.noxmemory.ui.base.adapter.ICell;
import com.ralrilor.app.noxmemory.ui.home.bean.LocalBean;
import com.ralrilor.app.noxmemory.utils.DateUtils;

public class LocalCalendarCell implements ICell<LocalBean> {

    @Override
    public int getLayoutId() {
        return R.layout.local_item;
    }

    @Override
    public void bindViewHolder(int pos, ComnHolder viewHolder, ComnAdapter<LocalBean> adapter) {
        final LocalBean localBean = adapter.getData(pos);
        // Exactly one of the label and the selector is visible. INVISIBLE rather than GONE keeps
        // the row layout the same in both states.
        viewHolder.setVisibility(R.id.tv_added, localBean.isImport() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.setVisibility(R.id.local_select, !localBean.isImport() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.setText(R.id.local_title, localBean.getTitle())
                .setText(R.id.local_time, DateUtils.buildTimeInfo(localBean.getTime()))
                .setImageResource(R.id.local_select, localBean.isSelect() ? R.mipmap.icon_select : R.mipmap.icon_no_select);
    }

    @Override
    public boolean isCurType(int pos, ComnAdapter<LocalBean> adapter) {
        // The only cell type for this list, so it accepts every position.
        return true;
    }

}
