/*
 * Connects the ThemeDetailListFragment view fields to views in an inflated layout, and clears them
 * again later. The constructor looks up each id in source with Utils.findRequiredViewAsType, which
 * requires the view to exist with the given type. unbind drops the target and sets the same six
 * fields back to null.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class ThemeDetailListFragment_ViewBinding implements Unbinder {
  public ThemeDetailListFragment target;

  @UiThread
  public ThemeDetailListFragment_ViewBinding(ThemeDetailListFragment target, View source) {
    this.target = target;

    target.flCb = Utils.findRequiredViewAsType(source, R.id.fl_cb, "field 'flCb'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCatalog'", TextView.class);
    target.ivCatalog = Utils.findRequiredViewAsType(source, R.id.iv_catalog, "field 'ivCatalog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailListFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCb = null;
    target.rv = null;
    target.ivWeather = null;
    target.tvTemperature = null;
    target.tvCatalog = null;
    target.ivCatalog = null;
  }
}
