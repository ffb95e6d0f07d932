/*
 * ButterKnife Unbinder for AiRemindSetActivity that fills its five @BindView fields. The
 * constructor finds each id under the source view, by default the decor view, and casts it to the
 * field type. unbind() nulls them and throws if it is called a second time.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;

public class AiRemindSetActivity_ViewBinding implements Unbinder {
  public AiRemindSetActivity target;

  @UiThread
  public AiRemindSetActivity_ViewBinding(AiRemindSetActivity target) {
    // With no source view given, it searches the whole window from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiRemindSetActivity_ViewBinding(AiRemindSetActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // ctSendTime is cast to the app's ComnTitle view, so the layout's ct_send_time must be that
    // class.
    target.ctSendTime = Utils.findRequiredViewAsType(source, R.id.ct_send_time, "field 'ctSendTime'", ComnTitle.class);
    target.tvAiRemind = Utils.findRequiredViewAsType(source, R.id.tv_ai_remind, "field 'tvAiRemind'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiRemindSetActivity target = this.target;
    // target becomes null after the first unbind(), so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.iv = null;
    target.ctSendTime = null;
    target.tvAiRemind = null;
    target.tvDescription = null;
  }
}
