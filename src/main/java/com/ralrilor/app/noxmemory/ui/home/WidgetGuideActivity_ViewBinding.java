/*
 * Butter Knife binding that fills the activity's public view fields from the inflated layout and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails with the
 * quoted field name in its message if an id is missing or the view has the wrong type. Binding
 * must run after the layout is set, and unbind can run only once.
 */
package com.ralrilor.app.noxmemory.ui.home;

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

public class WidgetGuideActivity_ViewBinding implements Unbinder {
  public WidgetGuideActivity target;

  @UiThread
  public WidgetGuideActivity_ViewBinding(WidgetGuideActivity target) {
    // Searches from the window's decor view, so the content view must already be inflated or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetGuideActivity_ViewBinding(WidgetGuideActivity target, View source) {
    this.target = target;

    // The quoted text names the target field only for the error raised when R.id.rl_guide is
    // absent or is not a RelativeLayout.
    target.rlNext = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlNext'", RelativeLayout.class);
    target.cwdvNext = Utils.findRequiredViewAsType(source, R.id.cwdv_guide, "field 'cwdvNext'", CircleWithShadedView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivNext'", ImageView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.rlTimeFirst = Utils.findRequiredViewAsType(source, R.id.rl_time_first, "field 'rlTimeFirst'", RelativeLayout.class);
    target.rlImportantFirst = Utils.findRequiredViewAsType(source, R.id.rl_important_first, "field 'rlImportantFirst'", RelativeLayout.class);
    target.cwdvTimeFirst = Utils.findRequiredViewAsType(source, R.id.cwdv_time_first, "field 'cwdvTimeFirst'", CircleWithShadedView.class);
    target.cwdvImportantFirst = Utils.findRequiredViewAsType(source, R.id.cwdv_important_first, "field 'cwdvImportantFirst'", CircleWithShadedView.class);
    target.tvTimeFirst = Utils.findRequiredViewAsType(source, R.id.tv_time_first, "field 'tvTimeFirst'", TextView.class);
    target.tvImportantFirst = Utils.findRequiredViewAsType(source, R.id.tv_important_first, "field 'tvImportantFirst'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetGuideActivity target = this.target;
    // A second unbind throws instead of silently nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then clears each field so the views can be freed
    // with the activity.
    this.target = null;

    target.rlNext = null;
    target.cwdvNext = null;
    target.ivNext = null;
    target.llFirst = null;
    target.llSecond = null;
    target.rlTimeFirst = null;
    target.rlImportantFirst = null;
    target.cwdvTimeFirst = null;
    target.cwdvImportantFirst = null;
    target.tvTimeFirst = null;
    target.tvImportantFirst = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.rl = null;
  }
}
