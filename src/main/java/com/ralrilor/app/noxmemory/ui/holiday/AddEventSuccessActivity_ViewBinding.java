/*
 * Holds the view lookups and click wiring for the success activity. The constructor looks up each
 * view under the given root and fails if a required one is missing. It stores both TextViews on
 * the activity and sends clicks on the open-notify and go-home views to onViewClicked through
 * debouncing listeners. The unbind method reverses all of this and may run only once.
 */
package com.ralrilor.app.noxmemory.ui.holiday;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class AddEventSuccessActivity_ViewBinding implements Unbinder {
  private AddEventSuccessActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View viewOpenNotify;

  private View viewGoHome;

  @UiThread
  public AddEventSuccessActivity_ViewBinding(AddEventSuccessActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before this runs,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEventSuccessActivity_ViewBinding(final AddEventSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_open_notify, "field 'tv_open_notify' and method 'onViewClicked'");
    target.tv_open_notify = Utils.castView(view, R.id.tv_open_notify, "field 'tv_open_notify'", TextView.class);
    viewOpenNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_event_name_info = Utils.findRequiredViewAsType(source, R.id.tv_event_name_info, "field 'tv_event_name_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    viewGoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEventSuccessActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open_notify = null;
    target.tv_event_name_info = null;

    // Removing the listeners drops the references they hold to the activity.
    viewOpenNotify.setOnClickListener(null);
    viewOpenNotify = null;
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;
  }
}
