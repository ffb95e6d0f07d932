/*
 * Top of the response chain, read as data, then list, then recommendedPopularGame.
 */
package com.talvirio.sdk.entity;

public class PopularGameResponseEntity extends KSBaseEntity {
    //这个对象的data
    public PopularGameResponseData data;

    public PopularGameResponseData getData() {
        return data;
    }

    public void setData(PopularGameResponseData data) {
        this.data = data;
    }
}
