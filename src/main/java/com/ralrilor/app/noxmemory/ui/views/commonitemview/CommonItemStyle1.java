/*
 * First CommonItemView layout: inflates a label, description, CircleWithShadedView and end icon
 * into the item view. It then copies the item's label, description and text sizes into them.
 * Getters return null until initView has run.
 */
package com.ralrilor.app.noxmemory.ui.views.commonitemview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

public class CommonItemStyle1 implements CommonItemStyle {

    private CommonItemView itemView;

    private View viewRoot;
    private TextView tvLabel;
    private TextView tvDescription;
    private CircleWithShadedView cwsvNew;
    private ImageView ivEnd;


    public CommonItemStyle1(CommonItemView commonItemView) {
        itemView = commonItemView;
    }


    public CircleWithShadedView getCwsvNew() {
        return cwsvNew;
    }

    public ImageView getIvEnd() {
        return ivEnd;
    }


    public TextView getTvDescription() {
        return tvDescription;
    }

    public TextView getTvLabel() {
        return tvLabel;
    }

    public View getViewRoot() {
        return viewRoot;
    }

    @Override
    public void initView() {
        // With attachToRoot true, inflate returns the item view itself, so viewRoot is the
        // CommonItemView, not the layout's top view.
        viewRoot = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_common_item_style1, itemView, true);
        if (ComnUtil.hasRipple()) {
            // The ripple background is set only when ComnUtil.hasRipple() is true; otherwise the
            // item keeps its existing background.
            itemView.setBackgroundResource(R.drawable.item_ripple);
        }
        tvLabel = viewRoot.findViewById(R.id.tv_label);
        cwsvNew = viewRoot.findViewById(R.id.cwsv_new);
        tvDescription = viewRoot.findViewById(R.id.tv_description);
        ivEnd = viewRoot.findViewById(R.id.iv_end);

        tvLabel.setText(itemView.getLabelText());
        tvDescription.setText(itemView.getDescriptionText());
        // CommonItemView stores sizes in sp, and setTextSize(float) reads its argument as sp.
        tvLabel.setTextSize(itemView.getLabelTextSize());
        tvDescription.setTextSize(itemView.getDescriptionTextSize());
    }


}
