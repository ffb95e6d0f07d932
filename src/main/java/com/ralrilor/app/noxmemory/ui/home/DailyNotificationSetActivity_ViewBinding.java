/*
 * Binds DailyNotificationSetActivity's five view fields and nulls them again on unbind; by default
 * it searches the window's decor view. A missing id or a view of the wrong type makes the lookup
 * fail with the quoted field name. No listeners are attached here; the activity wires its own
 * clicks.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;

public class DailyNotificationSetActivity_ViewBinding implements Unbinder {
  public DailyNotificationSetActivity target;

  @UiThread
  public DailyNotificationSetActivity_ViewBinding(DailyNotificationSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyNotificationSetActivity_ViewBinding(DailyNotificationSetActivity target,
      View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ivDaily = Utils.findRequiredViewAsType(source, R.id.iv_daily, "field 'ivDaily'", ImageView.class);
    target.ctSendTime = Utils.findRequiredViewAsType(source, R.id.ct_send_time, "field 'ctSendTime'", ComnTitle.class);
    target.tvDaily = Utils.findRequiredViewAsType(source, R.id.tv_daily, "field 'tvDaily'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyNotificationSetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.ivDaily = null;
    target.ctSendTime = null;
    target.tvDaily = null;
    target.tvDescription = null;
  }
}
