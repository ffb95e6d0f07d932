/*
 * Looks up the activity's three bound views by id and assigns them to its fields, and unbind sets
 * them back to null. Utils.findRequiredViewAsType throws when a view is missing or has the wrong
 * type.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;

public class PunctualTimeActivity_ViewBinding implements Unbinder {
  public PunctualTimeActivity target;

  @UiThread
  public PunctualTimeActivity_ViewBinding(PunctualTimeActivity target) {
    // Without a source view, it searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunctualTimeActivity_ViewBinding(PunctualTimeActivity target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.cwsvSound = Utils.findRequiredViewAsType(source, R.id.cwsv_sound, "field 'cwsvSound'", CircleWithShadedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunctualTimeActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.rvList = null;
    target.cwsvSound = null;
  }
}
