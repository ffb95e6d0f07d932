/*
 * Receives the lifecycle, result and new-intent callbacks forwarded by a proxy activity, with that
 * activity as the first argument.
 */
package com.gartelin.sharebase.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface IProxyHandler extends Application.ActivityLifecycleCallbacks {

    void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) ;

    void onNewIntent(Activity activity,Intent intent);
}
