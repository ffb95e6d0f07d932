/*
 * Binds MyAccountActivity's outer layout and its two platform item views by id, and clears them in
 * unbind. The single-argument constructor searches the activity window's decor view.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;

public class MyAccountActivity_ViewBinding implements Unbinder {
  public MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.civWechat = Utils.findRequiredViewAsType(source, R.id.civ_wechat, "field 'civWechat'", CommonItemView.class);
    target.civGoogle = Utils.findRequiredViewAsType(source, R.id.civ_google, "field 'civGoogle'", CommonItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.civWechat = null;
    target.civGoogle = null;
  }
}
