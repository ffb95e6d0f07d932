/*
 * Supplies QQ settings read from a config string resource and passed to BaseConfig, with one
 * shared instance built lazily through Singleton; the getters return the stored appId and appKey
 * values.
 */
package com.gartelin.qq;

import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.model.BaseConfig;
import com.gartelin.sharebase.util.Singleton;

@SuppressWarnings("all")
public class QQConfig extends BaseConfig {

    public static Singleton<QQConfig> instance = new Singleton<QQConfig>() {
        @Override
        public QQConfig create() {
            return new QQConfig();
        }
    };

    public static QQConfig get(){
        return instance.get();
    }

    public QQConfig() {
        // Needs a context from EasyShare when the instance is first created.
        super(EasyShare.getContext().getString(R.string.share_qq_config));
    }

    public String getAppId() {
        return get("appId");
    }

    public String getAppKey() {
        return get("appKey");
    }
}
