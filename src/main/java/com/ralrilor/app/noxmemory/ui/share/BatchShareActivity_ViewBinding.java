/*
 * Fills the four @BindView fields of BatchShareActivity with views looked up by id under a root
 * view, and sets them back to null in unbind.
 */
package com.ralrilor.app.noxmemory.ui.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class BatchShareActivity_ViewBinding implements Unbinder {
  private BatchShareActivity target;

  @UiThread
  public BatchShareActivity_ViewBinding(BatchShareActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchShareActivity_ViewBinding(BatchShareActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    // Found without a type check because the field is a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchShareActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the bindings count as released even while they are being
    // nulled.
    this.target = null;

    target.rv = null;
    target.tvSure = null;
    target.cl = null;
    target.vLine = null;
  }
}
