/*
 * Result object for a Facebook login. FacebookPlatform fills in the access token and the
 * permissions granted or denied in the latest login, but only on success; on cancel or error these
 * fields stay null.
 */
package com.ralrilor.app.facebook.login;

import com.facebook.AccessToken;
import com.gartelin.sharebase.model.ResultInfo;

import java.util.Set;

public class FacebookToken extends ResultInfo {

    public AccessToken accessToken;
    /**
     * Permissions granted in this login, as reported by the LoginResult.
     */
    public Set<String> recentlyGrantedPermissions;
    /**
     * Permissions refused in this login, as reported by the LoginResult.
     */
    public Set<String> recentlyDeniedPermissions;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return recentlyDeniedPermissions;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return recentlyGrantedPermissions;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setRecentlyDeniedPermissions(Set<String> recentlyDeniedPermissions) {
        this.recentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public void setRecentlyGrantedPermissions(Set<String> recentlyGrantedPermissions) {
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
    }
}
