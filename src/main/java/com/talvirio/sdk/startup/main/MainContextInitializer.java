/*
 * Links the built main context to ActionLogManager; create only constructs the object, and nothing
 * is linked until init runs.
 */
package com.talvirio.sdk.startup.main;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.log.ActionLogManager;

/**
 * Starts the main context after it is built: the action log reports through it from then on.
 */
public class MainContextInitializer {
    public final MainContext mainContext;

    public MainContextInitializer(MainContext mainContext) {
        this.mainContext = mainContext;
    }

    public static MainContextInitializer create(MainContext mainContext) {
        return new MainContextInitializer(mainContext);
    }

    public void init() {
        // Must run after the context is built; calling it again sets the same context again.
        ActionLogManager.getInstance().setContext(mainContext);
    }
}
