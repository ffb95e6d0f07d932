/*
 * Holds the server endpoints as non-final static strings, so they can be reassigned at runtime.
 * Request builders and tasks call resolve each time they use a URL, so the override property is
 * read fresh on every request.
 */
package com.talvirio.sdk.setting.api;

/**
 * Endpoints of the SDK's server. Each URL starts with its HTTP method ("GET:" or "POST:").
 */
public class ApiUrls {
    public static String CONFIG_URL = "POST:https://ssp.mediation.example/ssp/ws/sdk/ad/config/info";
    public static String actionLogUrl = "POST:https://ssp.mediation.example/ssp/ws/sdk/mediation/action/log/v1_3";
    public static String eventLogUrl = "POST:https://ssp.mediation.example/ssp/ws/sdk/event/log";
    public static String REWARDED_VIDEO_URL = "POST:https://ssp.mediation.example/ssp/ws/sdk/ad/video";
    public static String INTERSTITIAL_URL = "POST:https://ssp.mediation.example/ssp/ws/sdk/ad/interstitial";
    public static String BANNER_URL = "POST:https://ssp.mediation.example/ssp/ws/sdk/ad/banner";
    public static String BID = "POST:https://ssp.mediation.example/ssp/ws/sdk/ad/bid";
    public static String CALLBACK_URL = "POST:https://ssp.mediation.example/ssp/ws/sdk/ad/callback";
    public static String BIDDING_CONFIG = "POST:https://ssp.mediation.example/ssp/ws/sdk/bidding/config";

    /**
     * With the system property "noxmemory.server" set (e.g. "http://127.0.0.1:8080"), its scheme
     * and host replace those of the URL; the method prefix and the path stay.
     */
    public static String resolve(String url) {
        String server = System.getProperty("noxmemory.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        int colon = url.indexOf(':');
        int path = url.indexOf('/', url.indexOf("//", colon) + 2);
        return url.substring(0, colon + 1) + server + (path < 0 ? "" : url.substring(path));
    }
}
