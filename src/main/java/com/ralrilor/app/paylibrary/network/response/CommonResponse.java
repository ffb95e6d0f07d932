/*
 * Generic envelope for server replies: status code c, where SUCCESS (0) means success, an optional
 * message m and a payload d of type T, which BaseCallBack reads to pick its hook.
 */
package com.ralrilor.app.paylibrary.network.response;

public class CommonResponse<T> {
    public static final int SUCCESS = 0;
    public int c;
    public String m;
    public T d;

    public int getC() {
        return c;
    }

    public T getD() {
        return d;
    }

    public String getM() {
        return m;
    }

    public void setC(int c) {
        this.c = c;
    }

    public void setD(T d) {
        this.d = d;
    }

    public void setM(String m) {
        this.m = m;
    }
}
