/*
 * Connects the fields of a VideoEditPaperNew to views found under a source view, and later
 * releases them. The constructor finds each id under source and casts it to the field's type. The
 * binding can therefore only be made once the layout holding those ids is inflated under source.
 * unbind reverses this by clearing every field and the stored target.
 */
package com.ralrilor.app.noxmemory.ui.theme;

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

import com.marvhong.videoeffect.GlVideoView;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;

/** Binds the views of VideoEditPaperNew; binding throws if one is missing from the layout. */
public class VideoEditPaperNew_ViewBinding implements Unbinder {
  public VideoEditPaperNew target;

  /**
   * Each lookup names its field in the message, so a view that is missing or has the wrong type
   * reports which field failed. The two ComnTitle fields come from different ids, title and
   * operation.
   */
  @UiThread
  public VideoEditPaperNew_ViewBinding(VideoEditPaperNew target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ComnTitle.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'mSurfaceView'", GlVideoView.class);
    target.layoutSurfaceView = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'layoutSurfaceView'", RelativeLayout.class);
    target.videoThumbListview = Utils.findRequiredViewAsType(source, R.id.video_thumb_listview, "field 'videoThumbListview'", RecyclerView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", ComnTitle.class);
    target.videoOperate = Utils.findRequiredViewAsType(source, R.id.video_operate, "field 'videoOperate'", TextView.class);
    target.positionIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'positionIcon'", ImageView.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.id_seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditPaperNew target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to its views, so any later use of them in
    // VideoEditPaperNew sees null.
    target.title = null;
    target.mSurfaceView = null;
    target.layoutSurfaceView = null;
    target.videoThumbListview = null;
    target.operation = null;
    target.videoOperate = null;
    target.positionIcon = null;
    target.seekBarLayout = null;
  }
}
