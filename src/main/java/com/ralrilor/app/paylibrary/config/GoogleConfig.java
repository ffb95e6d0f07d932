/*
 * Builds the config from the string resource pay_google_config, read through PaySdk.getContext(),
 * and hands out the instance held by a Singleton helper; getAppId reads the appId key.
 */
package com.ralrilor.app.paylibrary.config;

import com.ralrilor.app.paylibrary.PaySdk;
import com.gartelin.sharebase.util.Singleton;
import com.ralrilor.app.paylibrary.R;

public class GoogleConfig extends BaseConfig{

    private GoogleConfig() {
        // The resource is read here, so PaySdk.getContext() must return a context before the first
        // get().
        super(PaySdk.getContext().getString(R.string.pay_google_config));
    }

    public static Singleton<GoogleConfig> singleton = new Singleton<GoogleConfig>() {
        @Override
        public GoogleConfig create() {
            return new GoogleConfig();
        }
    };

    public static GoogleConfig get() {
        return singleton.get();
    }

    public static final String FIELD_APPID = "appId";

    public String getAppId(){
        return get(FIELD_APPID);
    }
}
