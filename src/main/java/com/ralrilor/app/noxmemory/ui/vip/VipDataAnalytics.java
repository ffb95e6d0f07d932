/*
 * Four no-argument hooks, named after pay-flow steps, for analytics reporting.
 */
package com.ralrilor.app.noxmemory.ui.vip;

public interface VipDataAnalytics {
    void vipStartPay();
    void vipClickPay();
    void vipClosePay();
    void vipPaySuccess();
}
