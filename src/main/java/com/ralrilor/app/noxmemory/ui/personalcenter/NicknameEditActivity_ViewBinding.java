/*
 * Fetches NicknameEditActivity's shaded group, nickname EditText, input container and root
 * LinearLayout by ID and writes them to its public fields; unbind sets them back to null once.
 * Each lookup throws with the quoted field name if the ID is absent or the view type does not
 * match.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;

public class NicknameEditActivity_ViewBinding implements Unbinder {
  public NicknameEditActivity target;

  @UiThread
  public NicknameEditActivity_ViewBinding(NicknameEditActivity target) {
    // The one-argument form searches from the window's decor view, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameEditActivity_ViewBinding(NicknameEditActivity target, View source) {
    this.target = target;

    target.wsvgNickname = Utils.findRequiredViewAsType(source, R.id.wsvg_nickname, "field 'wsvgNickname'", WithShadedViewGroup.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameEditActivity target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wsvgNickname = null;
    target.etNickname = null;
    target.rlNickname = null;
    target.ll = null;
  }
}
