/*
 * Fills the three @BindView fields of EditClassificationActivity with views looked up by id, and
 * clears them again. The one-argument constructor searches the window's decor view. unbind nulls
 * the fields and can run only once; a second call throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.EmptyView;

public class EditClassificationActivity_ViewBinding implements Unbinder {
  public EditClassificationActivity activity;

  @UiThread
  public EditClassificationActivity_ViewBinding(EditClassificationActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EditClassificationActivity_ViewBinding(EditClassificationActivity activity,
      View source) {
    this.activity = activity;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has another type.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_catalog_list, "field 'recyclerView'", RecyclerView.class);
    activity.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    activity.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditClassificationActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.recyclerView = null;
    activity.emptyView = null;
    activity.ll = null;
  }
}
