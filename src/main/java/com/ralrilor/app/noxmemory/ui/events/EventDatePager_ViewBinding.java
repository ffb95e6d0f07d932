/*
 * Butter Knife binder that looks up each of the pager's nine views by id in the given root view
 * and stores it in the matching field. findRequiredViewAsType fails with the field name in its
 * message if a view is missing or has the wrong type. unbind clears those fields and the
 * back-reference; it may run only once, and a second call throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class EventDatePager_ViewBinding implements Unbinder {
    public EventDatePager pager;

    @UiThread
    public EventDatePager_ViewBinding(EventDatePager pager1, View view) {
        pager = pager1;
        pager1.rlContainer = Utils.findRequiredViewAsType(view, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        pager1.llClick = Utils.findRequiredViewAsType(view, R.id.ll_click, "field 'llClick'", LinearLayout.class);
        pager1.llSwitch = Utils.findRequiredViewAsType(view, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
        pager1.flSelector = Utils.findRequiredViewAsType(view,R.id.fl_selector, "field 'flSelector'", FrameLayout.class);
        pager1.tvToday = Utils.findRequiredViewAsType(view, R.id.tv_today, "field 'tvToday'", TextView.class);
        pager1.tvComplete = Utils.findRequiredViewAsType(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        pager1.tvGregorian = Utils.findRequiredViewAsType(view, R.id.tv_gregorian, "field 'tvGregorian'", TextView.class);
        pager1.tvLunar = Utils.findRequiredViewAsType(view, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
        pager1.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EventDatePager pager1 = pager;
        if (pager1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The back-reference is cleared before the fields, so the null check above catches any
        // later call.
        pager = null;
        pager1.rlContainer = null;
        pager1.llClick = null;
        pager1.llSwitch = null;
        pager1.flSelector = null;
        pager1.tvToday = null;
        pager1.tvComplete = null;
        pager1.tvGregorian = null;
        pager1.tvLunar = null;
        pager1.tvTime = null;
    }
}
