/*
 * Connects StaticBgImportPager's annotated fields to views found under a given root, and routes
 * clicks on the gallery, camera and blank views to its onViewClicked. The constructor looks up
 * each id with ButterKnife's required lookups, so a missing id or a wrong view type throws during
 * binding. It keeps the three clickable views so unbind can detach their listeners. unbind clears
 * both the target's fields and those listeners, and it may run only once.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class StaticBgImportPager_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    public StaticBgImportPager target;

    /**
     * These three fields are kept only so unbind can remove the click listeners set below.
     */
    public View galleryView;
    public View cameraView;
    public View blankView;

    @UiThread
    public StaticBgImportPager_ViewBinding(StaticBgImportPager target, View source) {
        this.target = target;

        View view;
        target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_right1, "field 'ivRight1'", ImageView.class);
        target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
        // The view is looked up once as a plain View and then cast, because the same view both
        // fills the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.get_from_gallery, "field 'getFromGallery' and method 'onViewClicked'");
        target.getFromGallery = Utils.castView(view, R.id.get_from_gallery, "field 'getFromGallery'", TextView.class);
        galleryView = view;
        // DebouncingOnClickListener ignores repeat taps that arrive before it re-arms, so one
        // burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
        view = Utils.findRequiredView(source, R.id.get_from_camera, "field 'getFromCamera' and method 'onViewClicked'");
        target.getFromCamera = Utils.castView(view, R.id.get_from_camera, "field 'getFromCamera'", TextView.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
        target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
        // v_blank has no field on the target; it is looked up only to attach the click route.
        view = Utils.findRequiredView(source, R.id.v_blank, "method 'onViewClicked'");
        blankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StaticBgImportPager target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRight1 = null;
        target.ivRight2 = null;
        target.getFromGallery = null;
        target.vLine1 = null;
        target.getFromCamera = null;
        target.vLine2 = null;
        target.cl = null;

        // Listeners are removed through the stored views because the target's fields were just
        // nulled and v_blank never had a field.
        galleryView.setOnClickListener(null);
        galleryView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        blankView.setOnClickListener(null);
        blankView = null;
    }
}
