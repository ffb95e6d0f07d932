/*
 * Binds the fragment's ll and rv fields from the given root view; unbind nulls both fields and
 * drops the target, and a second unbind throws IllegalStateException.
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

public class ToolsBoxFragment_ViewBinding implements Unbinder {
  public ToolsBoxFragment target;

  @UiThread
  public ToolsBoxFragment_ViewBinding(ToolsBoxFragment target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsBoxFragment target = this.target;
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.rv = null;
  }
}
