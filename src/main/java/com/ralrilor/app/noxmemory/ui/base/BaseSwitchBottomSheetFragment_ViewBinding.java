/*
 * Looks up the SwitchView with id sv_switch in the given view and stores it in the fragment's
 * field, throwing when it is missing or of another type; unbind nulls the field and throws on a
 * second call.
 */
package com.ralrilor.app.noxmemory.ui.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.SwitchView;

public class BaseSwitchBottomSheetFragment_ViewBinding implements Unbinder {
  public BaseSwitchBottomSheetFragment target;

  @UiThread
  public BaseSwitchBottomSheetFragment_ViewBinding(BaseSwitchBottomSheetFragment target,
      View source) {
    this.target = target;

    target.sv_switch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'sv_switch'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSwitchBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_switch = null;
  }
}
