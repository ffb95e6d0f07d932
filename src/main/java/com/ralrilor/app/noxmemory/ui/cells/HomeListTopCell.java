/*
 * Renders the first row of the home list from a (date, event) pair. It sets a highlighted
 * background, the title and the formatted date, and registers the edit, delete and row click
 * targets. When the event's yn is 0, it starts the NumberFlipView toward the date's time with a
 * callback that passes this same pair to adapter.updateData.
 */
package com.ralrilor.app.noxmemory.ui.cells;

import android.util.Pair;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnAdapter;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnHolder;
import com.ralrilor.app.noxmemory.ui.base.adapter.ICell;
import com.ralrilor.app.noxmemory.ui.views.NumberFlipView;
import com.ralrilor.app.noxmemory.utils.DateUtils;

import java.util.Date;

public class HomeListTopCell implements ICell<Pair<Date, UserEvent>> {

    @Override
    public int getLayoutId() {
        return R.layout.home_top_item;
    }

    @Override
    public void bindViewHolder(int pos, ComnHolder viewHolder, final ComnAdapter<Pair<Date, UserEvent>> adapter) {
        final Pair<Date, UserEvent> item = adapter.getData(pos);
        Date date = item.first;
        UserEvent event = item.second;
        NumberFlipView nfv = (NumberFlipView) viewHolder.getView(R.id.nfv_view);

        // Applied on every bind, so a reused holder always gets the top-row background.
        viewHolder.setBackgroundRes(R.id.item_wrap, R.color.item_top_bg);

        viewHolder.setText(R.id.title, event.getEvent_name())
                .setText(R.id.data, DateUtils.buildTimeInfo(date));
        if (event.getYn() == 0) {
            // The Runnable holds the final pair captured in this bind, so updateData receives that
            // exact object whenever the flip view runs it.
            nfv.startJump(date.getTime(), new Runnable() {
                @Override
                public void run() {
                    adapter.updateData(item);
                }
            });
        }
        viewHolder.addOnClickListener(R.id.swipe_edit)
                .addOnClickListener(R.id.swipe_del)
                .addOnClickListener(R.id.item_wrap);
    }

    @Override
    public boolean isCurType(int pos, ComnAdapter<Pair<Date, UserEvent>> adapter) {
        // Matches only position 0, the complement of HomeListCell.
        return pos == 0;
    }

}
