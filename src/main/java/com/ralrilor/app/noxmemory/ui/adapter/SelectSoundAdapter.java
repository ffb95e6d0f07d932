/*
 * Binds each sound bean to a row showing its name, with the check mark shown only on the selected
 * bean.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.SelectSoundBean;

import java.util.List;

/** Sound choices of an event: the name, and a check mark on the selected one. */
public class SelectSoundAdapter extends BaseQuickAdapter<SelectSoundBean, BaseViewHolder> {

    public SelectSoundAdapter(List<SelectSoundBean> data) {
        super(R.layout.item_select_sound, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SelectSoundBean bean) {
        // setVisible(false) makes the mark INVISIBLE rather than GONE, so unchecked rows keep the
        // same layout; a new selection shows only after the beans change and the rows are bound
        // again.
        holder.setText(R.id.tv_sound_name, bean.getSoundName())
                .setVisible(R.id.iv_select, bean.isSelect());
    }
}
