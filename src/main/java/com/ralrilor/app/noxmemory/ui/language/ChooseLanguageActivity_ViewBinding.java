/*
 * Binds the activity's ll and recyclerView fields to views found by id, searching either the
 * window's decor view or a given source view. Binding fails when either view is missing or of the
 * wrong type. unbind clears both fields and the held activity. A second call to unbind throws
 * IllegalStateException because the activity reference is already null.
 */
package com.ralrilor.app.noxmemory.ui.language;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class ChooseLanguageActivity_ViewBinding implements Unbinder {

    public ChooseLanguageActivity activity;

    @UiThread
    public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity activity, View source) {
        this.activity = activity;
        activity.ll =  Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_language_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseLanguageActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.ll = null;
        activity.recyclerView = null;
    }

}
