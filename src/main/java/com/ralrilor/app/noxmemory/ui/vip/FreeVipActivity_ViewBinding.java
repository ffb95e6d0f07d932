/*
 * Binds FreeVipActivity's seven text views by layout id and sets them back to null on unbind. The
 * one-argument constructor looks them up in the activity's decor view, so the content view must
 * already be set; findRequiredViewAsType throws when an id is absent or the view has another type.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class FreeVipActivity_ViewBinding implements Unbinder {
  public FreeVipActivity target;

  @UiThread
  public FreeVipActivity_ViewBinding(FreeVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeVipActivity_ViewBinding(FreeVipActivity target, View source) {
    this.target = target;

    target.tvContent0 = Utils.findRequiredViewAsType(source, R.id.tv_content0, "field 'tvContent0'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
    target.tvContent4 = Utils.findRequiredViewAsType(source, R.id.tv_content4, "field 'tvContent4'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeVipActivity target = this.target;
    // Unbinding works only once: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent0 = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.tvContent3 = null;
    target.tvContent4 = null;
    target.tvSure = null;
    target.tvDescription = null;
  }
}
