/*
 * Builds a two-button confirmation prompt shown inside a BaseSwitchBottomSheetFragment. The super
 * constructor inflates pager_base_prompt and binds the views; this constructor then lets the
 * subclass read its Bundle in initValue, fills the texts from the subclass getters, shows the
 * warning and description only when asked, wires the tap handlers and applies the theme.
 * Subclasses supply the texts and the onOk and onCancel actions, and need a public (Context,
 * BaseSwitchBottomSheetFragment, Bundle) constructor for the sheet's reflective creation with
 * params.
 */
package com.ralrilor.app.noxmemory.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.IThemeController;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BasePromptPager  extends BasePager<BaseSwitchBottomSheetFragment> implements IThemeController {
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_delete_prompt)
    public TextView tvDeletePrompt;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.tv_warning)
    public TextView tvWarning;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_ok)
    public TextView tvOk;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    /**
     * Hides BasePager's mContext and is set only after super returns, so it is still null while
     * the super constructor calls getLayoutId.
     */
    public Context mContext;
    public BasePromptPager(@NonNull Context mContext, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(mContext, host);
        this.mContext = mContext;
        // Runs before the text getters so they can use values read from the Bundle; subclass
        // fields set here must not have initializers, because those run after this constructor
        // returns and would overwrite them.
        initValue(bundle);
        tvDeletePrompt.setText(getDeletePromptText(mContext));
        // When showWarning is false the text is never set and GONE removes the view from layout;
        // the description follows the same rule with showDescription.
        if(showWarning()){
            tvWarning.setText(getWarningText(mContext));
            tvWarning.setVisibility(View.VISIBLE);
        }else {
            tvWarning.setVisibility(View.GONE);
        }
        if(showDescription()){
            tvDescription.setText(getDescriptionText(mContext));
            tvDescription.setVisibility(View.VISIBLE);
        }else {
            tvDescription.setVisibility(View.GONE);
        }
        tvCancel.setText(getCancelText(mContext));
        tvOk.setText(getOkText(mContext));
        // Tapping rlContainer dismisses the host sheet through setCanceledOnTouchOutside.
        rlContainer.setOnClickListener(this::setCanceledOnTouchOutside);
        // Giving llClick a handler that only reports the tap to Sensors Data makes it consume its
        // own taps instead of passing them to its parent.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        NoxClickUtils.applyGlobalDebouncing(tvOk,v -> onOk(mContext));
        NoxClickUtils.applyGlobalDebouncing(tvCancel,v -> onCancel(mContext));
        // Zero means no icon and keeps the layout's image; initViewByTheme runs afterwards, so for
        // theme 1 or 2 its delete icon replaces this one.
        if (getIconRes() != 0 ){
            ivIcon.setImageResource(getIconRes());
        }
        initViewByTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_base_prompt;
    }


    @Override
    public void initViewByTheme() {
        if (ComnUtil.getThemeType(mContext) == 1) {
            themeWhite();
        }
        if (ComnUtil.getThemeType(mContext) == 2) {
            themeBlack();
        }
    }

    @Override
    public void themeWhite() {
        int cancelTextColor = ContextCompat.getColor(mContext, R.color.color_121214);
        int warnTextColor = ContextCompat.getColor(mContext, R.color.color_121214_80_percent);
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvDeletePrompt.setTextColor(cancelTextColor);
        tvDescription.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666_80_percent));
        tvWarning.setTextColor(warnTextColor);
        tvCancel.setTextColor(cancelTextColor);
        tvCancel.setBackgroundResource(R.drawable.shape_rr_white_boder_121214);
        tvOk.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        tvOk.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        ivIcon.setImageResource(R.mipmap.icon_delete_tw);
    }

    @Override
    public void themeBlack() {
        int cancelTextColor = ContextCompat.getColor(mContext, R.color.white);
        int warnTextColor = ContextCompat.getColor(mContext, R.color.white_80_percentage);
        ivIcon.setImageResource(R.mipmap.icon_delete_tb);
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        tvDeletePrompt.setTextColor(cancelTextColor);
        tvDescription.setTextColor(ContextCompat.getColor(mContext,R.color.white_80_percentage));
        tvWarning.setTextColor(warnTextColor);
        tvCancel.setTextColor(cancelTextColor);
        tvCancel.setBackgroundResource(R.drawable.shape_2e2e2e_c20dp);
        tvOk.setBackgroundResource(R.drawable.shape_2e2e2e_c20dp);
        tvOk.setTextColor(ContextCompat.getColor(mContext,R.color.color_f3a22e));
    }

    /**
     * Receives the constructor's Bundle; BaseSwitchBottomSheetFragment uses this constructor only
     * when params were given, so a null Bundle can arrive only from direct construction.
     */
    public abstract void initValue(Bundle params);

    public abstract void onCancel(Context mContext);

    public abstract void onOk(Context mContext);

    public abstract String getDeletePromptText(Context mContext);

    /**
     * Read only when showDescription returns true, just as getWarningText is read only when
     * showWarning does.
     */
    public String getDescriptionText(Context mContext) {
        return "";
    }

    public abstract String getCancelText(Context mContext);

    public abstract String getOkText(Context mContext);

    public String getWarningText(Context mContext) {
        return "";
    }

    public boolean showWarning() {
        return false;
    }

    public boolean showDescription() {
        return false;
    }

    @DrawableRes
    public int getIconRes() {
        return 0x0;
    }

    public void setIvIconSrc(int res) {
        this.ivIcon.setImageResource(res);
    }

    public final TextView getTvDeletePrompt() {
        return tvDeletePrompt;
    }

    public final TextView getTvDescription() {
        return tvDescription;
    }

    public final TextView getTvWarning() {
        return tvWarning;
    }

    public final TextView getTvCancel() {
        return tvCancel;
    }

    public final TextView getTvOk() {
        return tvOk;
    }
    @SensorsDataInstrumented
    public void setCanceledOnTouchOutside(View v) {
        // mHost is the sheet passed to the constructor, so a pager built with a null host throws
        // NullPointerException here; the tap is reported after the dismiss.
        mHost.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
