/*
 * Response body holding a list of per-item results, each with a string id, an int sync id, a
 * string result, and untyped data and message fields. It extends BaseResponse with its own type as
 * the type argument.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

public class UploadBackupCountResponse extends BaseResponse<UploadBackupCountResponse> {

    /**
     * Public and also exposed through the getter and setter below, so callers may use either; it
     * stays null until set.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Declared as Object, like msg, so readers must check the runtime type before casting.
         */
        public Object data;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        public int syncId;
        public Object msg;
        public String result;
        public String dataId;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public int getSyncId() {
            return syncId;
        }

        public void setSyncId(int syncId) {
            this.syncId = syncId;
        }

        public Object getMsg() {
            return msg;
        }

        public void setMsg(Object msg) {
            this.msg = msg;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }
    }

}
