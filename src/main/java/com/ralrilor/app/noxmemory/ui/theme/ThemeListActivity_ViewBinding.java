/*
 * Fills the activity's ten bound view fields by looking each id up in a source view, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as that
 * source, so the layout must already be set. A lookup throws if its id is missing or the view has
 * the wrong type. unbind clears the stored target first, so a second call throws instead of
 * clearing twice.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class ThemeListActivity_ViewBinding implements Unbinder {
  public ThemeListActivity target;

  @UiThread
  public ThemeListActivity_ViewBinding(ThemeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeListActivity_ViewBinding(ThemeListActivity target, View source) {
    this.target = target;

    // Each field-name string is used only in the error raised when that view is absent or has the
    // wrong type.
    target.tvStatic = Utils.findRequiredViewAsType(source, R.id.tv_static, "field 'tvStatic'", TextView.class);
    target.vStatic = Utils.findRequiredView(source, R.id.v_static, "field 'vStatic'");
    target.llStatic = Utils.findRequiredViewAsType(source, R.id.ll_static, "field 'llStatic'", LinearLayout.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    target.vDynamic = Utils.findRequiredView(source, R.id.v_dynamic, "field 'vDynamic'");
    target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatic = null;
    target.vStatic = null;
    target.llStatic = null;
    target.tvDynamic = null;
    target.vDynamic = null;
    target.llDynamic = null;
    target.vp = null;
    target.vLine = null;
    target.ll = null;
    target.topView = null;
  }
}
