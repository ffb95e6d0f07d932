/*
 * Binds the guide activity's views to its fields and later releases them. The constructors look up
 * each view by resource id under a root view, cast it to the declared class and store it in the
 * matching activity field. The single-argument constructor uses the window's decor view as that
 * root. unbind() sets every one of those fields back to null and may succeed only once per
 * binding. Binding must happen after the activity's layout is in place, and unbind() must come
 * before the activity is discarded if view references should not outlive it.
 */
package com.ralrilor.app.noxmemory.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;

public class NewbieGuideActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs. A null value here is what marks the bindings as
   * already cleared.
   */
  public NewbieGuideActivity target;

  @UiThread
  public NewbieGuideActivity_ViewBinding(NewbieGuideActivity target) {
    // The decor view contains the content view, so the lookups below only succeed once the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewbieGuideActivity_ViewBinding(NewbieGuideActivity target, View source) {
    this.target = target;

    // With ButterKnife's findRequiredViewAsType, the lookup throws if the id is absent under
    // source or the view is not the given class. The quoted text names the field in that error
    // message.
    target.rlNext = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlNext'", RelativeLayout.class);
    target.cwdvNext = Utils.findRequiredViewAsType(source, R.id.cwdv_guide, "field 'cwdvNext'", CircleWithShadedView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivNext'", ImageView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    target.rlEight = Utils.findRequiredViewAsType(source, R.id.rl_eight, "field 'rlEight'", RelativeLayout.class);
    target.rlFive = Utils.findRequiredViewAsType(source, R.id.rl_five, "field 'rlFive'", RelativeLayout.class);
    target.rlSix = Utils.findRequiredViewAsType(source, R.id.rl_six, "field 'rlSix'", RelativeLayout.class);
    target.llSeven = Utils.findRequiredViewAsType(source, R.id.ll_seven, "field 'llSeven'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    // This is the last lookup, so any single failing lookup aborts binding and leaves the earlier
    // fields already assigned.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally so it can be cleared on this binding before its fields are
    // reset.
    NewbieGuideActivity target = this.target;
    // A second call to unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references into the view hierarchy, so any
    // later use of these fields needs a fresh binding.
    target.rlNext = null;
    target.cwdvNext = null;
    target.ivNext = null;
    target.llFirst = null;
    target.llSecond = null;
    target.llThird = null;
    target.llFour = null;
    target.rlEight = null;
    target.rlFive = null;
    target.rlSix = null;
    target.llSeven = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.rl = null;
  }
}
