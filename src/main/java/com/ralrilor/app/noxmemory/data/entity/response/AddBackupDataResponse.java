/*
 * Holds the reply to a backup upload: one object carrying a sync id, and a list with one entry per
 * record. Each entry pairs a dataId with a result string, loosely typed data and msg values, and
 * its own sync id. The nested beans only hold values, so reading a public field and calling its
 * getter give the same state.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

public class AddBackupDataResponse extends BaseResponse<AddBackupDataResponse> {

    public ObjectBean object;
    public List<ListBean> list;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Wraps a single int syncId, which stays at the int default of 0 unless it is set.
     */
    public static class ObjectBean {

        public int syncId;

        public int getSyncId() {
            return syncId;
        }

        public void setSyncId(int syncId) {
            this.syncId = syncId;
        }
    }

    /**
     * One entry per record in the reply. data and msg are typed Object, so callers must check and
     * cast whatever value they hold.
     */
    public static class ListBean {

        public String dataId;
        public String result;
        public Object data;
        public Object msg;
        public int syncId;

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getMsg() {
            return msg;
        }

        public void setMsg(Object msg) {
            this.msg = msg;
        }

        public int getSyncId() {
            return syncId;
        }

        public void setSyncId(int syncId) {
            this.syncId = syncId;
        }
    }
}
