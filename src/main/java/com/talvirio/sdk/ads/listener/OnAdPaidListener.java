/*
 * Receives an ad's revenue, as an AdRevenueEntity, when it is paid.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.entity.AdRevenueEntity;

public interface OnAdPaidListener {
    void onPaid(AdRevenueEntity adRevenueEntity);
}
