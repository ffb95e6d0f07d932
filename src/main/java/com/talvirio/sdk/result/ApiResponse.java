/*
 * Carries a request's typed payload together with the error code and message from BaseResult; a
 * new instance starts with errNum 0.
 */
package com.talvirio.sdk.result;

/**
 * 网络请求响应结果
 *
 * @param <T>
 */
public class ApiResponse<T>  extends BaseResult{

    public T data;

    public ApiResponse() {
        this(0);
    }

    public ApiResponse(int errNum) {
        setErrNum(errNum);
    }

    public T getData() {
        return this.data;
    }


    public void setData(T data) {
        this.data = data;
    }
}
