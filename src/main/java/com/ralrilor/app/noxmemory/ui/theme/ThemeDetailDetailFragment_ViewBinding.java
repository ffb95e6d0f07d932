/*
 * Attaches the fragment's two annotated fields, flCb and rv, to views in the inflated layout and
 * detaches them again. The constructor fills both with typed required lookups on source. unbind
 * clears both fields and the stored target.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class ThemeDetailDetailFragment_ViewBinding implements Unbinder {
  public ThemeDetailDetailFragment target;

  @UiThread
  public ThemeDetailDetailFragment_ViewBinding(ThemeDetailDetailFragment target, View source) {
    this.target = target;

    target.flCb = Utils.findRequiredViewAsType(source, R.id.fl_cb, "field 'flCb'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCb = null;
    target.rv = null;
  }
}
