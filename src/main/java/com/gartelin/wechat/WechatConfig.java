/*
 * Reads the WeChat app id and secret from a config string resource, built once on first get()
 * through a Singleton; the string goes to BaseConfig and values are read back by key.
 */
package com.gartelin.wechat;

import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.model.BaseConfig;
import com.gartelin.sharebase.util.Singleton;

/**
 * 微信分享的一些配置
 */
public class WechatConfig extends BaseConfig {

    public static Singleton<WechatConfig> instance = new Singleton<WechatConfig>() {
        @Override
        public WechatConfig create() {
            return new WechatConfig();
        }
    };

    public static WechatConfig get() {
        return instance.get();
    }

    public WechatConfig() {
        super(EasyShare.getContext().getString(R.string.share_wechat_config));
    }

    public String getAppId() {
        return get("appId");
    }

    public String getAppSecret() {
        return get("appSecret");
    }
}
