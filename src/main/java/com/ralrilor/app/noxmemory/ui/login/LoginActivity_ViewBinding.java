/*
 * Binds LoginActivity's annotated layout views and clears them on unbind. The one-argument
 * constructor binds against the activity window's decor view. The two-argument constructor looks
 * up each required view by id and checks its type, so a missing or wrongly typed view fails at
 * bind time. unbind nulls every bound field and throws if called a second time.
 */
package com.ralrilor.app.noxmemory.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or is not of the given class; the
        // quoted field name appears in that error.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
        target.rlFacebook = Utils.findRequiredViewAsType(source, R.id.rl_facebook, "field 'rlFacebook'", RelativeLayout.class);
        target.rlGoogle = Utils.findRequiredViewAsType(source, R.id.rl_google, "field 'rlGoogle'", RelativeLayout.class);
        target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views; using them after unbind dereferences null.
        target.ll = null;
        target.rlWechat = null;
        target.rlFacebook = null;
        target.rlGoogle = null;
        target.rlQq = null;
        target.tvContent1 = null;
        target.tvContent2 = null;
    }
}
