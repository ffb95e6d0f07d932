/*
 * Fills the view fields of CalendarImportSuccessActivity by looking each one up by id in a root
 * view, and nulls them again on unbind.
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
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;

public class CalendarImportSuccessActivity_ViewBinding implements Unbinder {
  public CalendarImportSuccessActivity target;

  /**
   * The one-argument form searches the activity's window decor view, so it only finds the views
   * once the content view has been set.
   */
  @UiThread
  public CalendarImportSuccessActivity_ViewBinding(CalendarImportSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is absent from source or the view is of another type;
   * the quoted field description only serves that error message.
   */
  @UiThread
  public CalendarImportSuccessActivity_ViewBinding(CalendarImportSuccessActivity target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvHintTip = Utils.findRequiredViewAsType(source, R.id.tv_hint_tip, "field 'tvHintTip'", TextView.class);
    target.actionTwo = Utils.findRequiredViewAsType(source, R.id.tv_action_two, "field 'actionTwo'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarImportSuccessActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // can be unbound once; afterwards every field is null and must not be used.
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
