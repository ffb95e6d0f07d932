/*
 * Binds a mixed discover feed in which each entity's item type picks one of five layouts. The
 * entity's real entity is then cast to what that layout needs: a section title String, a
 * recommended event bean, a Pair of groups, a list of banner pages, or nothing for a divider. The
 * constructor registers each type with its layout, and convert switches on the holder's view type
 * to fill text, images and theme colors. Every branch reads ComnUtil.getThemeType and applies dark
 * color resources for type 1 and white ones for type 2. Any other value leaves the views as the
 * layout or an earlier binding left them, because holders are reused.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.RecommendGroupBeanBannerBean;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.NewDiscoverMultiEntity;
import com.ralrilor.app.noxmemory.ui.home.presenter.DiscoverSearchPresenter;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class NewDiscoverAdapter extends BaseMultiItemQuickAdapter<NewDiscoverMultiEntity, BaseViewHolder> {

    /**
     * Item types that each NewDiscoverMultiEntity must report; every value used by the data needs
     * a matching addItemType registration in the constructor.
     */
    public static final int SECTION = 1;
    public static final int RECOMMEND = 2;
    public static final int FIND_GROUP = 3;
    public static final int BANNER = 4;
    public static final int LINE = 5;


    public NewDiscoverAdapter(List<NewDiscoverMultiEntity> data) {
        super(data);
        // Each registration maps one item type to the layout inflated for holders of that type, so
        // convert can find the view ids it expects for that type.
        addItemType(SECTION, R.layout.item_new_discover_section);
        addItemType(RECOMMEND, R.layout.item_today_recommended);
        addItemType(FIND_GROUP, R.layout.item_new_discover_recommend_group);
        addItemType(BANNER, R.layout.item_new_discover_recommend_group_banner);
        addItemType(LINE, R.layout.item_new_discover_line1);

    }

    @Override
    public void convert(BaseViewHolder helper, NewDiscoverMultiEntity item) {
        // The holder's view type equals the entity's item type, so each cast below relies on the
        // entity for that type carrying the matching real entity; any other pairing throws
        // ClassCastException.
        switch (helper.getItemViewType()) {
            case SECTION:
                String section = (String) item.getRealEntity();
                helper.setText(R.id.tv_section, section);  // 设置实体类数据

                // The theme is re-read for each bind rather than cached, so a rebind after a theme
                // change picks up the new colors.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    helper.setBackgroundResource(R.id.v_line, R.color.color_121214);
                    helper.setTextColorRes(R.id.tv_section, R.color.color_121214);

                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    helper.setBackgroundResource(R.id.v_line, R.color.white);
                    helper.setTextColorRes(R.id.tv_section, R.color.white);
                }
                break;
            case RECOMMEND:
                // A recommended item is converted into a UserEvent and wrapped in UserEventImpl,
                // so its time text comes from EventUtil.getUniformTimeFormat rather than from a
                // field of the bean.
                DiscoverDataResponse.RecommendBean.ListBean realEntity = (DiscoverDataResponse.RecommendBean.ListBean) item.getRealEntity();
                helper.setText(R.id.tv_recommended, realEntity.getTitle());
                UserEvent userEvent = DiscoverSearchPresenter.todayRecommended2UserEvent(realEntity);
                UserEventImpl userEventImpl = new UserEventImpl(userEvent, getContext());
                String uniformTimeFormat = EventUtil.getUniformTimeFormat(getContext(), userEventImpl);
                helper.setText(R.id.tv_recommended_time, uniformTimeFormat);
                // setGone with true hides the separator view, so only the last recommended item
                // shows none below it.
                helper.setGone(R.id.v_recommended, item.isLast());
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    helper.setImageResource(R.id.iv_add, R.mipmap.icon_discover_add_tw);
                    helper.setTextColorRes(R.id.tv_recommended, R.color.color_121214);
                    helper.setTextColorRes(R.id.tv_recommended_time, R.color.color_121214_80_percent);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    helper.setImageResource(R.id.iv_add, R.mipmap.icon_discover_add_tb);
                    helper.setTextColorRes(R.id.tv_recommended, R.color.white);
                    helper.setTextColorRes(R.id.tv_recommended_time, R.color.white_80_percentage);
                }


                break;
            case FIND_GROUP:
                // The pair lays out two groups in one row; pair.first is dereferenced and so must
                // be non-null, while pair.second may be null for a row with a single group.
                Pair<DiscoverDataResponse.RecommendGroupBean, DiscoverDataResponse.RecommendGroupBean> pair = (Pair<DiscoverDataResponse.RecommendGroupBean, DiscoverDataResponse.RecommendGroupBean>) item.getRealEntity();

                helper.setText(R.id.tv_recommend_group1, pair.first.getGroupName());
                ImageView iv_recommend_group1 = helper.getView(R.id.iv_recommend_group1);
                GlideUtils.loadNetworkImage(helper.itemView.getContext(), iv_recommend_group1, pair.first.getGroupOuterIcon());

                // Both branches set the second slot's visibility because a reused holder may still
                // show a group from an earlier row; INVISIBLE, unlike GONE, keeps the slot's space
                // in the layout.
                if (pair.second != null) {
                    helper.getView(R.id.ll_recommend_group2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_recommend_group2, pair.second.getGroupName());
                    ImageView iv_recommend_group2 = helper.getView(R.id.iv_recommend_group2);
                    GlideUtils.loadNetworkImage(helper.itemView.getContext(), iv_recommend_group2, pair.second.getGroupOuterIcon());
                } else {
                    helper.getView(R.id.ll_recommend_group2).setVisibility(View.INVISIBLE);
                }


                // Both slots are themed even when the second is invisible, so it already has the
                // right colors if a later binding makes it visible.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    helper.setBackgroundResource(R.id.ll_recommend_group1, R.mipmap.bg_recommend_group_tw);
                    helper.setTextColorRes(R.id.tv_recommend_group1, R.color.color_121214);

                    helper.setBackgroundResource(R.id.ll_recommend_group2, R.mipmap.bg_recommend_group_tw);
                    helper.setTextColorRes(R.id.tv_recommend_group2, R.color.color_121214);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    helper.setBackgroundResource(R.id.ll_recommend_group1, R.mipmap.bg_recommend_group_tb);
                    helper.setTextColorRes(R.id.tv_recommend_group1, R.color.white);

                    helper.setBackgroundResource(R.id.ll_recommend_group2, R.mipmap.bg_recommend_group_tb);
                    helper.setTextColorRes(R.id.tv_recommend_group2, R.color.white);
                }

                break;
            case BANNER:
                // A fresh banner adapter is built for each bind from the list of pages; the false
                // argument to setAdapter turns off infinite looping, and isAutoLoop(false) stops
                // automatic paging.
                List<RecommendGroupBeanBannerBean> data = (List<RecommendGroupBeanBannerBean>) item.getRealEntity();
                Banner banner = helper.getView(R.id.banner);
                banner.setAdapter(new NewDiscoverRecommendGroupBannerAdapter(data), false);
                banner.setIndicator(new CircleIndicator(getContext()));
                banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
                // dp2px scales density-independent sizes to pixels, so on a screen with density
                // 3.0 the 6dp indicator dots become 18 by 18 pixels.
                banner.setIndicatorWidth(ConvertUtils.dp2px(6), ConvertUtils.dp2px(6));
                banner.setIndicatorSpace(ConvertUtils.dp2px(8));
                banner.setIndicatorMargins(new IndicatorConfig.Margins(ConvertUtils.dp2px(4)));
                banner.isAutoLoop(false);
                // Theme type 1 uses a solid selected dot with a 20 percent variant of the same
                // color for the others; type 2 does the same in white.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    banner.setIndicatorSelectedColorRes(R.color.color_121214);
                    banner.setIndicatorNormalColorRes(R.color.color_121214_20_percent);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    banner.setIndicatorSelectedColorRes(R.color.white);
                    banner.setIndicatorNormalColorRes(R.color.white_20_percentage);
                }
                break;
            // The divider carries no data; only its drawable changes with the theme.
            case LINE:
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    helper.setBackgroundResource(R.id.v_line, R.drawable.line_tw);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    helper.setBackgroundResource(R.id.v_line, R.drawable.line_bg_080808);
                }
                break;
            default:
        }
    }
}
