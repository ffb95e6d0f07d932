/*
 * Connects the layout's views to NewDetailNoteActivity's annotated fields and clears them again.
 * The constructor looks up each view by id and assigns it, and unbind nulls the same fields so the
 * activity stops referencing them.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class NewDetailNoteActivity_ViewBinding implements Unbinder {
    public NewDetailNoteActivity target;

    @UiThread
    public NewDetailNoteActivity_ViewBinding(NewDetailNoteActivity target) {
        // Searches the activity's whole decor view, so each id must exist somewhere in its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewDetailNoteActivity_ViewBinding(NewDetailNoteActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirm'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDetailNoteActivity target = this.target;
        // unbind may be called only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl = null;
        target.editText = null;
        target.rlHeader = null;
        target.confirm = null;
        target.tvTitle = null;
    }
}
