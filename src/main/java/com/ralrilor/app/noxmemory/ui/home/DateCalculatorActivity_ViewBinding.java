/*
 * Binds DateCalculatorActivity's background, pager, tab text and underline fields to views in its
 * layout through ButterKnife, and clears them again in unbind.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class DateCalculatorActivity_ViewBinding implements Unbinder {
  public DateCalculatorActivity target;

  @UiThread
  public DateCalculatorActivity_ViewBinding(DateCalculatorActivity target) {
    // Uses the activity window's decor view as the search root, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateCalculatorActivity_ViewBinding(DateCalculatorActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The underline views are looked up without a type cast because their fields are plain Views.
    target.vLeft = Utils.findRequiredView(source, R.id.v_left, "field 'vLeft'");
    target.vMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
    target.vRight = Utils.findRequiredView(source, R.id.v_right, "field 'vRight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DateCalculatorActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds its views after unbinding.
    target.ll = null;
    target.viewPager = null;
    target.tvLeft = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.vLeft = null;
    target.vMiddle = null;
    target.vRight = null;
  }
}
