/*
 * Binds category rows for editing: each row shows the name, an icon chosen for the current theme
 * and a divider. Taps on the delete, edit and swipe-delete views are passed to the base adapter's
 * child-click callback.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DicAllIDManager;
import com.ralrilor.app.noxmemory.utils.ResourceUtil;

import java.util.List;

public class EditClassificationAdapter extends BaseQuickAdapter<CatalogEvent, BaseViewHolder> {

    public EditClassificationAdapter(List<CatalogEvent> data) {
        super(R.layout.item_edit_classification, data);
        addChildClickViewIds(R.id.iv_delete, R.id.iv_edit, R.id.swipe_del);
    }

    @Override
    public void convert(BaseViewHolder holder, CatalogEvent catalogEvent) {
        holder.setText(R.id.tv_name, catalogEvent.getEvent_catalog_name());

        // The stored image name is mapped through DicAllIDManager's table. A name that is missing
        // from the table, or that maps to an empty value, falls back to icon_other.
        String icName = DicAllIDManager.getCatalogImgNameMap().get(catalogEvent.getCategory_img_name());
        if (TextUtils.isEmpty(icName)) {
            icName = "icon_other";
        }

        // A theme suffix is appended to the icon name, so icon_other becomes icon_other_tw under
        // theme 1. Other theme values add no suffix.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            icName = icName + "_tw";
            holder.setBackgroundResource(R.id.v_line, R.color.color_EDEDED);
            holder.setTextColorRes(R.id.tv_name, R.color.black_0);
            holder.setImageResource(R.id.iv_edit, R.mipmap.icon_modify_tw);
        }

        if (ComnUtil.getThemeType(getContext()) == 2) {
            icName = icName + "_tb";
            holder.setBackgroundResource(R.id.v_line, R.color.color_121214);
            holder.setTextColorRes(R.id.tv_name, R.color.white);
            holder.setImageResource(R.id.iv_edit, R.mipmap.icon_modify_tb);
        }

        // The composed name is looked up by name as a mipmap resource id.
        int resId = ResourceUtil.getMipmapbleId(icName);

        holder.setImageResource(R.id.iv_icon, resId);
        // The divider is made invisible only on the last row, using the holder's current adapter
        // position.
        holder.setVisible(R.id.v_line,holder.getAdapterPosition() != getData().size() - 1);
    }
}
