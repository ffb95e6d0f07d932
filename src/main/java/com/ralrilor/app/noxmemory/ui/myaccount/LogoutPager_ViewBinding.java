/*
 * Binds LogoutPager's seven view fields from source by id and clears them in unbind. The two
 * divider fields are plain View lookups with no type check, and the rest are cast to their
 * declared widget types.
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

public class LogoutPager_ViewBinding implements Unbinder {
  public LogoutPager target;

  @UiThread
  public LogoutPager_ViewBinding(LogoutPager target, View source) {
    this.target = target;

    // A missing id or a wrong widget class makes the helper throw, naming the quoted field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutPager target = this.target;
    // A second unbind throws, because target was already set to null by the first.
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
