/*
 * Binds CallActivity's single view field, callRecy, by finding R.id.call_recy under a source view;
 * the one-argument constructor uses the window's decor view as that source. unbind clears the
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.call;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  @UiThread
  public CallActivity_ViewBinding(CallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    // A required binding: it throws if call_recy is missing from the source view or is not a
    // RecyclerView.
    target.callRecy = Utils.findRequiredViewAsType(source, R.id.call_recy, "field 'callRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callRecy = null;
  }
}
