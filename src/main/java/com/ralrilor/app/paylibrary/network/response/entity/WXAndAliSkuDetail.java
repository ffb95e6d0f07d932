/*
 * Wraps an array of WXSkuDetail; the getter returns the stored array itself, so changes to its
 * elements show through, and it is null until set.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class WXAndAliSkuDetail {

    public WXSkuDetail[] wxSkuDetails;

    public WXSkuDetail[] getWxSkuDetails() {
        return wxSkuDetails;
    }

    public void setWxSkuDetails(WXSkuDetail[] wxSkuDetails) {
        this.wxSkuDetails = wxSkuDetails;
    }
}
