/*
 * Models the reply to a profile save: a top-level boolean flag plus a HandleResultBean whose list
 * holds one ListBean per result entry. Nested static classes keep the shape together, and each
 * level exposes public fields with accessors. Callers walk from the response to handleResult, then
 * to list, then to each ListBean.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

public class SetPersonInfoResponse extends BaseResponse<SetPersonInfoResponse> {

    public boolean flag;
    /**
     * Stays null unless set, so check it before calling getList.
     */
    public HandleResultBean handleResult;


    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public HandleResultBean getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(HandleResultBean handleResult) {
        this.handleResult = handleResult;
    }


    public static class HandleResultBean {
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One result entry. syncId is an int and dataId a String, result is text, and data and msg
         * are untyped Object values that need a runtime type check before use.
         */
        public static class ListBean {

            public int syncId;
            public String result;
            public String dataId;
            public Object data;
            public Object msg;

            public Object getData() {
                return data;
            }

            public void setData(Object data) {
                this.data = data;
            }

            public String getDataId() {
                return dataId;
            }

            public void setDataId(String dataId) {
                this.dataId = dataId;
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

            public int getSyncId() {
                return syncId;
            }

            public void setSyncId(int syncId) {
                this.syncId = syncId;
            }
        }
    }
}
