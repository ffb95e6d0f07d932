/*
 * Binds the add-holiday screen's views into fields of an AddHolidayActivity and sends taps on its
 * clickable views to the activity's single onViewClicked handler. That handler receives the tapped
 * view, so it tells the views apart by id. The constructor looks up each view by resource id in
 * the source tree, casts it where the field has a concrete type, and keeps every clickable view in
 * a field of its own. unbind reverses both steps in one call: it nulls the activity's fields, then
 * detaches every listener.
 */
package com.ralrilor.app.noxmemory.ui.holiday;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.suke.widget.SwitchButton;

public class AddHolidayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private AddHolidayActivity activity;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can still remove
   * their listeners after nulling those fields.
   */
  private View classifyWrapView;

  private View selectTimeView;

  private View callWrapView;

  private View deleteView;

  private View callTimeView;

  private View repeatTypeWrapView;

  @UiThread
  public AddHolidayActivity_ViewBinding(AddHolidayActivity activity) {
    // Binds against the window's decor view, so every id below is searched for across the whole
    // window's layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddHolidayActivity_ViewBinding(final AddHolidayActivity activity, View source) {
    this.activity = activity;

    // ButterKnife's findRequired helpers throw IllegalStateException when the id is absent, and
    // castView throws it when the view has another type; the quoted description names the field in
    // that message.
    activity.holidayClassifyText = Utils.findRequiredViewAsType(source, R.id.holiday_classify_text, "field 'holidayClassifyText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.holiday_classify_wrap, "field 'holidayClassifyWrap' and method 'onViewClicked'");
    activity.holidayClassifyWrap = Utils.castView(view, R.id.holiday_classify_wrap, "field 'holidayClassifyWrap'", RelativeLayout.class);
    classifyWrapView = view;
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.holiday_select_time, "field 'holidaySelectTime' and method 'onViewClicked'");
    activity.holidaySelectTime = Utils.castView(view, R.id.holiday_select_time, "field 'holidaySelectTime'", TextView.class);
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // Views that are only read or filled by the activity get a field and no listener.
    activity.tv_repeat_name = Utils.findRequiredViewAsType(source, R.id.tv_repeat_name, "field 'tv_repeat_name'", TextView.class);
    activity.switchButtonSetting = Utils.findRequiredViewAsType(source, R.id.switch_button_setting, "field 'switchButtonSetting'", SwitchButton.class);
    activity.holidayParentWrap = Utils.findRequiredViewAsType(source, R.id.holiday_parent_wrap, "field 'holidayParentWrap'", LinearLayout.class);
    activity.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    activity.holidayCall = Utils.findRequiredViewAsType(source, R.id.holiday_call, "field 'holidayCall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holiday_call_wrap, "field 'holidayCallWrap' and method 'onViewClicked'");
    activity.holidayCallWrap = Utils.castView(view, R.id.holiday_call_wrap, "field 'holidayCallWrap'", RelativeLayout.class);
    callWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_del, "field 'txtDel' and method 'onViewClicked'");
    activity.txtDel = Utils.castView(view, R.id.txt_del, "field 'txtDel'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.txt_save = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txt_save'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holiday_call_time, "field 'holidayCallTime' and method 'onViewClicked'");
    activity.holidayCallTime = Utils.castView(view, R.id.holiday_call_time, "field 'holidayCallTime'", TextView.class);
    callTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; the activity has no field for this wrapper, so
    // repeatTypeWrapView is the binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.rl_repeat_type_wrap, "method 'onViewClicked'");
    repeatTypeWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHolidayActivity target = this.activity;
    // A second call fails fast here instead of reaching the listener fields, which were already
    // nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind trips the guard above.
    activity = null;

    target.holidayClassifyText = null;
    target.holidayClassifyWrap = null;
    target.holidaySelectTime = null;
    target.tv_repeat_name = null;
    target.switchButtonSetting = null;
    target.holidayParentWrap = null;
    target.editTitle = null;
    target.holidayCall = null;
    target.holidayCallWrap = null;
    target.txtDel = null;
    target.txt_save = null;
    target.holidayCallTime = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    classifyWrapView.setOnClickListener(null);
    classifyWrapView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    callWrapView.setOnClickListener(null);
    callWrapView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    callTimeView.setOnClickListener(null);
    callTimeView = null;
    repeatTypeWrapView.setOnClickListener(null);
    repeatTypeWrapView = null;
  }
}
