/*
 * Connects NewDetailActivity's wallpaper, background, detail list, three image views, bottom bar
 * and concern button fields to views in its window, and clears them on unbind. Lookups start at
 * the activity window's decor view unless another root is given. Each lookup throws, naming the
 * field, when the id is missing or the view has another type.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperView;

public class NewDetailActivity_ViewBinding implements Unbinder {
  public NewDetailActivity target;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target, View source) {
    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WallpaperView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // The field is named recyclerView, but its id is R.id.rv_detail_list, so a layout rename must
    // be matched here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'recyclerView'", RecyclerView.class);
    target.ivLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'ivLeftImg'", ImageView.class);
    target.ivMiddleImg = Utils.findRequiredViewAsType(source, R.id.iv_middle_img, "field 'ivMiddleImg'", ImageView.class);
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvAddToConcern = Utils.findRequiredViewAsType(source, R.id.tv_add_to_concern, "field 'tvAddToConcern'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDetailActivity target = this.target;
    // Clearing target first makes any later unbind throw, because each call checks it for null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.rlBg = null;
    target.recyclerView = null;
    target.ivLeftImg = null;
    target.ivMiddleImg = null;
    target.ivRightImg = null;
    target.rlBottom = null;
    target.tvAddToConcern = null;
  }
}
