/*
 * Holds a task id, an error code and a message for a result, and toString prints all three; taskId
 * has no accessor here and is set directly.
 */
package com.talvirio.sdk.result;

import com.talvirio.sdk.entity.KSBaseEntity;

public class BaseResult extends KSBaseEntity {
    public String taskId;
    public int errNum;
    public String message;

    public int getErrNum() {
        return errNum;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseResultModel[taskId='" + taskId + "'" + ", errNum=" + errNum + ", message=" + "'" + message + "'" + "]";
    }

}
