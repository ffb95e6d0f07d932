/*
 * Pairs a product id with its Play Billing SkuDetails and a selected flag; FreeVipActivity pays
 * only for a selected bean and takes the price micros and currency from its details.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import com.android.billingclient.api.SkuDetails;

public class VipBeanWrapper {
    public String productId;
    /**
     * Defaults to false, and goToPay skips payment for a bean that is not selected.
     */
    public boolean selected;
    public SkuDetails skuDetails;

    public VipBeanWrapper(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSelected() {
        return selected;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
