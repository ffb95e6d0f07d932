/*
 * Shows time options that the user toggles by tapping, with a cap on how many can be selected:
 * maxNum for everyone, raised to vipMaxNum while VipUtil reports a VIP. The number of selected
 * rows is kept in selectedCount instead of being recounted from the beans. For this reason,
 * setChoose should receive the number of beans already selected in the initial data before taps
 * begin. When a cap blocks a selection, the listener is told which cap was hit, and getSelectData
 * reads the selected beans back in list order.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.PunctualTimeBean;
import com.ralrilor.app.noxmemory.listener.ChooseItemMaxListener;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.ArrayList;
import java.util.List;

public class DrinkWaterAdapter extends BaseQuickAdapter<PunctualTimeBean, BaseViewHolder> {

    /**
     * Running count of selected beans, changed by one on each successful tap and replaced by
     * setChoose.
     */
    public int selectedCount;

    public int maxNum;

    /**
     * VIP cap, checked only once selectedCount has reached maxNum.
     */
    public int vipMaxNum;

    public ChooseItemMaxListener chooseListener;

    public DrinkWaterAdapter(List<PunctualTimeBean> data, int maxNum, int vipMaxNum, ChooseItemMaxListener chooseListener) {
        super(R.layout.item_punctual_time, data);
        this.selectedCount = 0;
        this.maxNum = maxNum;
        this.vipMaxNum = vipMaxNum;
        this.chooseListener = chooseListener;
    }

    /**
     * Returns a new list of the beans whose select flag is set, in data order; the list is empty
     * if none are selected.
     */
    public List<PunctualTimeBean> getSelectData() {
        List<PunctualTimeBean> values = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelect()) {
                values.add(getData().get(i));
            }
        }
        return values;
    }

    public void setChoose(int count) {
        this.selectedCount = count;
    }

    /**
     * Example with maxNum 3, vipMaxNum 5 and 3 rows selected: a non-VIP tap on an unselected row
     * calls overNormalMaxNum(3) and changes nothing. A VIP tap selects the row, raising the count
     * to 4; a further tap at 5 calls overVipMaxNum(5). Deselecting a row is never blocked.
     */
    @Override
    public void setOnItemClick(View v, int position) {
        List<PunctualTimeBean> mDatalist = getData();
        if (mDatalist.get(position).isSelect()) {
            mDatalist.get(position).setSelect(false);
            selectedCount--;
        } else if (selectedCount < maxNum) {
            mDatalist.get(position).setSelect(true);
            selectedCount++;
        } else {
            if (VipUtil.isVip()) {
                if (selectedCount < vipMaxNum) {
                    mDatalist.get(position).setSelect(true);
                    selectedCount++;
                } else {
                    if (chooseListener != null) {
                        chooseListener.overVipMaxNum(vipMaxNum);
                    }
                }
            } else {
                if (chooseListener != null) {
                    chooseListener.overNormalMaxNum(maxNum);
                }
            }
        }

        // The whole list is redrawn first, so any item click listener the base class calls next
        // already sees the toggled state.
        notifyDataSetChanged();
        super.setOnItemClick(v, position);
    }

    @Override
    public void convert(BaseViewHolder holder, PunctualTimeBean punctualTimeBean) {
        holder.setText(R.id.tv_item, punctualTimeBean.getContent());

        // Under theme 1, selected rows get white text on the shared select shape. Under theme 2,
        // the text is white whether or not the row is selected.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            if (punctualTimeBean.isSelect()) {
                holder.setBackgroundResource(R.id.tv_item, R.drawable.shape_drink_water_select);
                holder.setTextColorRes(R.id.tv_item, R.color.white);
            } else {
                holder.setBackgroundResource(R.id.tv_item, R.drawable.shape_punctual_not_select_tw);
                holder.setTextColorRes(R.id.tv_item, R.color.color_121214);
            }
        }

        if (ComnUtil.getThemeType(getContext()) == 2) {
            if (punctualTimeBean.isSelect()) {
                holder.setBackgroundResource(R.id.tv_item, R.drawable.shape_drink_water_select);
            } else {
                holder.setBackgroundResource(R.id.tv_item, R.drawable.shape_punctual_not_select_tb);
            }
            holder.setTextColorRes(R.id.tv_item, R.color.white);
        }
    }
}
