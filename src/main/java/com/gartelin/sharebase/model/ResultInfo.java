/*
 * Carries the outcome of a share: a result code and an error text, both set and read through plain
 * accessors.
 */
package com.gartelin.sharebase.model;

public class ResultInfo {

    /**
     * Each type constant is a distinct single bit from bit 24 upward, so TYPE_SUCCESS is 16777216
     * and TYPE_FAILED is 536870912.
     */
    public static final int TYPE_SUCCESS = 1<<24; //成功
    public static final int TYPE_CANCEL = 1<<25; //取消
    public static final int TYPE_NOT_INSTALL = 1<<26; //未安装客户端
    public static final int TYPE_BUILD_FAILED = 1<<27; //生成Model失败
    public static final int TYPE_UNKNOW_CHANNEL = 1<<28; //未知通道
    public static final int TYPE_FAILED = 1<<29; //分享失败
    public int resultCode;
    public String errStr;

    public String getErrStr() {
        return errStr;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
