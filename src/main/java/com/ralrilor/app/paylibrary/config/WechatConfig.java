/*
 * Builds the config from the string resource pay_wx_config, read through PaySdk.getContext(), and
 * hands out the instance held by a Singleton helper; its getters read the appId and appSecret
 * keys.
 */
package com.ralrilor.app.paylibrary.config;

import com.ralrilor.app.paylibrary.PaySdk;
import com.gartelin.sharebase.util.Singleton;
import com.ralrilor.app.paylibrary.R;

public class WechatConfig extends BaseConfig {

    private WechatConfig() {
        // The resource is read here, so PaySdk.getContext() must return a context before the first
        // get().
        super(PaySdk.getContext().getString(R.string.pay_wx_config));
    }

    public static Singleton<WechatConfig> singleton = new Singleton<WechatConfig>() {
        @Override
        public WechatConfig create() {
            return new WechatConfig();
        }
    };

    public static WechatConfig get() {
        return singleton.get();
    }

    public static final String FIELD_APPID = "appId";
    public static final String FIELD_APPKSECRET = "appSecret";

    public String getAppId(){
        return get(FIELD_APPID);
    }

    public String getAppSecret() {
        return get(FIELD_APPKSECRET);
    }
}
