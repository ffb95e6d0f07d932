/*
 * Connects a fragment's view tree to NewDiscoverPageFragment's search bar, list and layout fields,
 * and unbind releases them. Each lookup requires the view to exist with the expected type, and the
 * binding holds the fragment until unbind is called.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class NewDiscoverPageFragment_ViewBinding implements Unbinder {
    public NewDiscoverPageFragment target;

    /**
     * This is the only constructor, so the caller must pass the inflated root view that holds
     * these ids.
     */
    @UiThread
    public NewDiscoverPageFragment_ViewBinding(NewDiscoverPageFragment target, View source) {
        this.target = target;

        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        // The RecyclerView is bound like the plain views; setting its adapter and layout manager
        // happens elsewhere.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDiscoverPageFragment target = this.target;
        // Guards against a second unbind; after the first call target is null and the fields below
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll = null;
        target.llSearch = null;
        target.rv = null;
        target.ivSearch = null;
        target.tvSearch = null;
    }
}
