/*
 * Lists catalogs with an icon, a name and a check mark, checking the row whose id equals
 * catalogId. The icon resource name is built from a lookup map plus a theme suffix.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DicAllIDManager;
import com.ralrilor.app.noxmemory.utils.ResourceUtil;

import java.util.List;

public class MyCatalogAdapter extends BaseQuickAdapter<CatalogEvent, BaseViewHolder> {

    public String catalogId;

    public MyCatalogAdapter(List<CatalogEvent> data,String id) {
        super(R.layout.item_my_catalog, data);
        catalogId = id;

    }

    /**
     * Returns an empty string in place of null, so convert can call equals on the result without a
     * null check.
     */
    public String getCatalogId() {
        return catalogId == null?"":catalogId;
    }

    public void setCatalogId(String id) {
        catalogId = id;
    }

    @Override
    public void convert(BaseViewHolder helper, CatalogEvent item) {
        // The image name is looked up in the catalog image map by the item's category image name.
        // A missing or empty result becomes icon_other.
        String imageName = DicAllIDManager.getCatalogImgNameMap().get(item.getCategory_img_name());
        CircleWithShadedView ivSelected = helper.getView(R.id.cwdv_select);
        ivSelected.setCheck(getCatalogId().equals(item.getId()));
        if(TextUtils.isEmpty(imageName)){
            imageName = "icon_other";
        }
        // Theme type 1 appends _tw and theme type 2 appends _tb, so icon_other becomes
        // icon_other_tw under type 1. The final name is resolved to a mipmap id by ResourceUtil,
        // and under any other theme type it stays unsuffixed.
        if(ComnUtil.getThemeType(getContext()) == 1){
            imageName = imageName+"_tw";
            helper.setTextColorRes(R.id.tv_catalog_name,R.color.color_121214);
            ivSelected.setUncheckColor(R.color.color_D5D5D5);
            helper.setBackgroundResource(R.id.v_line,R.color.color_EDEDED);
        }
        if(ComnUtil.getThemeType(getContext()) == 2) {
            imageName = imageName+"_tb";
            helper.setTextColorRes(R.id.tv_catalog_name,R.color.white);
            ivSelected.setUncheckColor(R.color.white_38_percentage);
            helper.setBackgroundResource(R.id.v_line,R.color.color_121214);
        }
        helper.setImageResource(R.id.iv_icon, ResourceUtil.getMipmapbleId(imageName));
        helper.setText(R.id.tv_catalog_name, item.getEvent_catalog_name(getContext()));
        // The divider is hidden only on the last row: with five items, position 4 hides it and
        // positions 0 to 3 show it.
        helper.setVisible(R.id.v_line, helper.getAdapterPosition() != getData().size() - 1);
    }
}
