/*
 * Pairs a transport code with the reply text, and can parse that text into a reply envelope type
 * with Gson.
 */
package com.talvirio.sdk.task.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvirio.sdk.entity.KSResponseEntity;

/**
 * Raw reply of a request task: a transport code (0 when the server answered) and the body text.
 */
public class HttpResponse<T> {
    public int errNum;
    public String body;

    public HttpResponse(int errNum, String body) {
        this.errNum = errNum;
        this.body = body;
    }

    public int getErrNum() {
        return errNum;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Parses the body as the reply envelope; null when the body is not that JSON.
     */
    public <E extends KSResponseEntity<?>> E parseResponse(TypeToken<E> typeToken) {
        try {
            // Gson returns null for a null or empty body, such as the empty body a failed send
            // produces, so callers must check for null in that case too.
            return new Gson().fromJson(body, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
