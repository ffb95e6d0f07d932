/*
 * Shows a bottom-sheet page confirming that local calendar events were imported, with the imported
 * count, optional rotating tips and one action button. The constructor reads the count and a
 * fromPage value from the Bundle, fills the views, wires the action button and the title's left
 * button, then applies the current theme. fromPage decides both the action label and which
 * EventBus events go out. The action button posts its own event and then runs onBackPressed, which
 * dismisses the host sheet and, unless fromPage is 1, posts a page-finish and a list-reload event.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.DiscoverEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.PageFinishEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.TipsBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;
import com.ralrilor.app.noxmemory.utils.TipsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class CalendarImportSuccess extends BasePager<BaseSwitchBottomSheetFragment> {

    @BindView(R.id.title)
    public ComnTitle ctTitle;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_hint_tip)
    public TextView tvHintTip;
    @BindView(R.id.tv_action_two)
    public TextView tvActionTwo;
    @BindView(R.id.rl_tips)
    public RelativeLayout rlTips;
    @BindView(R.id.marquee_view)
    public MarqueeView<TipsBean.DataBean.TipsInnerBean> marqueeView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    /**
     * Copied from the Bundle's "fromPage" int, defaulting to 0; only the value 1 changes
     * behaviour, in the action label, the action click and onBackPressed.
     */
    public int fromPage;

    public CalendarImportSuccess(@NonNull Context context) {
        super(context);
    }

    /**
     * The bound views are used as soon as super returns, so the base constructor must have
     * inflated and bound the layout before this body runs.
     */
    public CalendarImportSuccess(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle mBundle) {
        super(context, host);
        ivImage.setImageResource(R.mipmap.icon_success);
        String localCalendarNum = mBundle.getString("local_calendar_num");
        fromPage = mBundle.getInt("fromPage", 0);
        // A missing "local_calendar_num" entry is shown as "0" in the formatted hint instead of
        // passing null into the format string.
        localCalendarNum = localCalendarNum == null ? "0" : localCalendarNum;
        tvHintTip.setText(context.getString(R.string.add_success_tip, localCalendarNum));
        // The tips row keeps its layout visibility unless tips exist for key "2"; then it is shown
        // and the marquee starts cycling that list.
        if (TipsUtils.getInstance().exists("2")) {
            rlTips.setVisibility(View.VISIBLE);
            marqueeView.startWithList(TipsUtils.getInstance().tipsInnerList("2"));
        }

        // Any other fromPage value keeps the label from the layout.
        if (fromPage == 1) {
            tvActionTwo.setText(getString(R.string.back_discover_page));
        }

        tvActionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With fromPage 1 a DiscoverEventBusBean(1) is posted, otherwise an
                // EventListReloadEvent; onBackPressed follows in both cases, so the sheet is
                // dismissed and that method's own events are posted as well.
                if (fromPage == 1) {
                    EventBus.getDefault().post(new DiscoverEventBusBean(1));
                } else {
                    EventBus.getDefault().post(new EventListReloadEvent());
                }
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The close button in the title takes the same path as a back press, with repeated taps
        // debounced by NoxClickUtils.
        NoxClickUtils.applyGlobalDebouncing(ctTitle.getHeadLeft(), v -> onBackPressed());
        initViewByTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_import_calendar_success;
    }

    /**
     * Dismisses the host sheet first, then, unless the page was opened with fromPage 1, posts
     * PageFinishEventBusBean(3) followed by an EventListReloadEvent. Returning true reports the
     * back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        mHost.dismiss();
        if (fromPage != 1) {
            EventBus.getDefault().post(new PageFinishEventBusBean(3));
            EventBus.getDefault().post(new EventListReloadEvent());
        }
        return true;
    }

    /**
     * Sets the background colours, title colour, secondary text colour and close icon for the
     * black theme; themeWhite sets the same views to its own resources, so a view styled in one
     * method needs matching handling in the other.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        ctTitle.setHeadImage(ctTitle.getHeadLeft(), R.mipmap.icon_close_tb, 0);

        int colorWhite = ContextCompat.getColor(getContext(), R.color.white);
        tvTitle.setTextColor(colorWhite);
        tvTips.setTextColor(ContextCompat.getColor(getContext(), R.color.white_80_percentage));
        tvHintTip.setTextColor(ContextCompat.getColor(getContext(), R.color.white_80_percentage));

        rlTips.setBackgroundResource(R.color.color_1e1e1f);

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        ctTitle.setHeadImage(ctTitle.getHeadLeft(), R.mipmap.icon_close_tw, 0);

        int colorBlackPrimary = ContextCompat.getColor(getContext(), R.color.color_121214);
        tvTitle.setTextColor(colorBlackPrimary);
        tvTips.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214_80_percent));
        tvHintTip.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214_80_percent));

        rlTips.setBackgroundResource(R.color.color_F5F6F8);
    }
}
