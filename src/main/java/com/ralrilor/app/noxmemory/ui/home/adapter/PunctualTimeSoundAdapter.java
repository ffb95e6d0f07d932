/*
 * Binds each sound bean into a list row showing its name, description and network cover image,
 * plus an operate button. The button's label and style come from the item's integer state, and
 * states 3 and 4 also show a VIP badge. The theme type picks one of two palettes and icon sets.
 * Nothing is stored beyond the data list that BaseQuickAdapter keeps.
 */
package com.ralrilor.app.noxmemory.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundBean;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.GlideUtils;

import java.util.List;

/**
 * @Desc： 配时铃声列表适配器
 */
public class PunctualTimeSoundAdapter extends BaseQuickAdapter<PunctualTimeSoundBean, BaseViewHolder> {

    /**
     * The layout is inflated for every row by BaseQuickAdapter, so it must contain every view id
     * that convert looks up.
     */
    public PunctualTimeSoundAdapter(int layoutResId, @Nullable List<PunctualTimeSoundBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called by the base adapter for each row bound. Every visible property is set on every path,
     * so a recycled row never keeps a badge, label, colour or image from its previous item.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, PunctualTimeSoundBean item) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_description = holder.getView(R.id.tv_description);
        TextView tv_operate = holder.getView(R.id.tv_operate);
        ImageView iv_vip = holder.getView(R.id.iv_vip);
        ConstraintLayout cl_operate = holder.getView(R.id.cl_operate);
        ImageView iv = holder.getView(R.id.iv);
        ImageView iv_more = holder.getView(R.id.iv_more);
        tv_name.setText(item.getName());
        tv_description.setText(item.getDescription());
        //1：可立即使用，2：当前正在使用的，3、4：vip
        int state = item.getState();
        // The badge is set to GONE rather than left alone, because a reused row may have shown it
        // for an earlier VIP item.
        if (state == 3 || state == 4){
            iv_vip.setVisibility(View.VISIBLE);
        }else {
            iv_vip.setVisibility(View.GONE);
        }

        // Only 2 and 1 get their own labels. States 3 and 4, and any other value, fall through to
        // the download label.
        if (state == 2){
            tv_operate.setText(R.string.sound_list_using);
        }else if (state == 1){
            tv_operate.setText(R.string.sound_list_use_now);
        }else {
            tv_operate.setText(R.string.sound_list_download);
        }

        // Theme type 1 gets one set of text colours, icons and button backgrounds. Every other
        // value, not only 2, takes the else branch.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            //tw
            tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
            tv_description.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            iv_vip.setImageResource(R.mipmap.icon_event_sound_vip_tw);
            iv_more.setImageResource(R.mipmap.icon_sound_more_tw);

            // The colours follow the same three cases as the label. For example, state 3 under
            // theme 1 gets white text on the 121214 rounded shape.
            if (state == 2){
                tv_operate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                cl_operate.setBackgroundResource(R.drawable.shape_colorf5f6f8_c14dp);
            }else if (state == 1){
                tv_operate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                cl_operate.setBackgroundResource(R.drawable.shape_rectangle_88d076_corner14);
            }else {
                tv_operate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                cl_operate.setBackgroundResource(R.drawable.shape_rectangle_121214_corner14);
            }
        } else {
            //tb
            tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_description.setTextColor(ContextCompat.getColor(getContext(), R.color.white_80_percentage));
            iv_vip.setImageResource(R.mipmap.icon_event_sound_vip_tb);
            iv_more.setImageResource(R.mipmap.icon_sound_more_tb);

            // In this theme the using and download cases share one background shape and differ
            // only in text colour.
            if (state == 2){
                tv_operate.setTextColor(ContextCompat.getColor(getContext(), R.color.white_60));
                cl_operate.setBackgroundResource(R.drawable.shape_2e2e2e_c14dp);
            }else if (state == 1){
                tv_operate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                cl_operate.setBackgroundResource(R.drawable.shape_rectangle_88d076_corner14);
            }else {
                tv_operate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
                cl_operate.setBackgroundResource(R.drawable.shape_2e2e2e_c14dp);
            }
        }
        // Called on every bind, so a recycled row's cover is always replaced by the current item's
        // image.
        GlideUtils.loadNetworkImage(getContext(), iv, item.getImgSrc());
    }
}
