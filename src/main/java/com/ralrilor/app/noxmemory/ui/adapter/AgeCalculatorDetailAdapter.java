/*
 * Fills each item_age_calculator_detail cell from one bean, showing its number and unit, with no
 * click handling.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.AgeCalculatorDetailBean;

import java.util.List;

/** The time units of a life countdown: a number over its unit. */
public class AgeCalculatorDetailAdapter extends BaseQuickAdapter<AgeCalculatorDetailBean, BaseViewHolder> {

    public AgeCalculatorDetailAdapter(List<AgeCalculatorDetailBean> data) {
        super(R.layout.item_age_calculator_detail, data);
    }

    @Override
    public void convert(BaseViewHolder holder, AgeCalculatorDetailBean bean) {
        // String.valueOf turns the number into text, so setText shows it instead of looking it up
        // as a resource id.
        holder.setText(R.id.tv_number, String.valueOf(bean.getNumber()))
                .setText(R.id.tv_unit, bean.getUnit());
    }
}
