/*
 * Binds the pager's annotated view fields from a source view and clears them again on unbind. Each
 * lookup uses a required-view helper, so a missing id or wrong view type fails in the constructor.
 * confirmButton and cancelButton are not handled here; the pager looks them up itself. unbind
 * nulls the bound fields, and a second call throws because the target has already been cleared.
 */
package com.ralrilor.app.noxmemory.ui.language;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class SelectLanguagePager_ViewBinding implements Unbinder {
    public SelectLanguagePager target;

    @UiThread
    public SelectLanguagePager_ViewBinding(SelectLanguagePager target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
        // The divider lines are bound as plain View, so no type cast is checked for them.
        target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
        target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLanguagePager target = this.target;
        // Guards against unbinding twice: target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.rlContainer = null;
        target.llClick = null;
        target.vLine1 = null;
        target.vLine2 = null;
    }
}
