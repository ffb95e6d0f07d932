/*
 * Binds the fragment's required RecyclerView into its rv field, and sets that field back to null
 * on unbind.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class BaseThemeListFragment_ViewBinding implements Unbinder {
  public BaseThemeListFragment target;

  @UiThread
  public BaseThemeListFragment_ViewBinding(BaseThemeListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseThemeListFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
