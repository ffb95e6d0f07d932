/*
 * Bottom-sheet page that offers two ways to create a background, static or dynamic, plus a blank
 * area that closes the sheet. Each create option posts its marker event on the default EventBus
 * and then dismisses the host; the blank area only dismisses. Clicks reach onViewClicked through
 * the view binding. The constructor applies the current theme right after the base pager is built,
 * and themeBlack and themeWhite restyle the bound views with dark or light colours, arrows and
 * dividers.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;

public class BgImportPager extends BasePager<BaseSwitchBottomSheetFragment>  {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_right1)
    public ImageView ivRight1;
    @BindView(R.id.iv_right2)
    public ImageView ivRight2;
    @BindView(R.id.tv_create_static)
    public TextView tvCreateStatic;
    @BindView(R.id.v_line1)
    public View vLine1;
    @BindView(R.id.tv_create_dynamic)
    public TextView tvCreateDynamic;
    @BindView(R.id.v_line2)
    public View vLine2;
    @BindView(R.id.cl)
    public ConstraintLayout cl;

    public BgImportPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);
        // The theme methods touch cl, the dividers, the arrow icons and both labels, so those
        // fields have to be bound by the time this runs.
        initViewByTheme();
    }

    @OnClick({R.id.tv_create_static, R.id.tv_create_dynamic, R.id.v_blank})
    public void onViewClicked(View view) {
        // Each create branch posts its event first and dismisses second; v_blank dismisses without
        // posting anything, and any other id is ignored.
        switch (view.getId()) {
            case R.id.v_blank:
                mHost.dismiss();
                break;
            case R.id.tv_create_static:
                EventBus.getDefault().post(new CreateStaticBgEvent());
                mHost.dismiss();
                break;
            case R.id.tv_create_dynamic:
                EventBus.getDefault().post(new CreateDynamicBgEvent());
                mHost.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * pager layout resource id
     *
     * @return id of resource layout
     */
    @Override
    public int getLayoutId() {
        return R.layout.pager_bg_import;
    }


    @Override
    public void themeBlack() {
        super.themeBlack();
        cl.setBackgroundResource(R.drawable.shape_bs_c10_corner12);
        // The same white colour goes to both option labels; tvTitle is not restyled here.
        int textCorlor = ContextCompat.getColor(getContext(), R.color.white);
        tvCreateDynamic.setTextColor(textCorlor);
        tvCreateStatic.setTextColor(textCorlor);
        ivRight1.setImageResource(R.mipmap.icon_right_arrow_tb);
        ivRight2.setImageResource(R.mipmap.icon_right_arrow_tb);
        vLine1.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // Light counterpart of themeBlack: a white rounded panel, dark labels, light-theme arrows
        // and plain dividers.
        cl.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int textCorlor = ContextCompat.getColor(getContext(), R.color.color_121214);
        tvCreateDynamic.setTextColor(textCorlor);
        tvCreateStatic.setTextColor(textCorlor);
        ivRight1.setImageResource(R.mipmap.icon_right_arrow_tw);
        ivRight2.setImageResource(R.mipmap.icon_right_arrow_tw);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
    }
}
