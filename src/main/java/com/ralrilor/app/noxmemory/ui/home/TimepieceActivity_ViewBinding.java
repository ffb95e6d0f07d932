/*
 * Binds the activity's view fields to views in its layout. The constructor looks up each id under
 * the decor view or a given root and casts it to the field's type. unbind clears them again. A
 * missing id or wrong type fails in findRequiredViewAsType, with the field name in the message.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.TimeMinuteSecondSelector;
import com.ralrilor.app.noxmemory.ui.views.TimepieceView;

public class TimepieceActivity_ViewBinding implements Unbinder {
  private TimepieceActivity target;

  @UiThread
  public TimepieceActivity_ViewBinding(TimepieceActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimepieceActivity_ViewBinding(TimepieceActivity target, View source) {
    this.target = target;

    // Field names need not match ids; for example, rl_container binds to clContainer and
    // tv_dst_time to tvReminder.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ctSound = Utils.findRequiredViewAsType(source, R.id.ct_sound, "field 'ctSound'", ComnTitle.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
    target.tmsSelector = Utils.findRequiredViewAsType(source, R.id.tms_selector, "field 'tmsSelector'", TimeMinuteSecondSelector.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'clContainer'", ConstraintLayout.class);
    target.tsvTime = Utils.findRequiredViewAsType(source, R.id.tsv_time, "field 'tsvTime'", TimepieceView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_dst_time, "field 'tvReminder'", TextView.class);
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'ivRemind'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimepieceActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, the binding keeps no reference to the activity.
    this.target = null;

    target.ll = null;
    target.ctSound = null;
    target.tvCancel = null;
    target.tvFunction = null;
    target.tmsSelector = null;
    target.clContainer = null;
    target.tsvTime = null;
    target.tvDate = null;
    target.tvReminder = null;
    target.ivRemind = null;
  }
}
