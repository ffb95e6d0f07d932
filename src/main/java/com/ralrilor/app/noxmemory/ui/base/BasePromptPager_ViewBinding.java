/*
 * Binds BasePromptPager's eight view fields by id from the root view it is given, and unbind
 * clears them again. Each lookup throws an exception naming the field when the id is absent or the
 * view has another type, so a layout missing any of the eight makes the pager's construction fail.
 */
package com.ralrilor.app.noxmemory.ui.base;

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

public class BasePromptPager_ViewBinding implements Unbinder {
  public BasePromptPager target;

  @UiThread
  public BasePromptPager_ViewBinding(BasePromptPager target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.tvDeletePrompt = Utils.findRequiredViewAsType(source, R.id.tv_delete_prompt, "field 'tvDeletePrompt'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePromptPager target = this.target;
    // A second unbind throws, because the first call clears the target reference before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the pager's views throws NullPointerException.
    target.rlContainer = null;
    target.llClick = null;
    target.tvDeletePrompt = null;
    target.tvDescription = null;
    target.tvWarning = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.ivIcon = null;
  }
}
