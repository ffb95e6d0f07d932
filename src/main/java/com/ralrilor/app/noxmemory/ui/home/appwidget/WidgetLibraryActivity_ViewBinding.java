/*
 * Connects WidgetLibraryActivity's view fields to the views in its layout, and clears them again.
 * The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor looks up each id under the given root, and findRequiredViewAsType also checks the
 * view's class, failing when a view is missing or of the wrong type. unbind nulls its own target
 * first and then every field, so a second call finds no target and throws.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class WidgetLibraryActivity_ViewBinding implements Unbinder {
  private WidgetLibraryActivity target;

  @UiThread
  public WidgetLibraryActivity_ViewBinding(WidgetLibraryActivity target) {
    // The window's content must already be set, or the lookups below find no views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetLibraryActivity_ViewBinding(WidgetLibraryActivity target, View source) {
    this.target = target;

    target.tvWidgetDescription = Utils.findRequiredViewAsType(source, R.id.tv_widget_description, "field 'tvWidgetDescription'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The indicator bars are used only as plain View, so they are not checked against a class.
    target.vLeft = Utils.findRequiredView(source, R.id.v_left, "field 'vLeft'");
    target.vMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
    target.vRight = Utils.findRequiredView(source, R.id.v_right, "field 'vRight'");
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetLibraryActivity target = this.target;
    // Guards against a second unbind, since the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWidgetDescription = null;
    target.vp = null;
    target.rl = null;
    target.tvLeft = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.vLeft = null;
    target.vMiddle = null;
    target.vRight = null;
    target.tvGuide = null;
    target.ivTip = null;
    target.tvTip = null;
    target.rlTip = null;
  }
}
