/*
 * Finds the seven views of UnbindPager by resource ID under the given root and assigns them to the
 * pager's public fields; unbind nulls the same fields. Each lookup throws with the quoted field
 * name if the ID is missing, and the typed lookups also throw if the view has a different class.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class UnbindPager_ViewBinding implements Unbinder {
  public UnbindPager target;

  @UiThread
  public UnbindPager_ViewBinding(UnbindPager target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // The two divider lines are fetched without a type check because their fields are declared as
    // plain View.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindPager target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.rlContainer = null;
    target.llClick = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.vLine1 = null;
    target.vLine2 = null;
  }
}
