/*
 * Fills AddDailyHabitRemindActivity's root layout and recycler view fields from the layout by id,
 * and nulls them on unbind. A lookup throws if an id is missing or has the wrong view type, and
 * the one-argument constructor searches the window's decor view.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class AddDailyHabitRemindActivity_ViewBinding implements Unbinder {
  public AddDailyHabitRemindActivity activity;

  @UiThread
  public AddDailyHabitRemindActivity_ViewBinding(AddDailyHabitRemindActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddDailyHabitRemindActivity_ViewBinding(AddDailyHabitRemindActivity activity,
      View source) {
    this.activity = activity;

    activity.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDailyHabitRemindActivity activity = this.activity;
    // A second unbind throws, because the reference was cleared by the first one.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ll = null;
    activity.rv = null;
  }
}
