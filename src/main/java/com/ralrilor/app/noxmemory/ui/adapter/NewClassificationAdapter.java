/*
 * Binds classification icons, drawing a circle behind the selected entry according to theme type
 * and a transparent circle behind the rest.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.NewClassificationBean;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.List;

/**
 * 功能描述：这是创建时选择分类适配器
 */
public class NewClassificationAdapter extends BaseQuickAdapter<NewClassificationBean, BaseViewHolder> {

    public NewClassificationAdapter(List<NewClassificationBean> mList){
        super(R.layout.item_new_classification,mList);
    }

    @Override
    public void convert(BaseViewHolder helper, NewClassificationBean item) {

        ImageView iv_icon_bg = helper.getView(R.id.iv_icon_bg);
        // The unselected branch always resets to the transparent circle, which clears a highlight
        // left on a recycled view. A selected row under a theme type other than 1 or 2 gets no
        // background change.
        if(item.isSelect()){
            if(ComnUtil.getThemeType(getContext()) == 2){
                iv_icon_bg.setBackgroundResource(R.drawable.shape_cirlcle_color_252525);
            }
            if(ComnUtil.getThemeType(getContext()) == 1) {
                iv_icon_bg.setBackgroundResource(R.drawable.shape_cirlcle_color_white);
            }
        }else{
            iv_icon_bg.setBackgroundResource(R.drawable.shape_cirlcle_color_transparent);
        }
        helper.setImageResource(R.id.iv_icon,item.getIconRes());
    }
}
