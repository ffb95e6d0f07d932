/*
 * Generic envelope for every CAS reply, with T set to the bean for the call; the public fields and
 * the getters expose the same three values.
 */
package com.gartelin.app.cas_login.network.beans;

/**
 * Reply of the CAS api calls: code 0 is success and data holds the result; any other code is an
 * error described by msg (10402 expired token, 10404 invalid token, 10421 bind conflict).
 */
public class CasReponse<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
