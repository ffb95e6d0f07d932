/*
 * Starts a bare activity from the application context and forwards its created, started, resumed,
 * stopped and destroyed callbacks to one static IProxyHandler, along with activity results and new
 * intents. The handler and the live instance sit in static fields shared by all calls.
 * startActivity sets the handler before launching, and finishActivity clears it before finishing.
 * The activity closes itself when its window is tapped or when it resumes a second time, so it
 * ends once the user comes back from another screen.
 */
package com.gartelin.sharebase.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.gartelin.sharebase.EasyShare;

/**
 * activity代理， 方便在activity回调中处理相关操作
 */
public class ProxyActivity extends Activity {

    /**
     * Holds one handler at a time; a second startActivity replaces the first.
     */
    public static IProxyHandler targetHandler;

    public boolean fromCreate;
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static Activity curAct;

    public static Activity getCurAct() {
        return curAct;
    }

    public static void finishActivity(IProxyHandler handler){
        // The handler is cleared first so the finishing activity's onDestroy no longer reaches it.
        removeTargetHandler();
        if (curAct != null){
            curAct.finish();
        }

    }

    public static void removeTargetHandler() {
        ProxyActivity.targetHandler = null;
    }

    public static void setTargetHandler(IProxyHandler targetHandler) {
        ProxyActivity.targetHandler = targetHandler;
    }

    public static void startActivity(IProxyHandler targetHandler){
        setTargetHandler(targetHandler);
        Intent intent = new Intent(EasyShare.getContext(),ProxyActivity.class);
        // NEW_TASK is required because the launch comes from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EasyShare.getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (targetHandler != null){
            targetHandler.onActivityResult(this,requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromCreate = true;
        curAct = this;
        if (targetHandler != null){
            targetHandler.onActivityCreated(this,savedInstanceState);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (targetHandler != null){
            targetHandler.onActivityDestroyed(this);
        }
        curAct = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (targetHandler != null){
            targetHandler.onNewIntent(this,intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (targetHandler != null){
            targetHandler.onActivityResumed(this);
        }
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The first resume after onCreate only clears the flag. Any later resume, for example on
        // returning from another app's screen, finishes the activity.
        if (fromCreate){
            fromCreate = false;
        }else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (targetHandler != null){
            targetHandler.onActivityStarted(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (targetHandler != null){
            targetHandler.onActivityStopped(this);
        }
    }
}
