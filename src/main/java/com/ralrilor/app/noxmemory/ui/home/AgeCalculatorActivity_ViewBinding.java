/*
 * Binds the five view fields of AgeCalculatorActivity. The constructors look up each id under a
 * root view, which by default is the window's decor view, and assign the result to the matching
 * field; unbind clears the fields again. findRequiredViewAsType throws if an id is missing or has
 * the wrong type, and its message names the field.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class AgeCalculatorActivity_ViewBinding implements Unbinder {
  public AgeCalculatorActivity target;

  @UiThread
  public AgeCalculatorActivity_ViewBinding(AgeCalculatorActivity target) {
    // This form searches the whole window, so the activity's layout must already be set when it is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgeCalculatorActivity_ViewBinding(AgeCalculatorActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeCalculatorActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.rvList = null;
    target.llEmptyView = null;
    target.ivAdd = null;
    target.tvAdd = null;
  }
}
