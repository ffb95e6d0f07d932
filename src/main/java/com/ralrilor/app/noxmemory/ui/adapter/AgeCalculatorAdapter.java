/*
 * Binds one life countdown bean to each item_age_calculator row. The base adapter holds the list,
 * and the two registered child views report their clicks through its child click listener.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.AgeCalculatorBean;

import java.util.List;

/**
 * Life countdown rows: name, age, birthday and the days passed and left; the row (rl_container)
 * and its swipe delete button (swipe_del) are child clicks.
 */
public class AgeCalculatorAdapter extends BaseQuickAdapter<AgeCalculatorBean, BaseViewHolder> {

    public AgeCalculatorAdapter(List<AgeCalculatorBean> data) {
        super(R.layout.item_age_calculator, data);
        // Only views registered here fire the base adapter's child click listener; add an id here
        // before expecting clicks from a new view.
        addChildClickViewIds(R.id.rl_container, R.id.swipe_del);
    }

    @Override
    public void convert(BaseViewHolder holder, AgeCalculatorBean bean) {
        // The day counts pass through String.valueOf because an int handed straight to setText
        // would be read as a string resource id.
        holder.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_age, bean.getAge())
                .setText(R.id.tv_birthday, bean.getBirthday())
                .setText(R.id.tv_days_passed, String.valueOf(bean.getHowManyDaysHavePassed()))
                .setText(R.id.tv_days_remain, String.valueOf(bean.getHowManyDaysRemain()));
    }
}
