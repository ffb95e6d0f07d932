/*
 * Assigns the activity's rv, tvSure, cl and vLine fields from views found by id under a root view,
 * and fails with the field name in the message if one is missing. The one-argument constructor
 * uses the activity window's decor view as that root. unbind nulls the four fields and the target,
 * so a second call throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.holidayrecommendation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class HolidayRecommendationActivity_ViewBinding implements Unbinder {
  public HolidayRecommendationActivity target;

  @UiThread
  public HolidayRecommendationActivity_ViewBinding(HolidayRecommendationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HolidayRecommendationActivity_ViewBinding(HolidayRecommendationActivity target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    // vLine is bound as a plain View, so no type cast is checked for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HolidayRecommendationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvSure = null;
    target.cl = null;
    target.vLine = null;
  }
}
