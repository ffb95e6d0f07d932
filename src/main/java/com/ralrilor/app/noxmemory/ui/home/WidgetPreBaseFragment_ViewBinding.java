/*
 * Butter Knife binding for the preview fragment's list and shadow container. It takes the
 * fragment's root view as source, fails with the quoted field name if either view is missing, and
 * nulls both on unbind.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;

public class WidgetPreBaseFragment_ViewBinding implements Unbinder {
  public WidgetPreBaseFragment target;

  @UiThread
  public WidgetPreBaseFragment_ViewBinding(WidgetPreBaseFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.wsvg = Utils.findRequiredViewAsType(source, R.id.wsvg, "field 'wsvg'", WithShadedViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetPreBaseFragment target = this.target;
    // Unbinding twice throws rather than clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.wsvg = null;
  }
}
