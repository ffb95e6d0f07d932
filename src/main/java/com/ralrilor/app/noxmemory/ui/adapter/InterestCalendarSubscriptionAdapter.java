/*
 * Binds subscription groups to rows showing the group name, its count and a network icon over a
 * left-to-right gradient background whose colours cycle by row position.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;
import com.ralrilor.app.noxmemory.utils.GlideUtils;

import java.util.List;

public class InterestCalendarSubscriptionAdapter extends BaseQuickAdapter<InterestCalendarSubscriptionResponse, BaseViewHolder> {

    // 渐变色集合
    public int[][] gradientColors = new int[][]{
            {0XFFFF738D,0XFFFF8FC4},
            {0XFF00CAA6,0XFF85EB9D},
            {0XFF768FFF,0XFF48C9FE},
            {0XFFFF7D56,0XFFFEC270},
            {0XFF977DFE,0XFFEEA5EE}};
    /**
     * Corner radius in pixels, read once in the constructor from the _42dp dimension and applied
     * to every gradient.
     */
    public int cornerRadius = 0;

    public InterestCalendarSubscriptionAdapter(Context context, List<InterestCalendarSubscriptionResponse> data) {
        super(R.layout.item_interest_calendar_subscription, data);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen._42dp);
    }

    @Override
    public void convert(BaseViewHolder helper, InterestCalendarSubscriptionResponse item) {
        helper.setText(R.id.tv_title, item.getGroupName()).setText(R.id.tv_number, String.valueOf(item.getNums()));
        ConstraintLayout clContainer = helper.getView(R.id.cl_container);
        // A new GradientDrawable is built for each bind, so rows never share a mutable drawable.
        // The colour pair is chosen by adapter position modulo the five pairs: position 7 uses 7 %
        // 5 = 2, the third pair, and the pattern repeats every five rows.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors[helper.getAdapterPosition() % gradientColors.length]);
        drawable.setCornerRadius(cornerRadius);
        clContainer.setBackground(drawable);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlideUtils.loadNetworkImage(getContext(), ivIcon, item.getGroupOuterIcon());
    }
}
