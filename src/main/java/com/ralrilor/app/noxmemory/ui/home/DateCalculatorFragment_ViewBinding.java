/*
 * Connects DateCalculatorFragment's annotated fields to the views of its inflated layout and
 * releases them again. The constructor looks up each id under the given root view and assigns it,
 * throwing if an id is missing or has the wrong type. unbind clears both the fields and its own
 * reference.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;

public class DateCalculatorFragment_ViewBinding implements Unbinder {
  private DateCalculatorFragment target;

  @UiThread
  public DateCalculatorFragment_ViewBinding(DateCalculatorFragment target, View source) {
    this.target = target;

    target.ctUp = Utils.findRequiredViewAsType(source, R.id.ct_up, "field 'ctUp'", ComnTitle.class);
    target.ctDown = Utils.findRequiredViewAsType(source, R.id.ct_down, "field 'ctDown'", ComnTitle.class);
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateCalculatorFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctUp = null;
    target.ctDown = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.rlDate = null;
    target.tvDate = null;
    target.tvTimes = null;
    target.tvUnit = null;
  }
}
