/*
 * Generic JSON envelope whose field names match the server's short keys.
 */
package com.ralrilor.app.noxmemory.common.network;

/**
 * Envelope of every answer of the app's server: {"c": code, "m": message, "d": data}. Code 0 is
 * success.
 */
public class BaseResponse<D> {
    public int c;
    public String m;
    public D d;

    public int getC() {
        return c;
    }

    /**
     * Returns the same value as getC.
     */
    public int getCode() {
        return c;
    }

    public D getD() {
        return d;
    }

    public D getData() {
        return d;
    }
}
