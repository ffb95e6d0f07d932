/*
 * Binds the views of AddEventActivity's layout to its fields in ButterKnife's binder form: the
 * constructor looks each id up under a root view and assigns the result, and unbind sets them back
 * to null. The one-argument constructor uses the window's decor view as that root, so it must run
 * after the activity has set its content view. Every lookup is required, so a missing id or a view
 * of the wrong type throws at bind time, naming the field in the message.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ItemAddEventView;
import com.ralrilor.app.noxmemory.ui.views.commontoolbar.CommonToolbar;

public class AddEventActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and null after unbind; that null marks the binding as cleared.
   */
  public AddEventActivity target;

  @UiThread
  public AddEventActivity_ViewBinding(AddEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEventActivity_ViewBinding(AddEventActivity target, View source) {
    // The target is kept first so that unbind can later reach the same activity.
    this.target = target;

    // Field names and ids differ here (toolbar comes from ct) and in several rows below, so a
    // layout change must keep these exact ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ct, "field 'toolbar'", CommonToolbar.class);
    target.ivLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'ivLeftImg'", ImageView.class);
    target.etEventName = Utils.findRequiredViewAsType(source, R.id.et_event_name, "field 'etEventName'", EditText.class);
    target.itemCatalog = Utils.findRequiredViewAsType(source, R.id.iaev_catalog, "field 'itemCatalog'", ItemAddEventView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.iaev_date, "field 'itemDate'", ItemAddEventView.class);
    target.itemRepeat = Utils.findRequiredViewAsType(source, R.id.iaev_repeat, "field 'itemRepeat'", ItemAddEventView.class);
    target.itemRemind = Utils.findRequiredViewAsType(source, R.id.iaev_remind, "field 'itemRemind'", ItemAddEventView.class);
    target.itemTheme = Utils.findRequiredViewAsType(source, R.id.iaev_theme, "field 'itemTheme'", ItemAddEventView.class);
    target.itemSound = Utils.findRequiredViewAsType(source, R.id.iaev_sound, "field 'itemSound'", ItemAddEventView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The nine divider lines are bound as plain View, so any view type in the layout satisfies
    // them.
    target.vLine1 = Utils.findRequiredViewAsType(source, R.id.vLine1, "field 'vLine1'", View.class);
    target.vLine2 = Utils.findRequiredViewAsType(source, R.id.vLine2, "field 'vLine2'", View.class);
    target.vLine3 = Utils.findRequiredViewAsType(source, R.id.vLine3, "field 'vLine3'", View.class);
    target.vLine4 = Utils.findRequiredViewAsType(source, R.id.vLine4, "field 'vLine4'", View.class);
    target.vLine5 = Utils.findRequiredViewAsType(source, R.id.vLine5, "field 'vLine5'", View.class);
    target.vLine6 = Utils.findRequiredViewAsType(source, R.id.vLine6, "field 'vLine6'", View.class);
    target.vLine7 = Utils.findRequiredViewAsType(source, R.id.vLine7, "field 'vLine7'", View.class);
    target.vLine8 = Utils.findRequiredViewAsType(source, R.id.vLine8, "field 'vLine8'", View.class);
    target.vLine9 = Utils.findRequiredViewAsType(source, R.id.vLine9, "field 'vLine9'", View.class);
    // Each lookup is independent of the others, so the order of these rows has no effect on the
    // result.
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.iaev_time, "field 'itemTime'", ItemAddEventView.class);
    target.itemStick = Utils.findRequiredViewAsType(source, R.id.iaev_stick, "field 'itemStick'", ItemAddEventView.class);
    target.itemImportant = Utils.findRequiredViewAsType(source, R.id.iaev_important, "field 'itemImportant'", ItemAddEventView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any view is touched, so a
    // second unbind throws at once instead of working on an activity that is already cleared.
    AddEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be collected along with the activity; any use of them
    // after unbind meets null.
    target.toolbar = null;
    target.ivLeftImg = null;
    target.etEventName = null;
    target.itemCatalog = null;
    target.itemDate = null;
    target.itemRepeat = null;
    target.itemRemind = null;
    target.itemTheme = null;
    target.itemSound = null;
    target.rl = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.vLine3 = null;
    target.vLine4 = null;
    target.vLine5 = null;
    target.vLine6 = null;
    target.vLine7 = null;
    target.vLine8 = null;
    target.vLine9 = null;
    target.itemTime = null;
    target.itemStick = null;
    target.itemImportant = null;
    target.llContainer = null;
  }
}
