/*
 * Binds the views of SettingsActivity's layout to its fields by resource id, then clears them
 * again; one of the constructors must run after the activity's content view is set, and unbind()
 * must run exactly once.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind(), and that is how a second unbind() is caught.
     */
    public SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view as the search root, so each field is looked up anywhere in
        // the activity's window; those views exist there only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or if the view is not of the given
        // class. The quoted text names the field in that error, so a layout edit that drops or
        // retypes one of these views fails here, while binding, instead of later.
        target.ctLanguageSetting = Utils.findRequiredViewAsType(source, R.id.ct_language_setting, "field 'ctLanguageSetting'", ComnTitle.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.ctDaily = Utils.findRequiredViewAsType(source, R.id.ct_daily, "field 'ctDaily'", ComnTitle.class);
        target.ctAiRemind = Utils.findRequiredViewAsType(source, R.id.ct_ai_remind, "field 'ctAiRemind'", ComnTitle.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
        target.tvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'tvSound'", TextView.class);
        target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
        target.ctSystemPermission = Utils.findRequiredViewAsType(source, R.id.ct_system_permission, "field 'ctSystemPermission'", ComnTitle.class);
        target.ctTheme = Utils.findRequiredViewAsType(source, R.id.ct_theme, "field 'ctTheme'", ComnTitle.class);
        target.ctFeedback = Utils.findRequiredViewAsType(source, R.id.ct_feedback, "field 'ctFeedback'", ComnTitle.class);
        target.ctShareApp = Utils.findRequiredViewAsType(source, R.id.ct_share_app, "field 'ctShareApp'", ComnTitle.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.ctNotification = Utils.findRequiredViewAsType(source, R.id.ct_notification, "field 'ctNotification'", ComnTitle.class);
        target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", View.class);
    }

    /**
     * Subclasses that override this must call it, or these fields stay bound.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call throws instead of passing quietly; target is cleared before the fields
        // are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views; code in
        // SettingsActivity that reads them after unbind() sees null.
        target.ctLanguageSetting = null;
        target.tvTitle1 = null;
        target.ctDaily = null;
        target.ctAiRemind = null;
        target.tvTitle2 = null;
        target.tvNotification = null;
        target.ivNotification = null;
        target.tvSound = null;
        target.ivSound = null;
        target.ctSystemPermission = null;
        target.ctTheme = null;
        target.ctFeedback = null;
        target.ctShareApp = null;
        target.ll = null;
        target.ctNotification = null;
        target.vLine = null;
    }
}
