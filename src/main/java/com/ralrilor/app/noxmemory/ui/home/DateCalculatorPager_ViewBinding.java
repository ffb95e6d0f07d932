/*
 * Connects each annotated field of DateCalculatorPager to its view in the pager layout and later
 * releases them. The constructor looks every id up under the given root view and casts it to the
 * declared widget class. The lookup throws if an id is absent or of another type, so the layout
 * must contain all seventeen views. unbind nulls the fields so the pager no longer holds the
 * views.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class DateCalculatorPager_ViewBinding implements Unbinder {
  /**
   * Pager being bound; becomes null after unbind, which marks the binding as released.
   */
  private DateCalculatorPager target;

  /**
   * Annotated for the UI thread because it reads the view hierarchy of the inflated layout.
   */
  @UiThread
  public DateCalculatorPager_ViewBinding(DateCalculatorPager target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btnOne'", TextView.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btnTwo'", TextView.class);
    target.btnThree = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'btnThree'", TextView.class);
    target.btnFour = Utils.findRequiredViewAsType(source, R.id.btn_four, "field 'btnFour'", TextView.class);
    target.btnFive = Utils.findRequiredViewAsType(source, R.id.btn_five, "field 'btnFive'", TextView.class);
    target.btnSix = Utils.findRequiredViewAsType(source, R.id.btn_six, "field 'btnSix'", TextView.class);
    target.btnSeven = Utils.findRequiredViewAsType(source, R.id.btn_seven, "field 'btnSeven'", TextView.class);
    target.btnEight = Utils.findRequiredViewAsType(source, R.id.btn_eight, "field 'btnEight'", TextView.class);
    target.btnNine = Utils.findRequiredViewAsType(source, R.id.btn_nine, "field 'btnNine'", TextView.class);
    target.btnZero = Utils.findRequiredViewAsType(source, R.id.btn_zero, "field 'btnZero'", TextView.class);
    target.btnDoubleZero = Utils.findRequiredViewAsType(source, R.id.btn_double_zero, "field 'btnDoubleZero'", TextView.class);
    target.ibtnAdd = Utils.findRequiredViewAsType(source, R.id.ibtn_add, "field 'ibtnAdd'", ImageButton.class);
    target.ibtnMinus = Utils.findRequiredViewAsType(source, R.id.ibtn_minus, "field 'ibtnMinus'", ImageButton.class);
    target.ibtnDelete = Utils.findRequiredViewAsType(source, R.id.ibtn_delete, "field 'ibtnDelete'", ImageButton.class);
    // The layout id btn_complete feeds the field named btnFinish; renaming either side requires
    // changing this line too.
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateCalculatorPager target = this.target;
    // Throws on a second call, so a released binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.llClick = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.btnFour = null;
    target.btnFive = null;
    target.btnSix = null;
    target.btnSeven = null;
    target.btnEight = null;
    target.btnNine = null;
    target.btnZero = null;
    target.btnDoubleZero = null;
    target.ibtnAdd = null;
    target.ibtnMinus = null;
    target.ibtnDelete = null;
    target.btnFinish = null;
  }
}
