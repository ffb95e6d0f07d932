/*
 * Connects a DeleteAccountSuccessPager to its inflated layout: the constructor looks up seven
 * views under source by id and stores them in the pager's public fields, and unbind later sets
 * those same fields back to null. The pager's view fields are usable only between building this
 * binding and calling unbind.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;

public class DeleteAccountSuccessPager_ViewBinding implements Unbinder {
  public DeleteAccountSuccessPager target;

  @UiThread
  public DeleteAccountSuccessPager_ViewBinding(DeleteAccountSuccessPager target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view is not of the given
    // class, the ButterKnife helper throws, and the quoted field name appears in its message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ComnTitle.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvHintTip1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_tip1, "field 'tvHintTip1'", TextView.class);
    target.tvHintTip2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_tip2, "field 'tvHintTip2'", TextView.class);
    target.actionTwo = Utils.findRequiredViewAsType(source, R.id.action_two, "field 'actionTwo'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountSuccessPager target = this.target;
    // Reading target into a local and nulling the field before clearing the views makes a second
    // unbind fail with IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivImage = null;
    target.tvHintTip1 = null;
    target.tvHintTip2 = null;
    target.actionTwo = null;
    target.rlTips = null;
    target.marqueeView = null;
  }
}
