/*
 * Fills the view fields of the CalendarImportSuccess page from a root view by id and nulls them in
 * unbind, under the same rules as the activity's binding.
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
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;

public class CalendarImportSuccess_ViewBinding implements Unbinder {
  public CalendarImportSuccess target;

  /**
   * The caller supplies the inflated root as source; all nine views, including the ComnTitle, must
   * exist there with matching types or the lookup throws, naming the field.
   */
  @UiThread
  public CalendarImportSuccess_ViewBinding(CalendarImportSuccess target, View source) {
    this.target = target;

    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'ctTitle'", ComnTitle.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvHintTip = Utils.findRequiredViewAsType(source, R.id.tv_hint_tip, "field 'tvHintTip'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvActionTwo = Utils.findRequiredViewAsType(source, R.id.tv_action_two, "field 'tvActionTwo'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarImportSuccess target = this.target;
    // Unbinding twice throws IllegalStateException because target was cleared on the first call;
    // after unbind every view field is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitle = null;
    target.ivImage = null;
    target.tvHintTip = null;
    target.rlTips = null;
    target.marqueeView = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.tvActionTwo = null;
    target.ll = null;
  }
}
