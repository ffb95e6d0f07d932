/*
 * Shows time points as selectable tags and limits how many can be selected, with a higher cap for
 * VIP users. selectedCount tracks the number of selected items; clicks only move it by one, so
 * setChoose must seed it when the list already holds selections. A click either deselects, or
 * selects within the current cap, or reports the refused selection to the ChooseItemMaxListener.
 * It then redraws and passes the click on to the base class. getSelectData returns the selected
 * beans in list order.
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

/**
 * 时间点适配器
 */
public class PunctualTimeAdapter extends BaseQuickAdapter<PunctualTimeBean, BaseViewHolder> {
    /**
     * The counter is kept apart from the beans' select flags and is not recomputed from them, so
     * the two agree only if setChoose is given the true starting count.
     */
    public int selectedCount = 0;
    public int normalMaxCount;
    public int vipMaxCount;
    public ChooseItemMaxListener chooseListener;

    public PunctualTimeAdapter(List<PunctualTimeBean> dataList, int normalMaxCount, int vipMaxCount,
                               ChooseItemMaxListener chooseListener) {
        super(R.layout.item_punctual_time, dataList);
        this.normalMaxCount = normalMaxCount;
        this.vipMaxCount = vipMaxCount;
        this.chooseListener = chooseListener;
    }

    /**
     * Builds a new list each call by scanning every bean, so changing the result does not change
     * the adapter's data.
     */
    public List<PunctualTimeBean> getSelectData() {
        List<PunctualTimeBean> resultList = new ArrayList<>();

        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelect()) {
                resultList.add(getData().get(i));
            }
        }
        return resultList;
    }

    /**
     * Call with the number of beans already marked selected before the user clicks, so the caps
     * are checked against the real total.
     */
    public void setChoose(int count) { //初始化已选择的数量
        selectedCount = count;
    }


    @Override
    public void setOnItemClick(View v, int position) {
        List<PunctualTimeBean> mData = getData();
        if (mData.get(position).isSelect()) {
            mData.get(position).setSelect(false);
            selectedCount--;
        } else {
            if (selectedCount < normalMaxCount) { //未达普通上限，正常添加
                mData.get(position).setSelect(true);
                selectedCount++;
            } else { //达到普通上限
                if (VipUtil.isVip()) { //vip情况
                    if (selectedCount < vipMaxCount) { //未达vip上限，正常添加
                        mData.get(position).setSelect(true);
                        selectedCount++;
                    } else { //达到vip上限
                        if (chooseListener != null) {
                            chooseListener.overVipMaxNum(vipMaxCount);
                        }
                    }
                } else { //未开通vip
                    if (chooseListener != null) {
                        chooseListener.overNormalMaxNum(normalMaxCount);
                    }
                }
            }
        }
        // Every row is redrawn even when a selection was refused, so all tags reflect the current
        // select flags.
        notifyDataSetChanged();
        // The base click handling runs after the flag and count are updated, so an item click
        // listener sees the new selection state.
        super.setOnItemClick(v, position);
    }

    @Override
    public void convert(BaseViewHolder helper, PunctualTimeBean item) {
        helper.setText(R.id.tv_item, item.getContent());
        // Theme type 1 changes both background and text color with the selection; type 2 only
        // swaps the background and keeps white text in both states.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            if (item.isSelect()) {
                helper.setBackgroundResource(R.id.tv_item, R.drawable.shape_punctual_select);
                helper.setTextColorRes(R.id.tv_item, R.color.white);
            } else {
                helper.setBackgroundResource(R.id.tv_item, R.drawable.shape_punctual_not_select_tw);
                helper.setTextColorRes(R.id.tv_item, R.color.color_121214);
            }
        }

        if (ComnUtil.getThemeType(getContext()) == 2) {
            if (item.isSelect()) {
                helper.setBackgroundResource(R.id.tv_item, R.drawable.shape_punctual_select);
            } else {
                helper.setBackgroundResource(R.id.tv_item, R.drawable.shape_punctual_not_select_tb);
            }
            helper.setTextColorRes(R.id.tv_item, R.color.white);
        }
    }
}
