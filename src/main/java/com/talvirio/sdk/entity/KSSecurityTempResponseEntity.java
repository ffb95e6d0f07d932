/*
 * Holds the result of the temporary security token request as a message, an error number and the
 * int field sss, each with a getter and setter.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;

/**
 * 安全度临时token的返回结果
 */

public class KSSecurityTempResponseEntity  implements Serializable {

    //返回消息
    public String message;

    //返回码
    public int errNum;

    /**
     * Starts at 0, which matches the default for an int field.
     */
    public int sss = 0;

    public int getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    public int getSss() {
        return sss;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSss(int sss) {
        this.sss = sss;
    }
}
