/*
 * Binds the root LinearLayout, the ComnTitle header and the video RecyclerView into
 * DynamicBgImportPaper's fields, and sets them back to null on unbind. Every lookup is required,
 * so a layout missing any of these ids fails to bind.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;

public class DynamicBgImportPaper_ViewBinding implements Unbinder {
  public DynamicBgImportPaper target;

  @UiThread
  public DynamicBgImportPaper_ViewBinding(DynamicBgImportPaper target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ComnTitle.class);
    target.videoAlbum = Utils.findRequiredViewAsType(source, R.id.video_album, "field 'videoAlbum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicBgImportPaper target = this.target;
    // Only one unbind is allowed; target is nulled before the fields are cleared, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.title = null;
    target.videoAlbum = null;
  }
}
