/*
 * Binds the activity's rv, tvSure and llProtocol fields to views found by id under a root view,
 * failing if a view is missing or of the wrong type. unbind nulls those fields and the target, so
 * a second call throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class ImportShareActivity_ViewBinding implements Unbinder {
  public ImportShareActivity target;

  @UiThread
  public ImportShareActivity_ViewBinding(ImportShareActivity target) {
    // Uses the window's decor view as root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportShareActivity_ViewBinding(ImportShareActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvSure = null;
    target.llProtocol = null;
  }
}
