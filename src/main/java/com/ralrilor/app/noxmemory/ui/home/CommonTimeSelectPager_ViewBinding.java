/*
 * Binds CommonTimeSelectPager's eight view fields from a given root view and clears them again on
 * unbind. Each lookup fails with the quoted field name if the id is absent or the view is of
 * another type, so the layout must contain all eight ids. There is no single-argument constructor,
 * so the caller must supply the root view, and no listeners are attached here.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;

public class CommonTimeSelectPager_ViewBinding implements Unbinder {
  public CommonTimeSelectPager target;

  @UiThread
  public CommonTimeSelectPager_ViewBinding(CommonTimeSelectPager target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
    target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.llCoverTop = Utils.findRequiredViewAsType(source, R.id.ll_cover_top, "field 'llCoverTop'", LinearLayout.class);
    target.llCoverBottom = Utils.findRequiredViewAsType(source, R.id.ll_cover_bottom, "field 'llCoverBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTimeSelectPager target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.wvHour = null;
    target.wvMinute = null;
    target.rlContainer = null;
    target.tvCancel = null;
    target.tvSave = null;
    target.llCoverTop = null;
    target.llCoverBottom = null;
  }
}
