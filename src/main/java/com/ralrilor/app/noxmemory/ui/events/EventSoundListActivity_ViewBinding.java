/*
 * Butter Knife view binding for EventSoundListActivity. The one-argument constructor binds against
 * the window's decor view, and the other stores the required `rv` and `ll` views in the activity's
 * fields. unbind clears those fields and the target.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class EventSoundListActivity_ViewBinding implements Unbinder {
  public EventSoundListActivity target;

  @UiThread
  public EventSoundListActivity_ViewBinding(EventSoundListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventSoundListActivity_ViewBinding(EventSoundListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSoundListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll = null;
  }
}
