/*
 * Carries one nextPage string, fixed at construction and stored as given, possibly null.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class PersonalCenterRefreshBean {
    public String nextPage;

    public PersonalCenterRefreshBean(String nextPage){
        this.nextPage = nextPage;
    }
}
