/*
 * Binds the shared RequestManager request handling to an InitContext.
 */
package com.talvirio.sdk.ads.init;

import com.talvirio.sdk.base.RequestManager;

public class InitTask extends RequestManager<InitContext> {

    public InitTask(InitContext context) {
        super(context);
    }

}
