/*
 * Binds subscription calendar groups into cards. The first card gets a positive top margin and
 * later cards a negative one. Each card's icon, title, issuer line and remarks are then filled
 * from the response, and the card is styled for the theme type. Icons are loaded from the network
 * through GlideUtils with the item view's context.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.GlideUtils;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;

import java.util.List;

public class HomeDiscoverAdapter extends BaseQuickAdapter<InterestCalendarSubscriptionResponse, BaseViewHolder> {

    public HomeDiscoverAdapter(int layoutResId, List<InterestCalendarSubscriptionResponse> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, InterestCalendarSubscriptionResponse item) {
        FrameLayout flRoot = helper.getView(R.id.fl_root);
        // The position comes from indexOf on the data list. The cast needs fl_root to carry
        // RecyclerView.LayoutParams; otherwise it throws ClassCastException. Index 0 gets a 6dp
        // top margin and every other card gets −6dp, which pulls each later card up by that amount
        // over the card above.
        if(getData().indexOf(item) == 0){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) flRoot.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(getContext(),6.0F);
            flRoot.setLayoutParams(layoutParams);
        }else{
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) flRoot.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(getContext(),-6.0F);
            flRoot.setLayoutParams(layoutParams);
        }
        WithShadedViewGroup withShadedViewGroup = helper.getView(R.id.wsvg);
        FrameLayout fl = helper.getView(R.id.fl);
        ImageView iv = helper.getView(R.id.iv);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvAuthor = helper.getView(R.id.tv_author);
        TextView tvContent = helper.getView(R.id.tv_content);
        GlideUtils.loadNetworkImage(helper.itemView.getContext(), iv, item.getGroupOuterIcon());
        tvTitle.setText(item.getGroupName());
        // A null issuer name falls back to the official string, so the line reads as the issuer
        // label followed directly by that text. An empty but non-null name shows the label alone.
        if (item.getIssuerName() == null) {
            tvAuthor.setText(String.format("%s%s",getContext().getString(R.string.issuer),getContext().getString(R.string.official)));
        }else{
            tvAuthor.setText(String.format("%s%s",getContext().getString(R.string.issuer),item.getIssuerName()));
        }
        tvContent.setText(item.getGroupRemarks());
        // Theme types 1 and 2 each restyle the card background, the shadow colour, the four text
        // views, the add icon and the subscription button. For any other theme type neither block
        // runs, so the row keeps whatever styling it already had.
        if(ComnUtil.getThemeType(getContext()) == 1){
            fl.setBackgroundResource(R.drawable.shape_rectangle_white_corner5);
            withShadedViewGroup.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_121214_8_percent));
            helper.setTextColorRes(R.id.tv_title, R.color.color_121214);
            helper.setTextColorRes(R.id.tv_author, R.color.color_121214);
            helper.setTextColorRes(R.id.tv_content, R.color.color_121214);
            helper.setTextColorRes(R.id.tv_add, R.color.color_121214);
            helper.setImageResource(R.id.iv_add, R.mipmap.icon_add_tw);
            helper.setBackgroundResource(R.id.ll_subscription, R.drawable.shape_rectangle_white_boder121214_c18);
        }
        if(ComnUtil.getThemeType(getContext()) == 2){
            fl.setBackgroundResource(R.drawable.shape_rectangle_white11_corner5);
            withShadedViewGroup.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
            helper.setTextColorRes(R.id.tv_title, R.color.white);
            helper.setTextColorRes(R.id.tv_author, R.color.white);
            helper.setTextColorRes(R.id.tv_content, R.color.white);
            helper.setTextColorRes(R.id.tv_add, R.color.white);
            helper.setImageResource(R.id.iv_add, R.mipmap.icon_add_tb);
            helper.setBackgroundResource(R.id.ll_subscription, R.drawable.shape_rectangle_white14_c18);
        }
    }

    public void setIsDefaultTheme(boolean isDefaultTheme){
    }
}
