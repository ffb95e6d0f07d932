/*
 * Binds GenderPager's container, content layout, two gender labels and divider from the given root
 * into its public fields, and clears them on unbind. A missing ID, or a view of the wrong type for
 * the typed lookups, makes the constructor throw with the field named in the message.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class GenderPager_ViewBinding implements Unbinder {
  public GenderPager target;

  @UiThread
  public GenderPager_ViewBinding(GenderPager target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderPager target = this.target;
    // Once unbound, the target is null, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.llClick = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.vLine = null;
  }
}
