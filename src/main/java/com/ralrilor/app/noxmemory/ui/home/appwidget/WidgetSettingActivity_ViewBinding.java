/*
 * Binds WidgetSettingActivity's annotated view fields to the views with matching ids in its
 * layout, and sets them back to null on unbind.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;

public class WidgetSettingActivity_ViewBinding implements Unbinder {
  public WidgetSettingActivity target;

  @UiThread
  public WidgetSettingActivity_ViewBinding(WidgetSettingActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetSettingActivity_ViewBinding(WidgetSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // binding never leaves a field null.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.civName = Utils.findRequiredViewAsType(source, R.id.civ_name, "field 'civName'", CommonItemView.class);
    target.civEvent = Utils.findRequiredViewAsType(source, R.id.civ_event, "field 'civEvent'", CommonItemView.class);
    target.civTheme = Utils.findRequiredViewAsType(source, R.id.civ_theme, "field 'civTheme'", CommonItemView.class);
    target.flSave = Utils.findRequiredViewAsType(source, R.id.fl_save, "field 'flSave'", FrameLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetSettingActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null again, so it must not touch them.
    target.vp = null;
    target.rl = null;
    target.civName = null;
    target.civEvent = null;
    target.civTheme = null;
    target.flSave = null;
    target.tvSave = null;
  }
}
