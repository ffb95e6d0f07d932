/*
 * Carries a credential set of four strings, an access key ID, an access key secret, a security
 * token and an expiration, through plain getters and setters.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

public class OtsTokenResponse  extends BaseResponse<OtsTokenResponse> {

    public String accessKeyId;
    public String accessKeySecret;
    /**
     * expiration stays a string, and nothing here parses it or checks whether the credential has
     * expired.
     */
    public String expiration;
    public String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
