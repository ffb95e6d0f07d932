/*
 * Turns a raw error code and response text into an ApiResponse; buildResult wraps them with
 * createResponse, and toResult then parses the text and maps the code.
 */
package com.talvirio.sdk.http;

import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.entity.KSResponseEntity;

public class ResponseParser<T extends KSBaseEntity> {
    public int mapErrNum(int errNum) {
        return errNum;
    }

    public HttpResponse<T> createResponse(int errNum, String resp) {
        return new HttpResponse<>(errNum, resp);
    }

    /**
     * As written this returns null, so any call with errNum 0 ends in toResult with errNum 4 and
     * no data.
     */
    public KSResponseEntity<T> parseResponse(HttpResponse<T> response) {
        return null;
    }

    public ApiResponse<T> buildResult(int errNum, String resp) {
        return toResult(createResponse(errNum, resp));
    }

    public ApiResponse<T> toResult(HttpResponse<T> response) {
        ApiResponse<T> result = new ApiResponse<>();
        // A non-zero transport code is returned as it is, without parsing the text.
        if (response.getErrNum() != 0) {
            result.setErrNum(response.getErrNum());
            return result;
        }
        KSResponseEntity<T> ksResp = parseResponse(response);
        if (ksResp == null) {
            result.setErrNum(4);
            return result;
        }
        result.setData(ksResp.getResponseData());
        // The parsed entity's own code replaces the transport code of 0; mapErrNum passes it
        // through unchanged here.
        result.setErrNum(mapErrNum(ksResp.getErrNum()));
        result.setMessage(ksResp.getMessage());
        return result;
    }


}
