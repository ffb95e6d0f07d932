/*
 * Binds repeat options, each shown as a name in the current theme's colours next to a round check
 * indicator that follows the bean's select flag.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.EventRepeatBean;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.List;

public class EventRepeatAdapter extends BaseQuickAdapter<EventRepeatBean, BaseViewHolder> {

    public EventRepeatAdapter(List<EventRepeatBean> data) {
        super(R.layout.item_event_repeat, data);
    }

    @Override
    public void convert(BaseViewHolder holder, EventRepeatBean eventRepeatBean) {
        CircleWithShadedView circleWithShadedView = holder.getView(R.id.cwdv_select);

        // The theme value sets the label colour, the unchecked circle colour and the divider
        // colour. Values other than 1 or 2 keep what the layout or an earlier bind set.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            holder.setTextColorRes(R.id.tv_catalog_name, R.color.black_0);
            circleWithShadedView.setUncheckColor(R.color.color_D5D5D5);
            holder.setBackgroundResource(R.id.v_line, R.color.color_EDEDED);
        }

        if (ComnUtil.getThemeType(getContext()) == 2) {
            holder.setTextColorRes(R.id.tv_catalog_name, R.color.white);
            circleWithShadedView.setUncheckColor(R.color.color_626269);
            holder.setBackgroundResource(R.id.v_line, R.color.color_121214);
        }

        holder.setText(R.id.tv_catalog_name, eventRepeatBean.getRepeatName());
        // The indicator simply mirrors isSelect. This adapter has no click handling, so keeping
        // only one option selected is left to whichever code changes the beans.
        circleWithShadedView.setCheck(eventRepeatBean.isSelect());
    }
}
