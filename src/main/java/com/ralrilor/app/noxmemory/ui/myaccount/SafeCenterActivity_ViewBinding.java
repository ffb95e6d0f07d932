/*
 * Looks up the SafeCenterActivity's divider view, LinearLayout and logout TextView by resource ID
 * and writes them into the activity's public fields, then nulls those fields on unbind.
 * Construction must happen on the UI thread after the layout is set, and each binding can be
 * unbound only once.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class SafeCenterActivity_ViewBinding implements Unbinder {
  public SafeCenterActivity target;

  @UiThread
  public SafeCenterActivity_ViewBinding(SafeCenterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeCenterActivity_ViewBinding(SafeCenterActivity target, View source) {
    this.target = target;

    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeCenterActivity target = this.target;
    // A second unbind fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLine = null;
    target.ll = null;
    target.tvLogout = null;
  }
}
