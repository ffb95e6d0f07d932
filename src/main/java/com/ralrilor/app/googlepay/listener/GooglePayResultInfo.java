/*
 * Carries one store purchase from GooglePay to its listener; NoxPay.payResult reads the payload,
 * original JSON and order id to build the order it sends for checking.
 */
package com.ralrilor.app.googlepay.listener;

/**
 * One purchase as the store reported it; payload is the server order number given at setup.
 */
public class GooglePayResultInfo {

    @GoogleSkuType
    public int skuType;
    public String payload;
    public String originalJson;
    /**
     * Earlier order of a renewed subscription, "" when there is none.
     */
    public String relativeOrderId;
    public String orderId;
    public String purchaseToken;
    public String developerPayload;
    public String signature;

    public GooglePayResultInfo(int skuType, String payload, String originalJson, String relativeOrderId,
                               String orderId, String purchaseToken, String developerPayload, String signature) {
        // Chains to the seven-argument constructor, so the two differ only in developerPayload,
        // which the shorter one leaves null.
        this(skuType, payload, originalJson, relativeOrderId, orderId, purchaseToken, signature);
        this.developerPayload = developerPayload;
    }

    public GooglePayResultInfo(int skuType, String payload, String originalJson, String relativeOrderId,
                               String orderId, String purchaseToken, String signature) {
        this.skuType = skuType;
        this.payload = payload;
        this.originalJson = originalJson;
        this.relativeOrderId = relativeOrderId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
    }

    public String getPayload() {
        return payload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getOrderId() {
        return orderId;
    }
}
