/*
 * Holds four adapter settings (game id, API key, ad source and controller URL) as public strings
 * that can be read and written directly or through the matching getters and setters, which all
 * touch the same fields.
 */
package com.talvirio.sdk.entity;

/**
 * 用于传递适配器数据
 */
@SuppressWarnings("serial")
public class AdNetWorkEntity extends KSBaseEntity {

    public String gameId;
    public String apiKey;
    public String adSource;
    public String controllerUrl;

    /**
     * Leaves all four fields null; callers fill them in afterwards.
     */
    public AdNetWorkEntity() {

    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getControllerUrl() {
        return controllerUrl;
    }

    public void setControllerUrl(String controllerUrl) {
        this.controllerUrl = controllerUrl;
    }

}
