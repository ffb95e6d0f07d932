/*
 * Models the data part of a login reply: a newLogin flag and a handleResult whose list holds
 * per-item results, each with data, dataId, msg, result and syncId. LoginPresenter.push reads only
 * the first list entry's dataId and stores it; the flag and the other item fields are not read
 * there.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

/**
 * Extends BaseResponse parameterised on itself, so the same type is the body that getD() returns
 * in the presenter.
 */
public class LoginResponse extends BaseResponse<LoginResponse>
{
    public boolean newLogin;
    public HandleResultBean handleResult;

    public LoginResponse()
    {

    }

    public HandleResultBean getHandleResult()
    {
        return handleResult;
    }

    public boolean isNewLogin()
    {
        return newLogin;
    }

    public void setHandleResult(HandleResultBean handleResult)
    {
        this.handleResult = handleResult;
    }

    public void setNewLogin(boolean newLogin)
    {
        this.newLogin = newLogin;
    }

    public static class HandleResultBean
    {
        /**
         * May be null or empty; the presenter checks both before taking element 0.
         */
        public List<ListBean> list;

        public HandleResultBean()
        {

        }

        public List<ListBean> getList()
        {
            return list;
        }

        public void setList(List<ListBean> list)
        {
            this.list = list;
        }

        public static class ListBean
        {
            /**
             * data and msg are untyped Object fields, so readers must cast them; syncId is a
             * primitive and reads as 0 until set.
             */
            public Object data;
            public String dataId;
            public Object msg;
            public String result;
            public int syncId;

            public ListBean()
            {

            }

            public Object getData()
            {
                return data;
            }

            public String getDataId()
            {
                return dataId;
            }

            public Object getMsg()
            {
                return msg;
            }

            public String getResult()
            {
                return result;
            }

            public int getSyncId()
            {
                return syncId;
            }

            public void setData(Object data)
            {
                this.data = data;
            }

            public void setDataId(String dataId)
            {
                this.dataId = dataId;
            }

            public void setMsg(Object msg)
            {
                this.msg = msg;
            }

            public void setResult(String result)
            {
                this.result = result;
            }

            public void setSyncId(int syncId)
            {
                this.syncId = syncId;
            }
        }
    }
}
