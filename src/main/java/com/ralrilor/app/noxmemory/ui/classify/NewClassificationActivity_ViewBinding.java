/*
 * Binds the new classification screen's four views by id into the activity's fields and clears
 * them on unbind. The one-argument form searches the window's decor view, and unbind may run only
 * once.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrilor.app.noxmemory.R;

public class NewClassificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  public NewClassificationActivity target;

  @UiThread
  public NewClassificationActivity_ViewBinding(NewClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewClassificationActivity_ViewBinding(NewClassificationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.etClassificationName = Utils.findRequiredViewAsType(source, R.id.et_classification_name, "field 'etClassificationName'", EditText.class);
    // The id rv_icon fills the field recyclerView; the pairing written here is the one used.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'recyclerView'", RecyclerView.class);
    target.tvIconTitle = Utils.findRequiredViewAsType(source, R.id.tv_icon_title, "field 'tvIconTitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewClassificationActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same four fields the constructor set; both lists must change together.
    target.etClassificationName = null;
    target.recyclerView = null;
    target.tvIconTitle = null;
    target.ll = null;
  }
}
