/*
 * Shows either a list of hot search words or a list of recommended events, switching between two
 * containers according to style. setData fills both containers from response lists and tags each
 * clickable child with its index in the stored list. onClick reads that tag back and passes the
 * matching item to the registered listener, but only for the list whose container the current
 * style makes visible. Rows are recolored for theme types 1 and 2, and every clickable child goes
 * through a 300 ms debounce before onClick sees it.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.home.presenter.DiscoverSearchPresenter;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class DiscoverSearchTodaySwitchView extends LinearLayout implements OnNoxClickListener {

    public LinearLayout hotwordContainer;
    public LinearLayout recommendedContainer;
    public OnTodaySwitchClickListener clickListener;
    public ArrayList<DiscoverDataResponse.HotwordsBean> hotwords;
    public ArrayList<DiscoverDataResponse.RecommendBean.ListBean> recommended;
    /**
     * 0 selects hotwords and 1 selects recommendations; the value stays 0 until setStyle is
     * called.
     */
    public int style;

    public DiscoverSearchTodaySwitchView(Context context) {
        this(context, null);
    }

    public DiscoverSearchTodaySwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverSearchTodaySwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view__discover_search_today_switch, this);
        hotwordContainer = (LinearLayout) view.findViewById(R.id.ll_word_container);
        recommendedContainer = (LinearLayout) view.findViewById(R.id.ll_recommended_container);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // Tags are the list indices set in setData. A view without an integer tag throws here,
            // the catch swallows the exception, and only the tracking call below runs.
            int index = (int) v.getTag();
            // Both style and visibility must match, so a click from the hidden list, or with a
            // style other than 0 or 1, is dropped.
            if (style == 0 && hotwordContainer.getVisibility() == View.VISIBLE) {
                if (clickListener != null) {
                    clickListener.clickHotword(hotwords.get(index));
                }
            } else if (style == 1 && recommendedContainer.getVisibility() == View.VISIBLE) {
                if (clickListener != null) {
                    // isAdd is true when the add icon was tapped and false for the row body, which
                    // carries the same index.
                    clickListener.clickRecommended(recommended.get(index), v instanceof ImageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tracking runs after the try, so the click is recorded even when dispatch failed or was
        // dropped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(ArrayList<DiscoverDataResponse.HotwordsBean> mhotwords, ArrayList<DiscoverDataResponse.RecommendBean.ListBean> mrecommended) {
        // A null or empty list leaves that container and its stored list as they were.
        if (mhotwords != null && mhotwords.size() > 0) {
            this.hotwords = mhotwords;
            hotwordContainer.removeAllViews();
            // Hotwords are laid out two per row. Five words give rows (0,1), (2,3) and (4), and in
            // the last row the right view gets no text and no tag.
            for (int i = 0; i < mhotwords.size(); i = i + 2) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_today_word, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_word_left);
                TextView tv_right = (TextView) view.findViewById(R.id.tv_word_right);
                tv_left.setText(mhotwords.get(i).getWords());
                tv_left.setTag(i);
                int index = i + 1;
                if (index < mhotwords.size()) {
                    tv_right.setText(mhotwords.get(index).getWords());
                    tv_right.setTag(index);
                }
                // getThemeType is checked for 1 and 2 separately; any other value keeps the colors
                // from the item layout.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    tv_left.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                    tv_right.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    tv_left.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    tv_right.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                NoxClickUtils.applyGlobalDebouncing(tv_left, 300, this);
                NoxClickUtils.applyGlobalDebouncing(tv_right, 300, this);
                hotwordContainer.addView(view);
            }

        }
        if (mrecommended != null && mrecommended.size() > 0) {
            this.recommended = mrecommended;
            recommendedContainer.removeAllViews();
            for (int i = 0; i < mrecommended.size(); i++) {
                // Each row has its own try, so a failing item is skipped without adding its view.
                // Tags use i, so later rows still point at the right list entries.
                try {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_today_recommended, null);
                    ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
                    iv_add.setTag(i);
                    LinearLayout ll_recommended = (LinearLayout) view.findViewById(R.id.ll_recommended);
                    TextView tv_recommended = (TextView) view.findViewById(R.id.tv_recommended);
                    TextView tv_recommended_time = (TextView) view.findViewById(R.id.tv_recommended_time);
                    ll_recommended.setTag(i);
                    if (ComnUtil.getThemeType(getContext()) == 1) {
                        tv_recommended.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                        tv_recommended_time.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214_80_percent));
                        iv_add.setImageResource(R.mipmap.icon_discover_add_tw);
                    }
                    if (ComnUtil.getThemeType(getContext()) == 2) {
                        tv_recommended.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        tv_recommended_time.setTextColor(ContextCompat.getColor(getContext(), R.color.white_80_percentage));
                        iv_add.setImageResource(R.mipmap.icon_discover_add_tb);
                    }
                    NoxClickUtils.applyGlobalDebouncing(iv_add, 300, this);
                    NoxClickUtils.applyGlobalDebouncing(ll_recommended, 300, this);
                    tv_recommended.setText(mrecommended.get(i).getTitle());
                    // Builds the time label by converting the recommendation into a UserEvent and
                    // formatting it through UserEventImpl and EventUtil.getUniformTimeFormat.
                    UserEvent userEvent = DiscoverSearchPresenter.todayRecommended2UserEvent(mrecommended.get(i));
                    UserEventImpl userEventImpl = new UserEventImpl(userEvent, getContext());
                    String date = EventUtil.getUniformTimeFormat(getContext(), userEventImpl);
                    tv_recommended_time.setText(date);
                    recommendedContainer.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOnTodaySwitchClickListener(OnTodaySwitchClickListener maOnTodaySwitchClickListener) {
        this.clickListener = maOnTodaySwitchClickListener;
    }

    /**
     * @param mStyle 0:切换成热搜词 1：切换成推荐选项
     */
    public void setStyle(int mStyle) {
        // Any value other than 0 shows the recommended container, but onClick acts only for 1, so
        // other values show recommendations that ignore clicks.
        this.style = mStyle;
        if (mStyle == 0) {
            hotwordContainer.setVisibility(View.VISIBLE);
            recommendedContainer.setVisibility(View.GONE);
        } else {
            hotwordContainer.setVisibility(View.GONE);
            recommendedContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the list item behind a click. It is set through setOnTodaySwitchClickListener and
     * null-checked before each call.
     */
    public interface OnTodaySwitchClickListener {

        void clickHotword(DiscoverDataResponse.HotwordsBean hotwordsBean);

        void clickRecommended(DiscoverDataResponse.RecommendBean.ListBean listBean, boolean isAdd);
    }
}
