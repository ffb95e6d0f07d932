/*
 * Looks up the details of one SKU as either a subscription or an in-app product, and passes the
 * answer to a SkuDetailsCallback, which launches the purchase. The fields hold what that callback
 * needs once the lookup finishes: the GooglePay instance, the type and the Activity that launches
 * the flow.
 */
package com.ralrilor.app.googlepay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralrilor.app.googlepay.listener.GoogleSkuType;

import java.util.ArrayList;
import java.util.List;

public class SkuQueryRunnable implements Runnable {
    final GooglePay googlePay;
    final String sku;
    final int skuType;
    final Activity activity;

    public SkuQueryRunnable(GooglePay googlePay, String sku, int skuType, Activity activity) {
        this.googlePay = googlePay;
        this.sku = sku;
        this.skuType = skuType;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked again at run time; if the client is not ready, -6 is reported and a reconnect is
        // started.
        if (!googlePay.isConnected(true)) {
            if (googlePay.getResultListener() != null) {
                googlePay.getResultListener().payResult(-6, null);
            }
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        // Any type other than SKUTYPE_SUBS is looked up as an in-app product.
        if (skuType == GoogleSkuType.SKUTYPE_SUBS) {
            skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        } else {
            skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        }
        //异步执行,回调得到的结果在onSkuDetailsResponse中
        this.googlePay.getBillingClient().querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsCallback(this));
    }
}
