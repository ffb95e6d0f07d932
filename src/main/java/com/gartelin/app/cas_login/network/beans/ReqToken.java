/*
 * Mutable holder of one request token string; the setter lets a caller overwrite the token in
 * place.
 */
package com.gartelin.app.cas_login.network.beans;

/**
 * One-use request token from /api/rt; getVisitorCode replaces it with the encrypted login code.
 */
public class ReqToken {
    public String requestToken;

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }
}
