/*
 * Connects FeedbackActivity's annotated view fields to the views in its layout and releases them
 * again through Unbinder. The one-argument constructor uses the window's decor view as the search
 * root and delegates to the two-argument one, which assigns every field. unbind clears those same
 * fields and drops the target.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the fields can be nulled there; null afterwards marks the binding as
     * cleared.
     */
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Searches the whole window, so the activity's content view must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from the view tree or the view is not of
        // the given class, Utils throws, and the quoted field name identifies which binding
        // failed.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.rlSuggestion = Utils.findRequiredViewAsType(source, R.id.rl_suggestion, "field 'rlSuggestion'", RelativeLayout.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        target.rlEncourage = Utils.findRequiredViewAsType(source, R.id.rl_encourage, "field 'rlEncourage'", RelativeLayout.class);
        target.tvNewVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_new_version_info, "field 'tvNewVersionInfo'", TextView.class);
        target.rlCheckVersion = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'rlCheckVersion'", RelativeLayout.class);
        target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
        target.ivEncourage = Utils.findRequiredViewAsType(source, R.id.iv_encourage, "field 'ivEncourage'", ImageView.class);
        target.ivSuggestion = Utils.findRequiredViewAsType(source, R.id.iv_suggestion, "field 'ivSuggestion'", ImageView.class);
        target.ivCheckVersion = Utils.findRequiredViewAsType(source, R.id.iv_check_version, "field 'ivCheckVersion'", ImageView.class);
        target.tvEncourage = Utils.findRequiredViewAsType(source, R.id.tv_encourage, "field 'tvEncourage'", TextView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvUserServicesAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_services_agreement, "field 'tvUserServicesAgreement'", TextView.class);
        target.tvPrivacyProtectionAgreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_protection_agreement, "field 'tvPrivacyProtectionAgreement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field removes the activity's references to its views; any later use
        // of these fields in the activity would hit a NullPointerException.
        target.rl = null;
        target.rlContainer = null;
        target.tvVersion = null;
        target.rlSuggestion = null;
        target.tvFeedback = null;
        target.rlEncourage = null;
        target.tvNewVersionInfo = null;
        target.rlCheckVersion = null;
        target.llProtocol = null;
        target.ivEncourage = null;
        target.ivSuggestion = null;
        target.ivCheckVersion = null;
        target.tvEncourage = null;
        target.tvNewVersion = null;
        target.tvUserServicesAgreement = null;
        target.tvPrivacyProtectionAgreement = null;
    }
}
