/*
 * Binds CameraActivity's views from a root view, routes taps on three of them to one handler, and
 * undoes all of it on unbind. The constructor looks up each view by id and stores it on the
 * target's fields. The lookup fails with the quoted field description if an id is missing or the
 * view has another type. The three clickable views are also kept here, so unbind can still detach
 * their listeners after the target is released.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.CameraPreview;

public class CameraActivity_ViewBinding implements Unbinder {
  public CameraActivity target;

  /**
   * Kept only so unbind can remove the listener; the target's cancelPhoto field points at the same
   * view.
   */
  public View cancelPhotoView;

  public View photoView;

  public View convertOrientationView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.cameraNew = Utils.findRequiredViewAsType(source, R.id.camera_new, "field 'cameraNew'", CameraPreview.class);
    view = Utils.findRequiredView(source, R.id.cancel_photo, "field 'cancelPhoto' and method 'onViewClicked'");
    target.cancelPhoto = Utils.castView(view, R.id.cancel_photo, "field 'cancelPhoto'", ImageView.class);
    cancelPhotoView = view;
    // Butterknife's debouncing listener ignores a tap that arrives before its reset is posted back
    // to the main thread, so a quick double tap calls onViewClicked only once. All three views
    // share that handler, which has to tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cameraOperation = Utils.findRequiredViewAsType(source, R.id.camera_operation, "field 'cameraOperation'", ViewStub.class);
    target.layoutTakePhoto = Utils.findRequiredViewAsType(source, R.id.layout_take_photo, "field 'layoutTakePhoto'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.convert_oritation, "field 'convertOrientation' and method 'onViewClicked'");
    target.convertOrientation = Utils.castView(view, R.id.convert_oritation, "field 'convertOrientation'", ImageView.class);
    convertOrientationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraNew = null;
    target.cancelPhoto = null;
    target.photo = null;
    target.cameraOperation = null;
    target.layoutTakePhoto = null;
    target.convertOrientation = null;

    // Listeners are removed so these views stop holding the anonymous listeners that reference the
    // activity.
    cancelPhotoView.setOnClickListener(null);
    cancelPhotoView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    convertOrientationView.setOnClickListener(null);
    convertOrientationView = null;
  }
}
