/*
 * Supplies Google sign-in settings read from a config string resource and passed to BaseConfig,
 * with one shared instance built lazily through Singleton.
 */
package com.gartelin.google;

import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.model.BaseConfig;
import com.gartelin.sharebase.util.Singleton;

@SuppressWarnings("all")
public class GoogleConfig extends BaseConfig {

    public static Singleton<GoogleConfig> instance = new Singleton<GoogleConfig>() {
        @Override
        public GoogleConfig create() {
            return new GoogleConfig();
        }
    };

    public static GoogleConfig get() {
        return instance.get();
    }

    public GoogleConfig() {
        // Reads the resource through EasyShare's context, so EasyShare must be able to supply one
        // before the first get().
        super(EasyShare.getContext().getString(R.string.share_google_config));
    }

    public String getAppId() {
        return get("appId");
    }
}
