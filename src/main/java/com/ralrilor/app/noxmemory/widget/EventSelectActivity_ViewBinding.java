/*
 * Fills the four view fields of EventSelectActivity by id from a root view, the window's decor
 * view by default, failing when a view is missing or of the wrong type, and clears them on unbind.
 */
package com.ralrilor.app.noxmemory.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class EventSelectActivity_ViewBinding implements Unbinder {
  public EventSelectActivity target;

  @UiThread
  public EventSelectActivity_ViewBinding(EventSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventSelectActivity_ViewBinding(EventSelectActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.cl =  Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSelectActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvSure = null;
    target.cl = null;
    target.vLine = null;
  }
}
