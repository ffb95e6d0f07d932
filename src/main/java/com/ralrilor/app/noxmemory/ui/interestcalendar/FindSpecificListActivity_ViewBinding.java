/*
 * Binds four fields of the activity (rv, tvSure, cl and vLine) to views looked up by id under a
 * source view, which is the window's decor view when only the activity is given. unbind clears the
 * four fields and the activity reference.
 */
package com.ralrilor.app.noxmemory.ui.interestcalendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class FindSpecificListActivity_ViewBinding implements Unbinder {

    public FindSpecificListActivity activity;

    @UiThread
    public FindSpecificListActivity_ViewBinding(FindSpecificListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public FindSpecificListActivity_ViewBinding(FindSpecificListActivity activity, View source) {
        this.activity = activity;
        // The field-name strings appear in the exception thrown when a required view is missing or
        // has the wrong type.
        activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        activity.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        activity.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
        activity.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FindSpecificListActivity target = activity;
        // A second call to unbind finds the reference already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.rv = null;
        target.tvSure = null;
        target.cl = null;
        target.vLine = null;
    }
}
