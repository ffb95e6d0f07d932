/*
 * Looks up the repeat-type list by id in the given view tree and stores it in the activity's
 * classifyList field; the one-argument constructor searches the window's decor view. unbind nulls
 * that field and throws if the bindings were already cleared.
 */
package com.ralrilor.app.noxmemory.ui.holiday;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class SelectRepeatTypeActivity_ViewBinding implements Unbinder {
  private SelectRepeatTypeActivity activity;

  @UiThread
  public SelectRepeatTypeActivity_ViewBinding(SelectRepeatTypeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SelectRepeatTypeActivity_ViewBinding(SelectRepeatTypeActivity activity, View source) {
    this.activity = activity;

    // Throws IllegalStateException if the layout has no view with this id or if that view is not a
    // RecyclerView.
    activity.classifyList = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'classifyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRepeatTypeActivity target = this.activity;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.classifyList = null;
  }
}
