/*
 * Callback pair reporting whether a configuration request succeeded or failed.
 */
package com.talvirio.sdk.crazycache.config;

public interface ConfigUpdateCallback {
    /***
     * 配置请求成功
     */
    void onUpdateSuccess();

    /***
     * 配置请求失败
     */
    void onUpdateFailed();
}
