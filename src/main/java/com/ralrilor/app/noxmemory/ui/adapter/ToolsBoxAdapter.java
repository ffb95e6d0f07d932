/*
 * Binds each tool bean to a row of item_tools_box, with an icon the bean resolves and a text
 * label.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;

import java.util.List;

/** The tools list: each tool's themed icon and label. */
public class ToolsBoxAdapter extends BaseQuickAdapter<ToolsBoxBean, BaseViewHolder> {

    public ToolsBoxAdapter(List<ToolsBoxBean> data) {
        super(R.layout.item_tools_box, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ToolsBoxBean bean) {
        // bean.getResId receives the adapter's context, which it uses to pick the drawable id.
        holder.setImageResource(R.id.iv_icon, bean.getResId(getContext()))
                .setText(R.id.tv_name, bean.getText());
    }
}
