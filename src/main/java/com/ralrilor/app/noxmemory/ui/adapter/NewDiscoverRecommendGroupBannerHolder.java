/*
 * Holds the views of one banner page with four group cards, each made of a container, a name label
 * and an icon. All of them are looked up once by id in the constructor, so
 * NewDiscoverRecommendGroupBannerAdapter can set them directly on each bind. The page layout must
 * contain all twelve ids, or the matching field stays null.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.app.noxmemory.R;

/**
 * 发现副档分组的Banner
 */
public class NewDiscoverRecommendGroupBannerHolder  extends RecyclerView.ViewHolder {

    /**
     * Card containers, in card order; the adapter toggles their visibility, sets their backgrounds
     * and attaches the click listeners to them.
     */
    public LinearLayout llRecommendGroup1;
    public LinearLayout llRecommendGroup2;
    public LinearLayout llRecommendGroup3;
    public LinearLayout llRecommendGroup4;

    /**
     * Name labels; the adapter sets their text from group names and their text color from the
     * theme.
     */
    public TextView tvRecommendGroup1;
    public TextView tvRecommendGroup2;
    public TextView tvRecommendGroup3;
    public TextView tvRecommendGroup4;

    /**
     * Icons; the adapter loads each group's outer icon URL into them through GlideUtils.
     */
    public ImageView ivRecommendGroup1;
    public ImageView ivRecommendGroup2;
    public ImageView ivRecommendGroup3;
    public ImageView ivRecommendGroup4;
    /**
     * Lookups run once per created holder, not per bind, so recycled pages reuse these references.
     */
    public NewDiscoverRecommendGroupBannerHolder(@NonNull View itemView) {
        super(itemView);
        llRecommendGroup1 = itemView.findViewById(R.id.ll_recommend_group1);
        llRecommendGroup2 = itemView.findViewById(R.id.ll_recommend_group2);
        llRecommendGroup3 = itemView.findViewById(R.id.ll_recommend_group3);
        llRecommendGroup4 = itemView.findViewById(R.id.ll_recommend_group4);

        tvRecommendGroup1 = itemView.findViewById(R.id.tv_recommend_group1);
        tvRecommendGroup2 = itemView.findViewById(R.id.tv_recommend_group2);
        tvRecommendGroup3 = itemView.findViewById(R.id.tv_recommend_group3);
        tvRecommendGroup4 = itemView.findViewById(R.id.tv_recommend_group4);

        ivRecommendGroup1 = itemView.findViewById(R.id.iv_recommend_group1);
        ivRecommendGroup2 = itemView.findViewById(R.id.iv_recommend_group2);
        ivRecommendGroup3 = itemView.findViewById(R.id.iv_recommend_group3);
        ivRecommendGroup4 = itemView.findViewById(R.id.iv_recommend_group4);
    }
}
