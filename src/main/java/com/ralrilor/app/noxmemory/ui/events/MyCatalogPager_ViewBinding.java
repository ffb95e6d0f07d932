/*
 * Binds MyCatalogPager's annotated view fields to views found under a given root, and clears them
 * again on unbind. The constructor looks up each id in source and casts the result to the field's
 * type. unbind nulls the same seven fields and can succeed only once.
 */
package com.ralrilor.app.noxmemory.ui.events;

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

public class MyCatalogPager_ViewBinding implements Unbinder {
  public MyCatalogPager target;

  /**
   * Each lookup is required: a missing id, or a view of another type, makes findRequiredViewAsType
   * throw with the field named in its message.
   */
  @UiThread
  public MyCatalogPager_ViewBinding(MyCatalogPager target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.llEditCatalog = Utils.findRequiredViewAsType(source, R.id.ll_edit_catalog, "field 'llEditCatalog'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCatalogPager target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the pager's references to the views once unbinding is done.
    target.rlContainer = null;
    target.llClick = null;
    target.llEditCatalog = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.ivEdit = null;
    target.tvEdit = null;
  }
}
