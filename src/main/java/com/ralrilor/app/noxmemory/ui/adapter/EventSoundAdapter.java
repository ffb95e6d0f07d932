/*
 * Binds each sound entry to a row, choosing the VIP badge, the action label, the delete icon and
 * the colours from the entry's numeric state and the current theme type. All styling is recomputed
 * in convert for every bind, so a recycled row always takes the look of its new entry.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.EventSoundListBean;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.List;

public class EventSoundAdapter extends BaseQuickAdapter<EventSoundListBean, BaseViewHolder> {

    public EventSoundAdapter(int layoutResId, List<EventSoundListBean> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    public void convert(BaseViewHolder helper, final EventSoundListBean item) {
        // The position is looked up in the backing list by the item itself, so it follows list
        // order rather than the holder position. It is used below to treat the first two entries
        // differently.
        int index = getData().indexOf(item);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvOperate = helper.getView(R.id.tv_operate);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ConstraintLayout clOperate = helper.getView(R.id.cl_operate);

        tvName.setText(item.getName());
        int state = item.getState();
        // States 3 and 4 show the VIP badge; every other state hides it.
        if (state == 3 || state == 4) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        // States 2 and 1 each get their own label; all other states, 3 and 4 included, fall
        // through to the download label.
        if (state == 2) {
            tvOperate.setText(R.string.sound_list_using);
        } else if (state == 1){
            tvOperate.setText(R.string.sound_list_use_now);
        } else {
            tvOperate.setText(R.string.sound_list_download);
        }
        // The first two entries never show the delete icon. From the third entry on, it shows only
        // for state 1 or 2: index 2 with state 1 shows it, and index 2 with state 4 hides it.
        if(index == 0 || index == 1){
            ivDelete.setVisibility(View.GONE);
        }else{
            if(state == 2 || state == 1){
                ivDelete.setVisibility(View.VISIBLE);
            }else{
                ivDelete.setVisibility(View.GONE);
            }
        }
        // Theme type 1 gets its own text colour, divider and badge image, and any other theme type
        // takes the else branch. In both branches the operate button colours follow the same 2 / 1
        // / other split as the label.
        if(ComnUtil.getThemeType(getContext()) == 1){
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_tw);
            ivVip.setImageResource(R.mipmap.icon_event_sound_vip_tw);
            if (state == 2) {
                tvOperate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                clOperate.setBackgroundResource(R.drawable.shape_colorf5f6f8_c14dp);
            } else if (state == 1) {
                tvOperate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                clOperate.setBackgroundResource(R.drawable.shape_rectangle_88d076_corner14);
            } else {
                tvOperate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                clOperate.setBackgroundResource(R.drawable.shape_rectangle_121214_corner14);
            }
        }else{
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            helper.setBackgroundResource(R.id.v_line, R.drawable.line_for_bg121214_tb);
            ivVip.setImageResource(R.mipmap.icon_event_sound_vip_tb);
            if (state == 2) {
                tvOperate.setTextColor(ContextCompat.getColor(getContext(), R.color.white_60));
                clOperate.setBackgroundResource(R.drawable.shape_2e2e2e_c14dp);
            } else if (state == 1) {
                tvOperate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                clOperate.setBackgroundResource(R.drawable.shape_rectangle_88d076_corner14);
            } else {
                tvOperate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
                clOperate.setBackgroundResource(R.drawable.shape_2e2e2e_c14dp);
            }
        }
    }

}
