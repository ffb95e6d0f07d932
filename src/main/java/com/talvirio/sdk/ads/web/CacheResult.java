/*
 * Holds the outcome of an offline preload as two joined strings, the resource URLs and their local
 * file paths, which are filled by setters and read back by getters.
 */
package com.talvirio.sdk.ads.web;

import java.util.HashMap;
import java.util.Map;

public class CacheResult {
    /**
     * 缓存资源列表
     */
    public String resourceUrls =  null;

    /**
     * 本地资源列表
     */
    public String localPaths =  null;

    public CacheResult() {
        new HashMap<>();
    }

    public String getLocalPaths() {
        return localPaths;
    }

    public void setLocalPaths(String localPaths) {
        this.localPaths = localPaths;
    }

    public void setPathMap(Map<String, String> pathMap) {
        // 不保存该值
    }

    public void setCompleted(boolean completed) {
        // 不保存该值
    }

    public String getResourceUrls() {
        return resourceUrls;
    }

    /**
     * Stores the joined string as given; PreloadWebViewClient builds it with ListUtils.join from a
     * list kept in step with the local path list, so matching positions refer to the same
     * resource.
     */
    public void setResourceUrls(String urls) {
        this.resourceUrls = urls;
    }
}
