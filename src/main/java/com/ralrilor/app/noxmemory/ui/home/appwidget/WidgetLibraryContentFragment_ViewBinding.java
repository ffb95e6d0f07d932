/*
 * Finds the RecyclerView under the given root and stores it in the fragment's rv field. unbind
 * clears that field and its own target.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class WidgetLibraryContentFragment_ViewBinding implements Unbinder {
  private WidgetLibraryContentFragment target;

  @UiThread
  public WidgetLibraryContentFragment_ViewBinding(WidgetLibraryContentFragment target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetLibraryContentFragment target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
