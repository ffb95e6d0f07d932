package com.miralor.lib.notification.nocitation.phone;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

/**
 * 功能描述：索尼角标设置
 */

public class SonyAsyncQueryHandler extends AsyncQueryHandler {

    /**
     * Create a new asynchronous query handler.
     *
     * @param cr The content resolver to use
     */
    public SonyAsyncQueryHandler(ContentResolver cr) {
        // Adds nothing to AsyncQueryHandler; callbacks arrive on the creating thread's looper.
        super(cr);
    }
}
