/*
 * A plain holder for the fields of a temporary storage credential. The key id, key secret and
 * security token are used together, and endPoint, bucket, hostName and pathPrefix say where the
 * credential applies. Every field is public and also has a getter and setter, so both field access
 * and bean-style mapping work.
 */
package com.ralrilor.app.oss.model;

/**
 * STS credentials and the storage location they are valid for, as handed out by the token agent.
 */
public class OSSToken {
    public String accessKeyId;
    public String accessKeySecret;
    /**
     * This token must go with the key pair; the key id and secret alone are not enough for a
     * temporary credential.
     */
    public String securityToken;
    /**
     * The expiration is kept as the string received; nothing here parses it or compares it with
     * the clock.
     */
    public String expiration;
    public String endPoint;
    public String pathPrefix;
    public String bucket;
    public String hostName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public void setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
