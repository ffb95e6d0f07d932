/*
 * Binds ll and rvList of a DrinkWaterRemindActivity from its decor view. These required lookups
 * fail when an id is missing or has the wrong type. unbind() nulls both fields and throws if
 * called a second time.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class DrinkWaterRemindActivity_ViewBinding implements Unbinder {
  public DrinkWaterRemindActivity target;

  @UiThread
  public DrinkWaterRemindActivity_ViewBinding(DrinkWaterRemindActivity target) {
    // The content view must already be set, since lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrinkWaterRemindActivity_ViewBinding(DrinkWaterRemindActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrinkWaterRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.rvList = null;
  }
}
