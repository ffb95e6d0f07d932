/*
 * Binds EditClassifyActivity's swipe list: the constructor looks up the required
 * classify_edit_list view as a SwipeRecyclerView in the given view, or in the window decor view by
 * default, and stores it in the activity's field. unbind clears that field and drops the activity
 * reference, so calling it twice throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EditClassifyActivity_ViewBinding implements Unbinder {
  private EditClassifyActivity target;

  @UiThread
  public EditClassifyActivity_ViewBinding(EditClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditClassifyActivity_ViewBinding(EditClassifyActivity target, View source) {
    this.target = target;

    target.classifyEditList = Utils.findRequiredViewAsType(source, R.id.classify_edit_list, "field 'classifyEditList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyEditList = null;
  }
}
