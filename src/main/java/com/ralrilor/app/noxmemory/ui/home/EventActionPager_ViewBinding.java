/*
 * ButterKnife binding that wires EventActionPager's view fields to a layout: the constructor looks
 * up each field's view by id in source and assigns it to the target, and unbind sets all of them
 * back to null. unbind may run only once: it clears the target reference first, so a second call
 * throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.home;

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

public class EventActionPager_ViewBinding implements Unbinder {
  public EventActionPager target;

  @UiThread
  public EventActionPager_ViewBinding(EventActionPager target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type, and
    // uses the quoted field description in its message.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'ctTitle'", ComnTitle.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvActionOne = Utils.findRequiredViewAsType(source, R.id.tv_action_one, "field 'tvActionOne'", TextView.class);
    target.tvActionTwo = Utils.findRequiredViewAsType(source, R.id.tv_action_two, "field 'tvActionTwo'", TextView.class);
    target.tvHintTip = Utils.findRequiredViewAsType(source, R.id.tv_hint_tip, "field 'tvHintTip'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    // The raw MarqueeView class is passed, so the generic tips type is not checked here.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    target.ivShareImg = Utils.findRequiredViewAsType(source, R.id.iv_share_img, "field 'ivShareImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventActionPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.rl = null;
    target.ctTitle = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.tvHint = null;
    target.tvActionOne = null;
    target.tvActionTwo = null;
    target.tvHintTip = null;
    target.rlTips = null;
    target.marqueeView = null;
    target.ivShareImg = null;
  }
}
