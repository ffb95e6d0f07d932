/*
 * Connects GuideVideoListActivity's rv and rl fields to the grid and root layout found under the
 * given view, and nulls them on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class GuideVideoListActivity_ViewBinding implements Unbinder {
    private GuideVideoListActivity target;

    @UiThread
    public GuideVideoListActivity_ViewBinding(GuideVideoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideVideoListActivity_ViewBinding(GuideVideoListActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent or the view has a different class.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideVideoListActivity target = this.target;
        // Calling unbind twice throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.rl = null;
    }
}
