/*
 * Shows language choices with a check mark on selected entries, with colours chosen per theme
 * type. While binding, it records the selected row's position in curIndex.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.ChooseLanguageBean;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.List;

/**
 * 功能描述：这是新版设置里语系适配器
 */
public class NewChooseLanguageAdapter extends BaseQuickAdapter<ChooseLanguageBean, BaseViewHolder> {

    /**
     * Updated only when a selected row is bound, so it holds the position of the most recently
     * bound selected row. It stays 0 until such a row is bound, and nothing resets it when a row
     * is deselected.
     */
    public int curIndex = 0;

    public NewChooseLanguageAdapter(@Nullable List<ChooseLanguageBean> data) {
        super(R.layout.item_new_choose_language,data);
    }

    public int getCurIndex(){
        return curIndex;
    }

    @Override
    public void convert(BaseViewHolder helper, @Nullable ChooseLanguageBean item) {
        helper.setText(R.id.tv_item_choose_language,item.getLanguage());
        helper.setVisible(R.id.cwsv_item_choose,item.isSelect());
        if(item.isSelect()){
            curIndex = helper.getAdapterPosition();
        }
        if(ComnUtil.getThemeType(getContext()) == 1){
            helper.setTextColorRes(R.id.tv_item_choose_language,R.color.color_121214);
            helper.setBackgroundResource(R.id.v_line,R.color.color_EDEDED);
        }
        if(ComnUtil.getThemeType(getContext()) == 2) {
            helper.setTextColorRes(R.id.tv_item_choose_language,R.color.white);
            helper.setBackgroundResource(R.id.v_line,R.color.color_121214);
        }
    }

}
