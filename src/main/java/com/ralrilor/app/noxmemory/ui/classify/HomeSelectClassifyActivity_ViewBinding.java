/*
 * Binds HomeSelectClassifyActivity's category RecyclerView: the constructor looks up the required
 * classify_list view in the given view, or in the activity's window decor view by default, and
 * assigns it to the activity's field. unbind clears that field and drops the activity reference,
 * so a second call throws IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class HomeSelectClassifyActivity_ViewBinding implements Unbinder {
  private HomeSelectClassifyActivity target;

  @UiThread
  public HomeSelectClassifyActivity_ViewBinding(HomeSelectClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSelectClassifyActivity_ViewBinding(HomeSelectClassifyActivity target, View source) {
    this.target = target;

    target.classifyList = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'classifyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSelectClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyList = null;
  }
}
