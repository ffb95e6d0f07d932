/*
 * Holder for the single string in a bind-conflict reply, readable by field or getter.
 */
package com.gartelin.app.cas_login.network.beans;

/**
 * Data of a 10421 bind conflict: the request token that forceBind hands back.
 */
public class ForceBindToken {
    public String requestToken;

    public String getRequestToken() {
        return requestToken;
    }
}
