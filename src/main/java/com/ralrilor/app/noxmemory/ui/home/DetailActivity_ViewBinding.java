/*
 * Binds DetailActivity's eleven view fields by resource id and sends taps on its edit, share and
 * delete icons to onViewClicked, which switches on the tapped view's id. The three clickable views
 * are also kept in fields here. That lets unbind detach their listeners after it has cleared the
 * activity's fields. A second unbind throws.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.NumberFlipView;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity activity;

  /**
   * Held apart from the activity's fields, which unbind nulls first, so the listeners can still be
   * removed afterwards.
   */
  private View editView;

  private View shareView;

  private View deleteView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity activity) {
    // Searches the whole window's decor view for every id.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity activity, View source) {
    this.activity = activity;

    // Field names differ from ids here: R.id.title fills detailEventNameBetween, R.id.data fills
    // remindDateInfo and R.id.home_list_time fills eventDate.
    activity.detailEventNameBetween = Utils.findRequiredViewAsType(source, R.id.title, "field 'detailEventNameBetween'", TextView.class);
    activity.nfv_view = Utils.findRequiredViewAsType(source, R.id.nfv_view, "field 'nfv_view'", NumberFlipView.class);
    activity.remindDateInfo = Utils.findRequiredViewAsType(source, R.id.data, "field 'remindDateInfo'", TextView.class);
    activity.home_list_title = Utils.findRequiredViewAsType(source, R.id.home_list_title, "field 'home_list_title'", TextView.class);
    activity.eventDate = Utils.findRequiredViewAsType(source, R.id.home_list_time, "field 'eventDate'", TextView.class);
    // findRequiredView does no cast, which matches this field's plain View type; the activity only
    // toggles its visibility.
    activity.ll_time_limit = Utils.findRequiredView(source, R.id.ll_time_limit, "field 'll_time_limit'");
    activity.home_list_time_limit = Utils.findRequiredViewAsType(source, R.id.home_list_time_limit, "field 'home_list_time_limit'", TextView.class);
    activity.after = Utils.findRequiredViewAsType(source, R.id.after, "field 'after'", TextView.class);
    View view;
    // Each clickable view is stored on the activity and also given a listener. findRequiredView
    // throws IllegalStateException if the id is absent, and castView throws it if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.detail_edit, "field 'detailEdit' and method 'onViewClicked'");
    activity.detailEdit = Utils.castView(view, R.id.detail_edit, "field 'detailEdit'", ImageView.class);
    editView = view;
    // Ignores further taps until the listener's posted re-enable runs on the main thread, so a
    // double tap triggers one action, for example opening the delete sheet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_share, "field 'detailShare' and method 'onViewClicked'");
    activity.detailShare = Utils.castView(view, R.id.detail_share, "field 'detailShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_del, "field 'detailDel' and method 'onViewClicked'");
    activity.detailDel = Utils.castView(view, R.id.detail_del, "field 'detailDel'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.activity;
    // A second unbind fails here, before touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.detailEventNameBetween = null;
    target.nfv_view = null;
    target.remindDateInfo = null;
    target.home_list_title = null;
    target.eventDate = null;
    target.ll_time_limit = null;
    target.home_list_time_limit = null;
    target.after = null;
    target.detailEdit = null;
    target.detailShare = null;
    target.detailDel = null;

    // Detaching each listener drops the view's reference back to the activity through the
    // anonymous listener.
    editView.setOnClickListener(null);
    editView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
