/*
 * Pairs a status string, which has SUCCESS and FAILURE constants but accepts any string, with a
 * Class<?>; both are mutable public fields and may be null.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

public class LoginEvent
{
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    public String mLoginStatus;
    public Class<?> mNextClass;

    public LoginEvent(String loginStatus,Class<?> clz)
    {
        mLoginStatus = loginStatus;
        mNextClass = clz;
    }

    public String getLoginStatus()
    {
        return mLoginStatus;
    }

    public Class<?> getNextClass()
    {
        return mNextClass;
    }

    public void setLoginStatus(String loginStatus)
    {
        mLoginStatus = loginStatus;
    }

    public void setNextClass(Class<?> nextClass)
    {
        mNextClass = nextClass;
    }
}
