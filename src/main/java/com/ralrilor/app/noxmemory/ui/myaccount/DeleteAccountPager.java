/*
 * Bottom-sheet page asking the user to confirm account deletion, hosted by a
 * BaseSwitchBottomSheetFragment held in mHost. The constructor sets the dialog texts, wires every
 * click and applies the current theme last. The bound view fields are used straight after
 * super(...), so the base constructor must already have inflated getLayoutId() and bound them.
 * Confirming dismisses the sheet and posts DeleteAccountSureEvent on the default EventBus. Cancel
 * only dismisses, and tapping the backdrop dismisses and posts UpdateWeekdaysEvent(false).
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteAccountSureEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdateWeekdaysEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountPager extends BasePager<BaseSwitchBottomSheetFragment> {

    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.v_line1)
    public View vLine1;
    @BindView(R.id.v_line2)
    public View vLine2;

    public DeleteAccountPager(@NonNull Context context, BaseSwitchBottomSheetFragment baseSwitchBottomSheetFragment, Bundle bundle) {
        super(context, baseSwitchBottomSheetFragment);


        // Tapping the backdrop closes the sheet and also posts UpdateWeekdaysEvent(false), whereas
        // the cancel button dismisses without posting any event.
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            EventBus.getDefault().post(new UpdateWeekdaysEvent(false));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Consumes clicks so they do not reach the container behind it
        llClick.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Texts and the red confirm colour are set in code, overriding whatever the shared layout
        // defines for these views.
        content.setText(R.string.logoff_content);
        tvSure.setText(R.string.sure_logoff);
        tvSure.setTextColor(ContextCompat.getColor(context,R.color.color_ff0000));
        tvCancel.setText(R.string.not_now);


        // The confirm button gets an explicit debounce interval of 500, while cancel uses the
        // helper's default. The sheet is dismissed before DeleteAccountSureEvent is posted.
        NoxClickUtils.applyGlobalDebouncing(tvSure, 500, view -> {
            mHost.dismiss();
            EventBus.getDefault().post(new DeleteAccountSureEvent());
        });

        NoxClickUtils.applyGlobalDebouncing(tvCancel, view -> {
          mHost.dismiss();
        });
        // Theme is applied only after all views above are configured.
        initViewByTheme();
    }

    /**
     * Dark theme changes backgrounds, dividers and the cancel and content text colours. tvSure's
     * text colour is left alone, so the red set in the constructor stays in both themes.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        content.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        tvSure.setBackgroundResource(R.drawable.shape_1e1e1e_no_c);
        tvCancel.setBackgroundResource(R.drawable.shape_1e1e1e_no_c);

        vLine1.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);

        tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        content.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Light counterpart of themeBlack, touching the same views; a view added to one theme method
     * needs a matching line here.
     */
    @Override
    public void themeWhite() {
        super.themeWhite();
        content.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvSure.setBackgroundResource(R.drawable.shape_white_no_c);
        tvCancel.setBackgroundResource(R.drawable.shape_white_no_c);

        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);

        tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        content.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));

    }


    /**
     * Every view bound above (rl_container, ll_click, tv_cancel, tv_sure, content, v_line1,
     * v_line2) must exist in this layout, because the binding treats each one as required.
     */
    @Override
    public int getLayoutId() {
        return R.layout.pager_event_sort_way;
    }
}
