/*
 * Binds a discover-search list that mixes seven row kinds: search-history tags, a two-tab switch,
 * weather text, section titles, recommended events, a grid of up to four tools, and followed
 * events with a remaining-days count. Each row's getItemType() value picks both its layout and the
 * convert branch, which casts the item to the matching bean. The constructor registers the
 * clickable child ids, so taps on them go to the base adapter's item-child click callback. Every
 * branch then recolours its views from ComnUtil.getThemeType, acting only on values 1 and 2.
 * createSearchHistory builds one tag view per history entry for the LV0 row.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.SearchHistoryBean;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchAttentionBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchEventBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchHistoryBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchSectionBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchSwitchBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchToolsBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchWeatherBean;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;

import java.util.Date;
import java.util.List;

public class DiscoverSearchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type values returned by each MultiItemEntity's getItemType(). Each value is paired with
     * one layout in the constructor and with one case in convert.
     */
    public static final int LV0 = 0;

    public static final int LV1 = 1;

    public static final int LV2 = 2;

    public static final int LV3 = 3;

    public static final int LV4 = 4;

    public static final int LV5 = 5;

    public static final int LV6 = 6;

    public DiscoverSearchAdapter(List<MultiItemEntity> data) {
        super(data);
        // LV0 rows hold the flex_history container that convert fills with tag views.
        addItemType(LV0, R.layout.item_discover_search_history);
        //设置搜索框和今日推荐的切换item
        addItemType(LV1, R.layout.item_discover_search_switch);
        //设置天气item
        addItemType(LV2, R.layout.item_discover_search_weather);
        //设置分组item
        addItemType(LV3, R.layout.item_new_discover_section);
        //设置今日推荐item
        addItemType(LV4, R.layout.item_today_recommended);
        // LV5 uses the common-tools footer layout with four fixed slots, ll_tool1 to ll_tool4.
        addItemType(LV5, R.layout.footer_new_discover_common_tools);
        //设置关注事件的item
        addItemType(LV6, R.layout.item_attention_event);
        // tv_recommended and v_recommended are bound in more than one row type (LV0 and LV4, LV1
        // and LV4). A click handler for such an id has to check the row's item type to tell which
        // row was tapped.
        addChildClickViewIds(R.id.ll_word, R.id.ll_recommended, R.id.iv_delete_all, R.id.tv_recommended, R.id.iv_add, R.id.ll_tool1, R.id.ll_tool2,
                R.id.ll_tool3, R.id.ll_tool4, R.id.ll_attention_event);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The cast in each branch relies on the item's class matching its type value; a mismatch
        // throws ClassCastException, which is caught only in the LV6 branch.
        switch (item.getItemType()) {
            case LV0:
                //搜索历史
                DiscoverSearchHistoryBean discoverSearchHistoryBean = (DiscoverSearchHistoryBean) item;
                FlexboxLayout layoutTags = holder.getView(R.id.flex_history);
                // Holders are recycled, so old tags are removed before the current list is added;
                // without this, tags would pile up on every rebind.
                layoutTags.removeAllViews();
                // A null history list leaves the tag area empty, and so does an empty list.
                if (discoverSearchHistoryBean.getSearchHistoryBeanList() != null) {
                    for (int i = 0; i < discoverSearchHistoryBean.getSearchHistoryBeanList().size(); i++) {
                        // One tag per entry, in list order, using the entry's search content as
                        // its text.
                        layoutTags.addView(createSearchHistory(getContext(), discoverSearchHistoryBean.getSearchHistoryBeanList().get(i).getSearchContent()));

                    }
                }

                // The theme value picks the tab text and underline colours; any value other than 1
                // or 2 leaves them as the layout defines them.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    holder.setTextColorRes(R.id.tv_word, R.color.color_121214);
                    holder.setTextColorRes(R.id.tv_recommended, R.color.color_121214);
                    holder.setBackgroundResource(R.id.v_word, R.color.color_121214);
                    holder.setBackgroundResource(R.id.v_recommended, R.color.color_121214);
                }

                if (ComnUtil.getThemeType(getContext()) == 2) {
                    holder.setTextColorRes(R.id.tv_word, R.color.white);
                    holder.setTextColorRes(R.id.tv_recommended, R.color.white);
                    holder.setBackgroundResource(R.id.v_word, R.color.color_f3a22e);
                    holder.setBackgroundResource(R.id.v_recommended, R.color.color_f3a22e);
                }
                break;

            case LV1:
                //切换效果
                DiscoverSearchSwitchBean discoverSearchSwitchBean = (DiscoverSearchSwitchBean) item;
                // Select 0 shows the underline under the word tab. Any other value, not only 1,
                // shows it under the recommended tab.
                if (discoverSearchSwitchBean.getSelect() == 0) {
                    holder.setVisible(R.id.v_word, true);
                    holder.setVisible(R.id.v_recommended, false);
                } else {
                    holder.setVisible(R.id.v_word, false);
                    holder.setVisible(R.id.v_recommended, true);
                }

                // The delete-all icon and the divider colour are swapped to the variant for the
                // current theme.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    holder.setBackgroundResource(R.id.v_line, R.color.color_EDEDED);
                    holder.setImageResource(R.id.iv_delete_all, R.mipmap.icon_delete_all_tw);
                }

                if (ComnUtil.getThemeType(getContext()) == 2) {
                    holder.setBackgroundResource(R.id.v_line, R.color.color_2A2A2B);
                    holder.setImageResource(R.id.iv_delete_all, R.mipmap.icon_delete_all_tb);
                }
                break;

            case LV2:
                //天气信息
                DiscoverSearchWeatherBean discoverSearchWeatherBean = (DiscoverSearchWeatherBean) item;
                // The title is discover_history_weather when isHistorical is true and
                // today_weather otherwise; the info text is shown as given.
                holder.setText(R.id.tv_weather_title, getContext().getString(discoverSearchWeatherBean.isHistorical() ? R.string.discover_history_weather : R.string.today_weather));
                holder.setText(R.id.tv_weather_info, discoverSearchWeatherBean.getWeatherInfo());

                if (ComnUtil.getThemeType(getContext()) == 1) {
                    holder.setTextColorRes(R.id.tv_weather_title, R.color.color_121214);
                    holder.setTextColorRes(R.id.tv_weather_info, R.color.color_121214);
                }

                if (ComnUtil.getThemeType(getContext()) == 2) {
                    holder.setTextColorRes(R.id.tv_weather_title, R.color.white);
                    holder.setTextColorRes(R.id.tv_weather_info, R.color.white);
                }
                break;

            case LV3:
                DiscoverSearchSectionBean discoverSearchSectionBean = (DiscoverSearchSectionBean) item;
                holder.setText(R.id.tv_section, discoverSearchSectionBean.getTitle());

                if (ComnUtil.getThemeType(getContext()) == 1) {
                    holder.setTextColorRes(R.id.tv_section, R.color.color_121214);
                    holder.setBackgroundResource(R.id.v_line, R.color.color_121214);
                }

                if (ComnUtil.getThemeType(getContext()) == 2) {
                    holder.setTextColorRes(R.id.tv_section, R.color.white);
                    holder.setBackgroundResource(R.id.v_line, R.color.white);
                }
                break;

            case LV4:
                DiscoverSearchEventBean discoverSearchEventBean = (DiscoverSearchEventBean) item;

                // Wraps the bean's user event so that one object feeds both the name and
                // EventUtil's uniform time string.
                UserEventImpl userEvent = new UserEventImpl(discoverSearchEventBean.getUserEvent(), getContext());

                holder.setText(R.id.tv_recommended, userEvent.getEventName());
                holder.setText(R.id.tv_recommended_time, EventUtil.getUniformTimeFormat(getContext(), userEvent));

                if (ComnUtil.getThemeType(getContext()) == 1) {
                    holder.setTextColorRes(R.id.tv_recommended, R.color.color_121214);
                    holder.setTextColorRes(R.id.tv_recommended_time, R.color.color_121214_80_percent);
                    holder.setImageResource(R.id.iv_add, R.mipmap.icon_discover_add_tw);
                }

                if (ComnUtil.getThemeType(getContext()) == 2) {
                    holder.setTextColorRes(R.id.tv_recommended, R.color.white);
                    holder.setTextColorRes(R.id.tv_recommended_time, R.color.white_3);
                    holder.setImageResource(R.id.iv_add, R.mipmap.icon_discover_add_tb);
                }
                // When isShowView is false, v_recommended becomes GONE and takes no space in the
                // row.
                holder.setGone(R.id.v_recommended, !discoverSearchEventBean.isShowView());
                break;

            case LV5:
                DiscoverSearchToolsBean discoverSearchToolsBean = (DiscoverSearchToolsBean) item;
                ImageView ivTool1 = holder.getView(R.id.iv_tool1);
                ImageView ivTool2 = holder.getView(R.id.iv_tool2);
                ImageView ivTool3 = holder.getView(R.id.iv_tool3);
                ImageView ivTool4 = holder.getView(R.id.iv_tool4);

                TextView tvTool1 = holder.getView(R.id.tv_tool1);
                TextView tvTool2 = holder.getView(R.id.tv_tool2);
                TextView tvTool3 = holder.getView(R.id.tv_tool3);
                TextView tvTool4 = holder.getView(R.id.tv_tool4);

                LinearLayout llTool1 = holder.getView(R.id.ll_tool1);
                LinearLayout llTool2 = holder.getView(R.id.ll_tool2);
                LinearLayout llTool3 = holder.getView(R.id.ll_tool3);
                LinearLayout llTool4 = holder.getView(R.id.ll_tool4);

                ImageView[] ivToolArray = new ImageView[]{ivTool1, ivTool2, ivTool3, ivTool4};
                TextView[] tvToolArray = new TextView[]{tvTool1, tvTool2, tvTool3, tvTool4};
                LinearLayout[] llToolArray = new LinearLayout[]{llTool1, llTool2, llTool3, llTool4};

                // All four slots are hidden first, so a recycled holder does not keep tools from
                // an earlier bind. setVisible(false) makes a view INVISIBLE, so hidden slots still
                // hold their place in the row.
                holder.setVisible(R.id.ll_tool1, false);
                holder.setVisible(R.id.ll_tool2, false);
                holder.setVisible(R.id.ll_tool3, false);
                holder.setVisible(R.id.ll_tool4, false);

                // Only the first four tools are shown. With six tools, indexes 4 and 5 are
                // skipped; with two tools, only ll_tool1 and ll_tool2 become visible.
                // getToolsBoxBeans() must not return null.
                for (int i = 0; i < discoverSearchToolsBean.getToolsBoxBeans().size(); i++) {
                    if (i < 4) {
                        llToolArray[i].setVisibility(View.VISIBLE);
                        // Each tool resolves its own icon resource from the Context; the text
                        // comes straight from the bean.
                        ivToolArray[i].setImageResource(discoverSearchToolsBean.getToolsBoxBeans().get(i).getResId(getContext()));
                        tvToolArray[i].setText(discoverSearchToolsBean.getToolsBoxBeans().get(i).getText());
                    }
                }

                if (ComnUtil.getThemeType(getContext()) == 1) {
                    holder.setTextColorRes(R.id.tv_section, R.color.color_121214);
                    holder.setBackgroundResource(R.id.v_section, R.color.color_121214);
                }

                if (ComnUtil.getThemeType(getContext()) == 2) {
                    holder.setTextColorRes(R.id.tv_section, R.color.white);
                    holder.setBackgroundResource(R.id.v_section, R.color.white);
                }
                break;

            case LV6:
                //显示关注事件的item
                try {
                    // The whole followed-event binding sits inside try, so any exception thrown
                    // here is only printed, and the row keeps whatever text it already had.
                    DiscoverSearchAttentionBean discoverSearchAttentionBean = (DiscoverSearchAttentionBean) item;

                    //事件结束提醒时间
                    Date endRemindDate = EventUtil.measureEndRemindDate(discoverSearchAttentionBean.getUserEvent());

                    Date endDate = EventUtil.CheckEndTime(discoverSearchAttentionBean.getUserEvent());

                    Date startDate = discoverSearchAttentionBean.getUserEvent().getEvent_datetime();

                    // interval is the event's duration in milliseconds, from its start time to the
                    // end time that CheckEndTime returns.
                    long interval = endDate.getTime() - startDate.getTime();

                    // The remaining time is the end-remind moment, minus now, minus the duration.
                    // For example, a remind at day 10, now at day 3 and a 2-day event leave 5 days
                    // of milliseconds. convertTime splits this value, and its first element is the
                    // number placed into how_many_more_days.
                    long[] time = ComnUtil.convertTime(endRemindDate.getTime() - System.currentTimeMillis() - interval);

                    // The event name is joined directly in front of the formatted text, with no
                    // separator added here.
                    String text = discoverSearchAttentionBean.getUserEvent().getEvent_name() + String.format(getContext().getString(R.string.how_many_more_days), time[0]);

                    holder.setText(R.id.tv_attention_event, text);

                    if (ComnUtil.getThemeType(getContext()) == 1) {
                        holder.setTextColorRes(R.id.tv_attention_event, R.color.color_121214);
                    }

                    if (ComnUtil.getThemeType(getContext()) == 2) {
                        holder.setTextColorRes(R.id.tv_attention_event, R.color.white);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds one wrap-content tag with 5dp side margins, a 10dp top margin, 12dp by 5dp padding
     * and 13sp text. Theme 1 or 2 picks the background shape and text colour; other theme values
     * keep the TextView defaults.
     */
    public static TextView createSearchHistory(Context context, String tag) {
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ConvertUtils.dp2px(5);
        layoutParams.rightMargin = ConvertUtils.dp2px(5);
        layoutParams.topMargin = ConvertUtils.dp2px(10);
        TextView searchHistory = new TextView(context);
        searchHistory.setLayoutParams(layoutParams);
        searchHistory.setPadding(ConvertUtils.dp2px(12), ConvertUtils.dp2px(5), ConvertUtils.dp2px(12), ConvertUtils.dp2px(5));
        searchHistory.setText(tag);
        searchHistory.setTextSize(13);

        if (ComnUtil.getThemeType(context) == 1) {
            searchHistory.setBackgroundResource(R.drawable.shape_color_f5f6f8);
            searchHistory.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
        }

        if (ComnUtil.getThemeType(context) == 2) {
            searchHistory.setBackgroundResource(R.drawable.shape_color_2a2a2b);
            searchHistory.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        return searchHistory;
    }
}
