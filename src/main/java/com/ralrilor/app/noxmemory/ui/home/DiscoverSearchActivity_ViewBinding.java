/*
 * Binds the search screen's views into the public fields of a DiscoverSearchActivity, and clears
 * them again on unbind. The constructor looks up each view by resource id under a root view and
 * casts it to the field's type. The activity then uses these fields until unbind() sets them all
 * to null. The binding keeps its target only between construction and the first unbind().
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.DiscoverSearchTodaySwitchView;
import com.ralrilor.app.noxmemory.ui.views.EmptyView;

public class DiscoverSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); a null value marks the bindings as
   * cleared.
   */
  public DiscoverSearchActivity target;

  @UiThread
  public DiscoverSearchActivity_ViewBinding(DiscoverSearchActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout. This
    // constructor must run after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverSearchActivity_ViewBinding(DiscoverSearchActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has another
    // type. The quoted description names the field in that error.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlSearchResultContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_result_container, "field 'rlSearchResultContainer'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.llSearchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_history_container, "field 'llSearchHistoryContainer'", LinearLayout.class);
    target.ivDeleteAll = Utils.findRequiredViewAsType(source, R.id.iv_delete_all, "field 'ivDeleteAll'", ImageView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_history, "field 'flexboxLayout'", FlexboxLayout.class);
    target.llWord = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llWord'", LinearLayout.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    // vWord, vPlaceholder, vRecommended and vLine are bound as plain View, so no cast is checked
    // for them.
    target.vWord = Utils.findRequiredView(source, R.id.v_word, "field 'vWord'");
    target.vPlaceholder = Utils.findRequiredView(source, R.id.v_placeholder, "field 'vPlaceholder'");
    target.llRecommended = Utils.findRequiredViewAsType(source, R.id.ll_recommended, "field 'llRecommended'", LinearLayout.class);
    target.tvRecommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
    target.vRecommended = Utils.findRequiredView(source, R.id.v_recommended, "field 'vRecommended'");
    // The same lookup applies to the project's own view class; the layout entry must really be a
    // DiscoverSearchTodaySwitchView for the cast to pass.
    target.discoverSearchTodaySwitchView = Utils.findRequiredViewAsType(source, R.id.discoverSearchTodaySwitchView, "field 'discoverSearchTodaySwitchView'", DiscoverSearchTodaySwitchView.class);
    target.llSearchSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_switch_container, "field 'llSearchSwitchContainer'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tvHistoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSearchActivity target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above trips on any later call.
    this.target = null;

    // After this point the activity no longer holds references into its view tree, and any later
    // access to these fields sees null.
    target.ll = null;
    target.llSearch = null;
    target.ivSearch = null;
    target.emptyView = null;
    target.etInput = null;
    target.tvCancel = null;
    target.rvList = null;
    target.rlSearchResultContainer = null;
    target.nestedScrollView = null;
    target.llSearchHistoryContainer = null;
    target.ivDeleteAll = null;
    target.flexboxLayout = null;
    target.llWord = null;
    target.tvWord = null;
    target.vWord = null;
    target.vPlaceholder = null;
    target.llRecommended = null;
    target.tvRecommended = null;
    target.vRecommended = null;
    target.discoverSearchTodaySwitchView = null;
    target.llSearchSwitchContainer = null;
    target.vLine = null;
    target.tvHistoryTitle = null;
  }
}
