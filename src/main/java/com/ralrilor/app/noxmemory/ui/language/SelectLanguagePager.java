/*
 * Shows a bottom-sheet confirmation whose text depends on the int under SELECT_TYPE: 0 asks to
 * switch to the language named under LANGUAGE_NAME, 1 asks to back up and 2 asks to restore, each
 * with the NUMBER string filled in. The confirm button dismisses the host sheet and posts a
 * SelectLanguageEventBusBean with ok set and the same type, so subscribers tell the three cases
 * apart by that type. Cancel and taps on the outer container only dismiss the sheet. Theme
 * overrides recolour the card, both buttons and the two divider lines for dark or light mode.
 */
package com.ralrilor.app.noxmemory.ui.language;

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
import com.ralrilor.app.noxmemory.data.entity.bean.SelectLanguageEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SelectLanguagePager extends BasePager<BaseSwitchBottomSheetFragment> {

    /**
     * Bundle key for the language name formatted into the type-0 prompt.
     */
    public static final String LANGUAGE_NAME = "language_name";
    /**
     * Bundle key for the prompt type; a missing value reads as 0, the language prompt.
     */
    public static final String SELECT_TYPE = "type";
    /**
     * Bundle key for the string formatted into the backup and restore prompts; it is read with
     * getString, not as a number.
     */
    public static final String NUMBER = "number";
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    /**
     * Not bound by the generated binder; assigned with findViewById in the constructor.
     */
    public TextView confirmButton;
    public TextView cancelButton;
    @BindView(R.id.v_line1)
    public View vLine1;
    @BindView(R.id.v_line2)
    public View vLine2;

    @Override
    public int getLayoutId() {
        return R.layout.pager_select_language;
    }

    /**
     * The bound view fields are used straight after super returns, so they must already be bound
     * at that point.
     */
    public SelectLanguagePager(@NonNull Context context, BaseSwitchBottomSheetFragment mHost, Bundle arguments) {
        super(context, mHost);

        String languageName = arguments.getString(LANGUAGE_NAME);
        String number = arguments.getString(NUMBER);
        int selectType = arguments.getInt(SELECT_TYPE, 0);
        // Tapping the outer container closes the sheet without posting any event.
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Setting a listener makes llClick clickable, so its taps are consumed there and never
        // reach a parent's dismissing listener.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        confirmButton = (TextView) findViewById(R.id.immediately_score);
        // Confirm is debounced to 500 ms so a double tap cannot post the event twice; the sheet is
        // dismissed before posting.
        NoxClickUtils.applyGlobalDebouncing(confirmButton, 500L, v -> {
            mHost.dismiss();
            SelectLanguageEventBusBean selectLanguageEventBusBean = new SelectLanguageEventBusBean();
            selectLanguageEventBusBean.setOk(true);
            selectLanguageEventBusBean.setType(selectType);
            EventBus.getDefault().post(selectLanguageEventBusBean);
        });
        cancelButton = (TextView) findViewById(R.id.cruel_refused_to);
        // Cancel uses the default debounce interval and posts nothing.
        NoxClickUtils.applyGlobalDebouncing(cancelButton, v -> mHost.dismiss());
        // A type other than 0, 1 or 2 leaves the layout's own text and button label untouched.
        if (selectType == 0) {
            // requireNonNull makes a missing context fail here at once rather than inside format.
            content.setText(String.format(Objects.requireNonNull(getContext()).getString(R.string.set_the_language_to), languageName));
        } else if (selectType == 1) {
            content.setText(String.format(getString(R.string.dialog_backup_data_prompt), number));
            // Backup and restore replace the confirm label; the language prompt keeps the layout's
            // label.
            confirmButton.setText(getString(R.string.sure_text));
        } else if (selectType == 2){
            content.setText(String.format(getString(R.string.dialog_restore_data_prompt), number));
            confirmButton.setText(getString(R.string.sure_text));
        }

        // Runs last, after confirmButton and cancelButton have been assigned, because the theme
        // overrides below dereference both.
        initViewByTheme();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        int color = ContextCompat.getColor(getContext(), R.color.white);
        content.setTextColor(color);
        cancelButton.setTextColor(color);

        content.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        confirmButton.setBackgroundResource(R.drawable.shape_1e1e1e_no_c);
        cancelButton.setBackgroundResource(R.drawable.shape_1e1e1e_no_c);
        vLine1.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        int color = ContextCompat.getColor(getContext(), R.color.color_121214);
        content.setTextColor(color);
        cancelButton.setTextColor(color);

        content.setBackgroundResource(R.drawable.shape_bs_white_c12);
        confirmButton.setBackgroundResource(R.drawable.shape_white_no_c);
        cancelButton.setBackgroundResource(R.drawable.shape_white_no_c);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
    }
}
