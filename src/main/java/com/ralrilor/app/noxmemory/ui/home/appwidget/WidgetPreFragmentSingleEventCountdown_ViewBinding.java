/*
 * Binds the countdown preview's views. The constructor finds each id in the source view and
 * assigns it, checked against the expected type, to the fragment's matching public field. unbind
 * clears that link and sets every bound field back to null.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.TimeCountTextView;
import com.ralrilor.app.noxmemory.ui.views.TimeCountUpTextView;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;

public class WidgetPreFragmentSingleEventCountdown_ViewBinding implements Unbinder {
  public WidgetPreFragmentSingleEventCountdown target;

  @UiThread
  public WidgetPreFragmentSingleEventCountdown_ViewBinding(
      WidgetPreFragmentSingleEventCountdown target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or has another view type;
    // the quoted field name appears in that error.
    target.tvWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'tvWeekday'", TextView.class);
    target.tvDayLeft = Utils.findRequiredViewAsType(source, R.id.tv_day_left, "field 'tvDayLeft'", TimeCountTextView.class);
    target.tvCountUp = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvCountUp'", TimeCountUpTextView.class);
    target.tvDayUnit = Utils.findRequiredViewAsType(source, R.id.tv_day_unit, "field 'tvDayUnit'", TextView.class);
    target.rlDay = Utils.findRequiredViewAsType(source, R.id.rl_day, "field 'rlDay'", RelativeLayout.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlEvent = Utils.findRequiredViewAsType(source, R.id.rl_event, "field 'rlEvent'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.wsvg = Utils.findRequiredViewAsType(source, R.id.wsvg, "field 'wsvg'", WithShadedViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetPreFragmentSingleEventCountdown target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails at the check above.
    this.target = null;

    target.tvWeekday = null;
    target.tvDayLeft = null;
    target.tvCountUp = null;
    target.tvDayUnit = null;
    target.rlDay = null;
    target.tvEventName = null;
    target.tvDate = null;
    target.rlEvent = null;
    target.llContainer = null;
    target.wsvg = null;
  }
}
