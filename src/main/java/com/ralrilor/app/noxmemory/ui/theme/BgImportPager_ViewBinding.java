/*
 * Connects BgImportPager to its layout. It looks up each required view, stores it in the pager's
 * fields, and attaches debounced click listeners that forward to onViewClicked for the two create
 * options and the blank area. The three clickable views are also kept here, so unbind can detach
 * their listeners after clearing the pager's fields. unbind may run only once, and a second call
 * throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class BgImportPager_ViewBinding implements Unbinder {
  public BgImportPager target;

  /**
   * Kept so unbind can remove the listener; v_blank has no field in the pager, so blankView is the
   * only reference to that view.
   */
  public View staticView;

  public View dynamicView;

  public View blankView;

  @UiThread
  public BgImportPager_ViewBinding(final BgImportPager target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_right1, "field 'ivRight1'", ImageView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    // The description names both the field and the method, so the message on a missing view shows
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_create_static, "field 'tvCreateStatic' and method 'onViewClicked'");
    target.tvCreateStatic = Utils.castView(view, R.id.tv_create_static, "field 'tvCreateStatic'", TextView.class);
    staticView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not post two create events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    view = Utils.findRequiredView(source, R.id.tv_create_dynamic, "field 'tvCreateDynamic' and method 'onViewClicked'");
    target.tvCreateDynamic = Utils.castView(view, R.id.tv_create_dynamic, "field 'tvCreateDynamic'", TextView.class);
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.v_blank, "method 'onViewClicked'");
    blankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BgImportPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight1 = null;
    target.ivRight2 = null;
    target.tvCreateStatic = null;
    target.vLine1 = null;
    target.tvCreateDynamic = null;
    target.vLine2 = null;
    target.cl = null;

    // Listeners are removed through the views saved here, because the pager's fields were already
    // set to null above.
    staticView.setOnClickListener(null);
    staticView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    blankView.setOnClickListener(null);
    blankView = null;
  }
}
