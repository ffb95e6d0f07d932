/*
 * Gives every IProxyHandler callback an empty body, so a subclass overrides only the result,
 * intent and lifecycle hooks it needs and inherits no-ops for the rest.
 */
package com.gartelin.sharebase.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * IProxyHandler that does nothing; platforms override the callbacks they need.
 */
public class ProxyHandlerWrapper implements IProxyHandler {

    /**
     * Empty by default: a platform that starts another activity for a result must override this to
     * see the answer.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
