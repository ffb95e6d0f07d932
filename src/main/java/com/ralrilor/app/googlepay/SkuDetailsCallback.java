/*
 * Receives the result of the single-SKU lookup started by SkuQueryRunnable and goes on with the
 * purchase using the first returned SkuDetails, through purchaseSubs or purchaseInApp depending on
 * the runnable's skuType. A non-OK code or an empty or null list reports -1 to the result
 * listener, if one is set.
 */
package com.ralrilor.app.googlepay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralrilor.app.googlepay.listener.GoogleSkuType;

import java.util.List;

public  class SkuDetailsCallback implements SkuDetailsResponseListener {
    private final SkuQueryRunnable skuQueryRunnable;

    public SkuDetailsCallback(SkuQueryRunnable skuQueryRunnable) {
        this.skuQueryRunnable = skuQueryRunnable;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
            // Any type other than SKUTYPE_SUBS is bought as an in-app product.
            if (this.skuQueryRunnable.skuType == GoogleSkuType.SKUTYPE_SUBS) {
                this.skuQueryRunnable.googlePay.purchaseSubs(this.skuQueryRunnable.activity, list.get(0));
            } else {
                this.skuQueryRunnable.googlePay.purchaseInApp(this.skuQueryRunnable.activity, list.get(0));
            }
        } else {
            String failMessage = "failCode===>" + billingResult.getResponseCode() + "failMsg===>" + billingResult.getDebugMessage();
            if (skuQueryRunnable.googlePay.getResultListener() != null) {
                skuQueryRunnable.googlePay.getResultListener().payResult(-1, null);
            }
        }

    }
}
