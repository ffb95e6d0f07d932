/*
 * Event object carrying a single int refreshPage. The no-arg constructor leaves it at 0, so pass
 * the value explicitly whenever 0 must be told apart from unset.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

// token刷新失效
public class TokenRefreshFailureEvent {
    public int refreshPage;


    public TokenRefreshFailureEvent() {
    }

    public TokenRefreshFailureEvent(int refreshPage) {
        this.refreshPage = refreshPage;
    }

    public int getRefreshPage() {
        return refreshPage;
    }

    public void setRefreshPage(int refreshPage) {
        this.refreshPage = refreshPage;
    }
}
