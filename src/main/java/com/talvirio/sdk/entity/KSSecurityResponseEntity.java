/*
 * Holds the result of a security check as a message, an error number, a String payload and the
 * current SID. Unlike most entities here, it does not extend KSBaseEntity and implements
 * Serializable directly.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;

/**
 * 安全度验证返回的结果
 */

public class KSSecurityResponseEntity implements Serializable {

    //返回消息
    public String message;

    //返回码
    public int errNum;

    // 响应数据
    public String responseData;

    //当前的SID
    public String sid;

    /**
     * errNum defaults to 0 when unset, while message, responseData and sid default to null.
     */
    public int getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseData() {
        return responseData;
    }

    public String getSid() {
        return sid;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
