/*
 * Binds four views of a BatchImportActivity: the title text, a linear layout and two ComnTitle
 * rows. Each view is looked up by id in a source view and written into the activity's fields. The
 * activity keeps these references until unbind clears them, and unbind may run only once per
 * binding.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;

public class BatchImportActivity_ViewBinding implements Unbinder {
  public BatchImportActivity target;

  @UiThread
  public BatchImportActivity_ViewBinding(BatchImportActivity target) {
    // Without an explicit source, the activity window's decor view is searched, so the whole
    // content hierarchy must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchImportActivity_ViewBinding(BatchImportActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // class; the quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ctImportCalendar = Utils.findRequiredViewAsType(source, R.id.ct_import_calendar, "field 'ctImportCalendar'", ComnTitle.class);
    target.ctHolidayRecommendations = Utils.findRequiredViewAsType(source, R.id.ct_holiday_recommendations, "field 'ctHolidayRecommendations'", ComnTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchImportActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ll = null;
    target.ctImportCalendar = null;
    target.ctHolidayRecommendations = null;
  }
}
