/*
 * Binds seven views of CalendarImportActivity into its fields: time, title and hint texts, the
 * list, the confirm button, the root layout and a divider. The views are found by id in a source
 * view, and unbind nulls them again so the activity stops holding the hierarchy. unbind may be
 * called once only.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class CalendarImportActivity_ViewBinding implements Unbinder {
  public CalendarImportActivity target;

  @UiThread
  public CalendarImportActivity_ViewBinding(CalendarImportActivity target) {
    // Searches the window's decor view, so the activity must have set its content before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarImportActivity_ViewBinding(CalendarImportActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws at once, naming the field in the message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    // vLine is a plain View, so no type check is needed and findRequiredView is used.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarImportActivity target = this.target;
    // Calling unbind twice fails here because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.rv = null;
    target.tvSure = null;
    target.welcome = null;
    target.hint = null;
    target.cl = null;
    target.vLine = null;
  }
}
