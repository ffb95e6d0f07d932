/*
 * Assigns each view field of AddDailyHabitActivity from the layout by id, and clears them again
 * when unbound. Either constructor looks up every view once; the one-argument form searches the
 * activity's whole window decor view. The lookups can only succeed after the activity's content
 * view is set, and unbind may run only once per binding. Fields are read directly on the activity,
 * so they must be non-private there.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;

/**
 * Holds the bound activity so unbind can reach the same fields. A non-null value means the
 * bindings are live.
 */
public class AddDailyHabitActivity_ViewBinding implements Unbinder {
  public AddDailyHabitActivity activity;

  /**
   * Searches from the decor view, so any view inside the activity's window can be found by id.
   */
  @UiThread
  public AddDailyHabitActivity_ViewBinding(AddDailyHabitActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source or the view has a different class. The
   * quoted field name goes into that error message. So a layout change that drops or retypes one
   * of these ids fails here at bind time, not later at first use.
   */
  @UiThread
  public AddDailyHabitActivity_ViewBinding(AddDailyHabitActivity activity, View source) {
    this.activity = activity;

    // Lookups run top to bottom, so the first missing id stops binding and leaves the later fields
    // unset.
    activity.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    activity.etHabitName = Utils.findRequiredViewAsType(source, R.id.et_habit_name, "field 'etHabitName'", EditText.class);
    activity.tvHabitDepot = Utils.findRequiredViewAsType(source, R.id.tv_habit_depot, "field 'tvHabitDepot'", TextView.class);
    activity.tvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'tvMonday'", TextView.class);
    activity.tvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'tvTuesday'", TextView.class);
    activity.tvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'tvWednesday'", TextView.class);
    activity.tvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'tvThursday'", TextView.class);
    activity.tvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'tvFriday'", TextView.class);
    activity.tvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'tvSaturday'", TextView.class);
    activity.tvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'tvSunday'", TextView.class);
    // The reminder row is a custom ComnTitle view, so this id must map to that class in the
    // layout.
    activity.ctRemind = Utils.findRequiredViewAsType(source, R.id.ct_remind, "field 'ctRemind'", ComnTitle.class);
    activity.etOneWord = Utils.findRequiredViewAsType(source, R.id.et_one_word, "field 'etOneWord'", EditText.class);
    activity.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    activity.tvTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'tvTotalDays'", TextView.class);
    activity.tvCurrentDays = Utils.findRequiredViewAsType(source, R.id.tv_current_days, "field 'tvCurrentDays'", TextView.class);
    activity.tvLongDays = Utils.findRequiredViewAsType(source, R.id.tv_long_days, "field 'tvLongDays'", TextView.class);
    activity.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    activity.tvCreateDays = Utils.findRequiredViewAsType(source, R.id.tv_create_days, "field 'tvCreateDays'", TextView.class);
    activity.tvRepeatTitle = Utils.findRequiredViewAsType(source, R.id.tv_repeat_title, "field 'tvRepeatTitle'", TextView.class);
    activity.tvReminderTitle = Utils.findRequiredViewAsType(source, R.id.tv_reminder_title, "field 'tvReminderTitle'", TextView.class);
    activity.tvSentenceTitle = Utils.findRequiredViewAsType(source, R.id.tv_sentence_title, "field 'tvSentenceTitle'", TextView.class);
    activity.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    // This view is kept as a plain View with no type check, since only generic View methods are
    // needed on it.
    activity.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    activity.tvTotalDaysTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_days_title, "field 'tvTotalDaysTitle'", TextView.class);
    activity.tvCurrentDaysTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_days_title, "field 'tvCurrentDaysTitle'", TextView.class);
    activity.tvLongDaysTitle = Utils.findRequiredViewAsType(source, R.id.tv_long_days_title, "field 'tvLongDaysTitle'", TextView.class);
    activity.tvCreateDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_create_date_title, "field 'tvCreateDateTitle'", TextView.class);
    activity.tvCreateDaysTitle = Utils.findRequiredViewAsType(source, R.id.tv_create_days_title, "field 'tvCreateDaysTitle'", TextView.class);
  }

  /**
   * Subclasses that override this must call through, as the annotation requires, so these fields
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddDailyHabitActivity activity = this.activity;
    // A second call finds the reference already null and throws, which makes a double unbind
    // visible.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later call fails at the guard
    // above.
    this.activity = null;

    // Nulling every view field lets the activity's views be collected and turns any later use into
    // a null dereference.
    activity.ll = null;
    activity.etHabitName = null;
    activity.tvHabitDepot = null;
    activity.tvMonday = null;
    activity.tvTuesday = null;
    activity.tvWednesday = null;
    activity.tvThursday = null;
    activity.tvFriday = null;
    activity.tvSaturday = null;
    activity.tvSunday = null;
    activity.ctRemind = null;
    activity.etOneWord = null;
    activity.llBottom = null;
    activity.tvTotalDays = null;
    activity.tvCurrentDays = null;
    activity.tvLongDays = null;
    activity.tvCreateDate = null;
    activity.tvCreateDays = null;
    activity.tvRepeatTitle = null;
    activity.tvReminderTitle = null;
    activity.tvSentenceTitle = null;
    activity.llRemind = null;
    activity.vLine = null;
    activity.tvTotalDaysTitle = null;
    activity.tvCurrentDaysTitle = null;
    activity.tvLongDaysTitle = null;
    activity.tvCreateDateTitle = null;
    activity.tvCreateDaysTitle = null;
  }
}
