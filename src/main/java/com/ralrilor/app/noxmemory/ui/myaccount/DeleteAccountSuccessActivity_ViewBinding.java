/*
 * ButterKnife-style binding that assigns DeleteAccountSuccessActivity's public view fields from a
 * root view and nulls them all in unbind. The single-argument constructor uses the window's decor
 * view as that root, so lookups search the whole window hierarchy. Each field is required, so a
 * layout missing any of these ids fails at bind time rather than later.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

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
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;

public class DeleteAccountSuccessActivity_ViewBinding implements Unbinder {
  public DeleteAccountSuccessActivity target;

  @UiThread
  public DeleteAccountSuccessActivity_ViewBinding(DeleteAccountSuccessActivity target) {
    // Uses the window's decor view as source, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountSuccessActivity_ViewBinding(DeleteAccountSuccessActivity target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvHintTip = Utils.findRequiredViewAsType(source, R.id.tv_hint_tip, "field 'tvHintTip'", TextView.class);
    target.actionTwo = Utils.findRequiredViewAsType(source, R.id.tv_action_two, "field 'actionTwo'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    // MarqueeView is looked up by its raw class, so the field's TipsInnerBean element type is not
    // checked here.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountSuccessActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvHintTip = null;
    target.actionTwo = null;
    target.rlTips = null;
    target.marqueeView = null;
    target.tvTitle = null;
    target.ll = null;
    target.tvTips = null;
  }
}
