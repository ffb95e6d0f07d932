/*
 * Binder that fills the view fields of an ExpectedAgePager from an inflated view tree and clears
 * them again. The constructor looks up each id as a required view of the expected class. unbind
 * nulls those fields and drops its target, so a second unbind throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.pager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;

public class ExpectedAgePager_ViewBinding implements Unbinder {
    public ExpectedAgePager target;

    @UiThread
    public ExpectedAgePager_ViewBinding(ExpectedAgePager target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different class, so
        // the layout must contain all five ids with these types.
        target.flClick = Utils.findRequiredViewAsType(source, R.id.fl_click, "field 'flClick'", FrameLayout.class);
        target.llCoverTop = Utils.findRequiredViewAsType(source, R.id.ll_cover_top, "field 'llCoverTop'", LinearLayout.class);
        target.llCoverBottom = Utils.findRequiredViewAsType(source, R.id.ll_cover_bottom, "field 'llCoverBottom'", LinearLayout.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WheelView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpectedAgePager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that the null check above rejects any
        // repeated call.
        this.target = null;

        target.flClick = null;
        target.llCoverTop = null;
        target.llCoverBottom = null;
        target.wv = null;
        target.rlContainer = null;
    }
}
