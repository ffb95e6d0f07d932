/*
 * ButterKnife Unbinder for AgeCalculatorDetailActivity that fills its nine @BindView fields. The
 * constructor finds each id under the source view, by default the window's decor view, and casts
 * it to the field's type through Utils.findRequiredViewAsType. unbind() sets those fields back to
 * null and may only run once per instance.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class AgeCalculatorDetailActivity_ViewBinding implements Unbinder {
  public AgeCalculatorDetailActivity target;

  @UiThread
  public AgeCalculatorDetailActivity_ViewBinding(AgeCalculatorDetailActivity target) {
    // Uses the decor view as the root, so every bound id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgeCalculatorDetailActivity_ViewBinding(AgeCalculatorDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class; the quoted
    // field name is the text used in that failure.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAgeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_age_remaining, "field 'tvAgeRemaining'", TextView.class);
    target.tvAgeTotal = Utils.findRequiredViewAsType(source, R.id.tv_age_total, "field 'tvAgeTotal'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.rvTimeInfo = Utils.findRequiredViewAsType(source, R.id.rv_time_info, "field 'rvTimeInfo'", RecyclerView.class);
    target.rlTimeInfo = Utils.findRequiredViewAsType(source, R.id.rl_time_info, "field 'rlTimeInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeCalculatorDetailActivity target = this.target;
    // A second unbind() throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.tvName = null;
    target.ivIcon = null;
    target.tvAgeRemaining = null;
    target.tvAgeTotal = null;
    target.tvSwitch = null;
    target.tvPrompt = null;
    target.rvTimeInfo = null;
    // After this the activity's view fields are null, so code must not reach these views after
    // unbinding.
    target.rlTimeInfo = null;
  }
}
