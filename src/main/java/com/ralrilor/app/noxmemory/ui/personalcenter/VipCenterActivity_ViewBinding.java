/*
 * Links VipCenterActivity's rv and tvGoVip fields to views in its layout. The constructors look
 * each id up under a root view, with the one-argument form using the window's decor view, and
 * store the typed view straight into the activity. The lookup fails if either id is missing or has
 * the wrong type. unbind nulls both fields and the stored target.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvGoVip = Utils.findRequiredViewAsType(source, R.id.tv_go_vip, "field 'tvGoVip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvGoVip = null;
  }
}
