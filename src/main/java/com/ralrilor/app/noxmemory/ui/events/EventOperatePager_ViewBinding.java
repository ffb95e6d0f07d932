/*
 * Butter Knife binder that fills the pager's seven view fields from the given root by id. The two
 * divider lines are looked up as plain Views and the rest are cast to their layout types. unbind
 * nulls those fields and the back-reference, and throws IllegalStateException if it is called
 * again.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class EventOperatePager_ViewBinding implements Unbinder {
    public EventOperatePager target;

    @UiThread
    public EventOperatePager_ViewBinding(EventOperatePager target, View source) {
        this.target = target;

        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
        target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
        // The divider fields are typed View, so the lookup needs no class check.
        target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EventOperatePager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the null check above.
        this.target = null;

        target.rlContainer = null;
        target.llClick = null;
        target.tvTheme = null;
        target.vLine1 = null;
        target.tvEdit = null;
        target.vLine2 = null;
        target.tvShare = null;
    }
}
