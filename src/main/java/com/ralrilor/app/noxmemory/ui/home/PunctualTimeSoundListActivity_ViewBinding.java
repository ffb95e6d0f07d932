/*
 * Binds the activity's rv and ll fields by looking up their ids in a view tree, the window's decor
 * view by default, and fails if either view is missing or of the wrong type. unbind nulls both
 * fields and the stored target.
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

public class PunctualTimeSoundListActivity_ViewBinding implements Unbinder {
  private PunctualTimeSoundListActivity target;

  @UiThread
  public PunctualTimeSoundListActivity_ViewBinding(PunctualTimeSoundListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunctualTimeSoundListActivity_ViewBinding(PunctualTimeSoundListActivity target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunctualTimeSoundListActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll = null;
  }
}
