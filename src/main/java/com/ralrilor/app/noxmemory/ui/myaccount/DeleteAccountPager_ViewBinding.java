/*
 * ButterKnife-style binding that assigns DeleteAccountPager's public view fields from a given root
 * view and clears them again. The constructor fills every field, and unbind releases them and can
 * succeed only once.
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

public class DeleteAccountPager_ViewBinding implements Unbinder {
  public DeleteAccountPager target;

  @UiThread
  public DeleteAccountPager_ViewBinding(DeleteAccountPager target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source, and names the field in its
    // message. vLine1 and vLine2 are plain Views, so they use findRequiredView with no cast.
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
    DeleteAccountPager target = this.target;
    // Clearing this.target before the fields makes a second unbind fail here instead of silently
    // running again.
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
