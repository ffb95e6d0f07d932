/*
 * Four no-argument hooks, named after trial-flow steps, for analytics reporting.
 */
package com.ralrilor.app.noxmemory.ui.vip;

public interface VipTrialDataAnalytics {
    void vipStartTrial();
    void vipClickTrial();
    void vipCloseTrial();
    void vipTrialSuccess();
}
