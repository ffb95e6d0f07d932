/*
 * The show request runs synchronously inside onCreate, and finish follows right after it, so the
 * activity does not stay open once that call returns.
 */
package com.talvirio.sdk.ads.openads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started when the app comes back to the foreground: from this activity the app-open ad is
 * requested to show, and the activity itself closes at once.
 */
public class AppOpenAdsBridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppOpenAdsManagerHelper.getInstance().showAppOpenAdsInner();
        finish();
    }
}
