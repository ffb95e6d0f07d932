/*
 * Holds SDK state (app info, current user, Android contexts, database helper, geo code) in a chain
 * of contexts. A child with a parent reads the user and database helper from that parent and
 * forwards user changes up to it. After stopSetContext is called, setContext no longer replaces
 * the Android context.
 */
package com.talvirio.sdk.common.context;

import android.content.Context;

import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.KSUserEntity;
import com.talvirio.sdk.ads.web.offlinecache.DatabaseHelper;
import com.talvirio.sdk.status.ResultListener;
import com.talvirio.sdk.status.TaskResult;

public class BaseContext {
    public KSAppEntity appInfo;
    public KSUserEntity currentUser;

    public Context context;
    public Context applicationContext;
    public BaseContext parentContext;
    public boolean contextFrozen = false;

    public DatabaseHelper dbHelper;

    /**
     * Defaults to "KR" until setGeo replaces it; ConfigRequestContext sends the parent's value
     * with its config requests.
     */
    public String geo = "KR";

    public BaseContext(BaseContext baseContext, Context context) {
        // Copies the parent's app info, so baseContext must be non-null here; getAppInfo also
        // creates an empty entity on the parent if it had none.
        this(baseContext, context, baseContext.getAppInfo());
    }


    public BaseContext(BaseContext baseContext, Context context, KSAppEntity appInfo) {
        this(baseContext, context, appInfo, null);
    }

    public BaseContext(BaseContext baseContext, Context context, KSAppEntity appInfo, KSUserEntity currentUser) {
        this.parentContext = baseContext;
        this.context = context;
        this.appInfo = appInfo;
        this.currentUser = currentUser;
    }

    public KSAppEntity getAppInfo() {
        if (appInfo == null) {
            // Created lazily so callers never get null, and later calls return this same instance.
            appInfo = new KSAppEntity();
        }

        return appInfo;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Context getContext() {
        return context;
    }

    public KSUserEntity getCurrentUser() {
        if (parentContext != null) {
            // With a parent, the parent's user overwrites the local field, so the user at the root
            // of the chain wins over any local value.
            currentUser = parentContext.getCurrentUser();
        }

        if (currentUser == null) {
            // This fresh empty entity is not stored, so changes made to it are lost.
            return new KSUserEntity();
        }

        return currentUser;
    }

    public DatabaseHelper getDatabaseHelper() {
        if (parentContext != null) {
            // Like the user, the helper comes from the root of the chain, and it may still be null
            // if none was set there.
            dbHelper = parentContext.getDatabaseHelper();
        }

        return dbHelper;
    }

    public String getGeo() {
        return geo;
    }

    public <T> void notifyListener(ResultListener<T> listener, TaskResult<T> taskResult) {
        if (listener != null) {
            listener.finish(taskResult);
        }
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void setContext(Context context) {
        if (!contextFrozen) {
            this.context = context;
        }
    }

    public void setCurrentUser(KSUserEntity currentUser) {
        this.currentUser = currentUser;
        if (parentContext != null) {
            // Recurses through every ancestor, so all contexts in the chain hold the same user.
            parentContext.setCurrentUser(currentUser);
        }
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void stopSetContext() {
        this.contextFrozen = true;
    }
}
