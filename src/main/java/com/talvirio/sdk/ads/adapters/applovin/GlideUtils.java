/*
 * Wraps Glide in a small builder that skips the image load when called off the main thread or when
 * the Context is an Activity that is gone. Callers chain with(context), then apply(options) and
 * load(url) as needed, then into(...). The URL and options live in instance fields, so load and
 * apply must run before into, or into uses whatever is stored (initially null). Each with call
 * also stores the new instance in the static glideUtils field, replacing the previous one.
 * Exceptions inside into are swallowed and the same builder is returned, so a caller cannot tell
 * whether a load started.
 */
package com.talvirio.sdk.ads.adapters.applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.lang.ref.WeakReference;

public class GlideUtils {

    public static final String TAG = GlideUtils.class.getSimpleName();

    /**
     * Held weakly, so a builder kept in the static field does not by itself keep an Activity
     * alive; once the Context is collected, into does nothing.
     */
    public WeakReference<Context> weakContext = null;
    public static GlideUtils glideUtils = null;
    public RequestOptions requestOptions = null;
    public String url = null;

    public GlideUtils(Context context) {
        weakContext = new WeakReference<>(context);
    }

    /**
     * The new instance is stored in glideUtils before the thread check, and the RuntimeException
     * is thrown only after that.
     */
    public static GlideUtils with(@NonNull Context context) {
        glideUtils = new GlideUtils(context);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // this method must be called on main thread.
            throw new RuntimeException("You can only call this method on main thread!");
        }
        return glideUtils;

    }

    public GlideUtils apply(@NonNull RequestOptions requestOptions) {

        this.requestOptions = requestOptions;

        return this;
    }

    /**
     * Checks run in order: main thread, a live Context, then Activity state. If any check fails,
     * the method returns without calling Glide. On API 17 and up a destroyed Activity is rejected;
     * below that only isFinishing is available.
     */
    public GlideUtils into(ImageView imageView) {
        try {
            if (!Util.isOnMainThread()) {
                return this;
            }
            if (weakContext != null && weakContext.get() != null) {
                if (weakContext.get() instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (((Activity) weakContext.get()).isDestroyed()) {
                            // if activity has destroyed, we must return.
                            return this;
                        }
                    } else {
                        if (((Activity) weakContext.get()).isFinishing()) {
                            // if activity has finished, we must return
                            return this;
                        }
                    }
                }
                // apply is only added to the request when options were set, so a builder that
                // never called apply loads with Glide's defaults.
                if (requestOptions == null) {
                    Glide.with(weakContext.get()).load(url).into(imageView);
                } else {
                    Glide.with(weakContext.get()).load(url).apply(requestOptions).into(imageView);
                }
            }
        } catch (Exception e) {
            return this;
        }
        return this;
    }

    public GlideUtils load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Runs the same checks and builds the same request as into(ImageView), but hands the loaded
     * resource to a Glide Target instead of an ImageView.
     */
    @Deprecated
    public GlideUtils into(Target target) {
        try {
            if (!Util.isOnMainThread()) {
                return this;
            }
            if (weakContext != null && weakContext.get() != null) {
                if (weakContext.get() instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (((Activity) weakContext.get()).isDestroyed()) {
                            // if activity has destroyed, we must return.
                            return this;
                        }
                    } else {
                        if (((Activity) weakContext.get()).isFinishing()) {
                            // if activity has finished, we must return
                            return this;
                        }
                    }
                }
                if (requestOptions == null) {
                    Glide.with(weakContext.get()).load(url).into(target);
                } else {
                    Glide.with(weakContext.get()).load(url).apply(requestOptions).into(target);
                }
            }
        } catch (Exception e) {
            return this;
        }
        return this;
    }
}
