/*
 * Shows a bottom-sheet page with two image sources, gallery and camera, plus a blank area that
 * only closes the sheet. Each tap first dismisses the host sheet. It then checks the matching
 * permission group and posts either an open event or a PermissionEvent that describes the denial
 * state. EventBus subscribers do the actual work. The two theme hooks recolor the container,
 * labels, arrows and divider lines for dark or light mode, using views that ButterKnife binds from
 * the layout named by getLayoutId.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.Manifest;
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
import com.ralrilor.app.noxmemory.utils.permission.PermissionEvent;
import com.ralrilor.app.noxmemory.utils.permission.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

public class StaticBgImportPager extends BasePager<BaseSwitchBottomSheetFragment> {


    @BindView(R.id.iv_right1)
    public ImageView ivRight1;
    @BindView(R.id.get_from_gallery)
    public TextView getFromGallery;
    @BindView(R.id.iv_right2)
    public ImageView ivRight2;
    @BindView(R.id.get_from_camera)
    public TextView getFromCamera;
    @BindView(R.id.v_line1)
    public View vLine1;
    @BindView(R.id.v_line2)
    public View vLine2;
    @BindView(R.id.cl)
    public ConstraintLayout cl;

    public StaticBgImportPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);
        initViewByTheme();
    }


    @Override
    public int getLayoutId() {
        return R.layout.pager_static_bg_import;
    }

    /**
     * Handles all three clickable ids. The host is dismissed before any permission check, so the
     * sheet closes whatever the outcome.
     */
    @OnClick({R.id.get_from_camera, R.id.get_from_gallery, R.id.v_blank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_from_camera:
                mHost.dismiss();
                // When the group is granted, OpenCameraEvent is posted and a subscriber opens the
                // camera. Otherwise the forever-denied check runs before the plain denied check,
                // so a group in both states reports the forever case, and the early returns make
                // sure exactly one PermissionEvent is posted.
                if (PermissionUtil.check(Manifest.permission_group.CAMERA)) {
                    EventBus.getDefault().post(new OpenCameraEvent());
                } else {
                    if (PermissionUtil.isPermissionHasDeniedForever(Manifest.permission_group.CAMERA)) {
                        // Arguments as posted in this method: the first is 2 for camera and 1 for
                        // storage. The second is 2 for denied forever, 1 for denied and 0 for
                        // neither. The third is 1 in every case.
                        EventBus.getDefault().post(new PermissionEvent(2, 2, 1));
                        return;
                    }
                    if (PermissionUtil.isPermissionHasDenied(Manifest.permission_group.CAMERA)) {
                        EventBus.getDefault().post(new PermissionEvent(2, 1, 1));
                        return;
                    }
                    EventBus.getDefault().post(new PermissionEvent(2, 0, 1));
                }
                break;
            case R.id.get_from_gallery:
                mHost.dismiss();
                // Uses the same three-way ladder as the camera branch, applied to the storage
                // group with a first argument of 1.
                if (PermissionUtil.check(Manifest.permission_group.STORAGE)) {
                    EventBus.getDefault().post(new OpenAlbumEvent());
                } else {
                    if (PermissionUtil.isPermissionHasDeniedForever(Manifest.permission_group.STORAGE)) {
                        EventBus.getDefault().post(new PermissionEvent(1, 2, 1));
                        return;
                    }
                    if (PermissionUtil.isPermissionHasDenied(Manifest.permission_group.STORAGE)) {
                        EventBus.getDefault().post(new PermissionEvent(1, 1, 1));
                        return;
                    }
                    EventBus.getDefault().post(new PermissionEvent(1, 0, 1));
                }
                break;

            // The blank area posts nothing; it only closes the sheet.
            case R.id.v_blank:
                mHost.dismiss();
                break;
        }
    }

    public void setOnViewClick(View.OnClickListener onClickListener) {
    }


    /**
     * super runs first, so these settings override whatever the base class applied. Dark mode uses
     * white labels, dark-variant arrows and dark-variant dividers.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        cl.setBackgroundResource(R.drawable.shape_bs_c10_corner12);
        int bg2color = ContextCompat.getColor(getContext(), R.color.white);
        getFromGallery.setTextColor(bg2color);
        getFromCamera.setTextColor(bg2color);
        ivRight1.setImageResource(R.mipmap.icon_right_arrow_tb);
        ivRight2.setImageResource(R.mipmap.icon_right_arrow_tb);
        vLine1.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
    }

    /**
     * This is the light-mode mirror of themeBlack, using a white rounded background, near-black
     * label color and light-variant arrows and dividers.
     */
    @Override
    public void themeWhite() {
        super.themeWhite();
        cl.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int bg2color = ContextCompat.getColor(getContext(), R.color.color_121214);
        getFromGallery.setTextColor(bg2color);
        getFromCamera.setTextColor(bg2color);
        ivRight1.setImageResource(R.mipmap.icon_right_arrow_tw);
        ivRight2.setImageResource(R.mipmap.icon_right_arrow_tw);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
    }
}
