/*
 * Shows group cards in a banner in which each page holds up to four groups, taken from the page's
 * RecommendGroupBeanBannerBean list. onCreateHolder inflates the page layout into a
 * NewDiscoverRecommendGroupBannerHolder. onBindView fills as many of the four cards as the list
 * allows, hides the rest as INVISIBLE, wires clicks through bindGroupClicks and then applies the
 * theme. A click on a card goes through openGroup, which launches FindSpecificListActivity with
 * that group's name, id and remarks.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.RecommendGroupBeanBannerBean;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.interestcalendar.FindSpecificListActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The type parameter is unchecked: onBindView casts each item to RecommendGroupBeanBannerBean, so
 * the list given here must contain only those beans.
 */
public class NewDiscoverRecommendGroupBannerAdapter<T>  extends BannerAdapter<T, NewDiscoverRecommendGroupBannerHolder> {
    public NewDiscoverRecommendGroupBannerAdapter(List<T> mDatas) {
        super(mDatas);
    }

    @Override
    public NewDiscoverRecommendGroupBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the page its layout params
        // while leaving it to the banner's RecyclerView to attach the view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_discover_recommend_group_banner_item,parent,false);
        return new NewDiscoverRecommendGroupBannerHolder(itemView);
    }

    @Override
    public void onBindView(NewDiscoverRecommendGroupBannerHolder holder, T data, int position, int size) {
        Context context = holder.itemView.getContext();
        RecommendGroupBeanBannerBean bean = (RecommendGroupBeanBannerBean) data;
        // Each page's groups are read in order; card N shows list index N-1.
        List<DiscoverDataResponse.RecommendGroupBean> list = bean.getList();

        // The branches test from largest to smallest, so for example a size of 3 fails the first
        // test, passes the second, fills cards 1 to 3 and hides card 4. A size above 4 still shows
        // only the first four. The list must hold at least one group, since the final branch reads
        // index 0.
        int tempSize = list.size();
        if (tempSize>3){
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup1,list.get(0).getGroupOuterIcon());
            holder.tvRecommendGroup1.setText(list.get(0).getGroupName());
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup2,list.get(1).getGroupOuterIcon());
            holder.tvRecommendGroup2.setText(list.get(1).getGroupName());
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup3,list.get(2).getGroupOuterIcon());
            holder.tvRecommendGroup3.setText(list.get(2).getGroupName());
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup4,list.get(3).getGroupOuterIcon());
            holder.tvRecommendGroup4.setText(list.get(3).getGroupName());

            // Every branch sets all four visibilities because pages are recycled, and a card left
            // visible from a fuller page would otherwise keep its old group.
            holder.llRecommendGroup1.setVisibility(View.VISIBLE);
            holder.llRecommendGroup2.setVisibility(View.VISIBLE);
            holder.llRecommendGroup3.setVisibility(View.VISIBLE);
            holder.llRecommendGroup4.setVisibility(View.VISIBLE);
        } else if (tempSize>2){
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup1,list.get(0).getGroupOuterIcon());
            holder.tvRecommendGroup1.setText(list.get(0).getGroupName());
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup2,list.get(1).getGroupOuterIcon());
            holder.tvRecommendGroup2.setText(list.get(1).getGroupName());
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup3,list.get(2).getGroupOuterIcon());
            holder.tvRecommendGroup3.setText(list.get(2).getGroupName());

            holder.llRecommendGroup1.setVisibility(View.VISIBLE);
            holder.llRecommendGroup2.setVisibility(View.VISIBLE);
            holder.llRecommendGroup3.setVisibility(View.VISIBLE);
            holder.llRecommendGroup4.setVisibility(View.INVISIBLE);
        } else if (tempSize>1){
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup1,list.get(0).getGroupOuterIcon());
            holder.tvRecommendGroup1.setText(list.get(0).getGroupName());
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup2,list.get(1).getGroupOuterIcon());
            holder.tvRecommendGroup2.setText(list.get(1).getGroupName());

            holder.llRecommendGroup1.setVisibility(View.VISIBLE);
            holder.llRecommendGroup2.setVisibility(View.VISIBLE);
            holder.llRecommendGroup3.setVisibility(View.INVISIBLE);
            holder.llRecommendGroup4.setVisibility(View.INVISIBLE);
        }else {
            // With exactly one group only the first card is shown; its three siblings stay in the
            // layout as invisible space.
            GlideUtils.loadNetworkImage(context,holder.ivRecommendGroup1,list.get(0).getGroupOuterIcon());
            holder.tvRecommendGroup1.setText(list.get(0).getGroupName());

            holder.llRecommendGroup1.setVisibility(View.VISIBLE);
            holder.llRecommendGroup2.setVisibility(View.INVISIBLE);
            holder.llRecommendGroup3.setVisibility(View.INVISIBLE);
            holder.llRecommendGroup4.setVisibility(View.INVISIBLE);
        }


        //分组点击事件
        bindGroupClicks(list, holder);

        // All four cards are themed, including hidden ones, so a recycled page that later shows
        // them already has matching colors.
        if (ComnUtil.getThemeType(context) == 1) {
            holder.llRecommendGroup1.setBackgroundResource(R.mipmap.bg_recommend_group_tw);
            holder.llRecommendGroup2.setBackgroundResource(R.mipmap.bg_recommend_group_tw);
            holder.llRecommendGroup3.setBackgroundResource(R.mipmap.bg_recommend_group_tw);
            holder.llRecommendGroup4.setBackgroundResource(R.mipmap.bg_recommend_group_tw);
            holder.tvRecommendGroup1.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
            holder.tvRecommendGroup2.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
            holder.tvRecommendGroup3.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
            holder.tvRecommendGroup4.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
        }

        if (ComnUtil.getThemeType(context) == 2) {
            holder.llRecommendGroup1.setBackgroundResource(R.mipmap.bg_recommend_group_tb);
            holder.llRecommendGroup2.setBackgroundResource(R.mipmap.bg_recommend_group_tb);
            holder.llRecommendGroup3.setBackgroundResource(R.mipmap.bg_recommend_group_tb);
            holder.llRecommendGroup4.setBackgroundResource(R.mipmap.bg_recommend_group_tb);
            holder.tvRecommendGroup1.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvRecommendGroup2.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvRecommendGroup3.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvRecommendGroup4.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Attaches a click listener to each card that has a group. Each listener captures the list and
     * a fixed index and reads the group only when the card is clicked.
     */
    public final void bindGroupClicks(List<DiscoverDataResponse.RecommendGroupBean> list, NewDiscoverRecommendGroupBannerHolder holder) {
        int tempSize = list.size();
        // The checks are independent ifs, not else-ifs, so every card below the list size gets a
        // listener; a size of 2 sets cards 2 and 1 only.
        if (tempSize>3){
            // Listeners are registered through NoxClickUtils.applyGlobalDebouncing rather than
            // setOnClickListener directly.
            NoxClickUtils.applyGlobalDebouncing(holder.llRecommendGroup4, new OnNoxClickListener() {
                @Override
                public void onClick(View view) {
                    openGroup(view.getContext(),list.get(3));


                }
            });
        }

        if (tempSize>2){
            NoxClickUtils.applyGlobalDebouncing(holder.llRecommendGroup3, new OnNoxClickListener() {
                @Override
                public void onClick(View view) {
                    openGroup(view.getContext(),list.get(2));

                }
            });
        }

        if (tempSize>1){
            NoxClickUtils.applyGlobalDebouncing(holder.llRecommendGroup2, new OnNoxClickListener() {
                @Override
                public void onClick(View view) {
                    openGroup(view.getContext(),list.get(1));

                }
            });
        }



        if (tempSize>0){
            NoxClickUtils.applyGlobalDebouncing(holder.llRecommendGroup1, new OnNoxClickListener() {
                @Override
                public void onClick(View view) {
                    openGroup(view.getContext(),list.get(0));
                }
            });
        }
    }

    /**
     * Passes the group's name, id and remarks to FindSpecificListActivity, using the clicked
     * view's context so the launch starts from the screen that hosts the banner.
     */
    public final void openGroup(Context context, DiscoverDataResponse.RecommendGroupBean recommendGroupBean) {
        FindSpecificListActivity.launchActivity(context,recommendGroupBean.getGroupName(),recommendGroupBean.getId(),recommendGroupBean.getGroupRemarks());
    }


}
