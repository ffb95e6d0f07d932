/*
 * Holds the ad configuration for one placement and turns its string-typed settings into typed
 * fields once, in the constructor. The constructor stores the raw ids, then runs a fixed series of
 * private parsers. The Criteo string is split into an app id and an ad unit id, the switch strings
 * become booleans, and the app-open count and interval become ints. Parsing happens only at
 * construction: the public setters write fields directly and never re-run a parser. Parse failures
 * are swallowed and leave the field defaults in place.
 */
package com.talvirio.sdk.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Configuration information for each pos
 */
public class RCConfigEntity implements Serializable {
    /**
     * Is Nox pre-bidding open?
     */
    public boolean noxPreBidEnable = false;
    /**
     * Not set by the constructor; stays null until setNoxPreBidMoPubAppId is called.
     */
    public String noxPreBidMoPubAppId;
    /**
     * Is DSP web display open?
     */
    public boolean dspWebShowEnable = false;
    /**
     * Not set by the constructor; stays null until setNoxPreBidMoPubSourceId is called.
     */
    public String noxPreBidMoPubSourceId;

    /**
     * Is offline advertising open
     */
    public boolean offlineEnable = false;

    /**
     * Is open screen advertising open?
     */
    public boolean appOpenEnable = false;

    /**
     * Is RTA open?
     */
    public boolean rtaEnable = false;

    public String placementId;
    public String adSource;
    public String sourceId;
    public String appId;
    public String mopubPreBid;
    public String criteoPreBidParmas;
    public String criteoPreBidAppId;
    public String criteoPreBidAdUnitId;
    /**
     * Parsed from the appOpenTimeOnDay constructor argument; stays 0 when that string is empty or
     * not a valid int.
     */
    public int appOpenTimes = 0;
    public int appOpenInterval = 0;


    /**
     * The positional order differs from the field order: appId comes before sourceId here, and the
     * switches arrive as strings such as "true".
     */
    public RCConfigEntity(String placementId, String adSource, String appId, String sourceId, String mopubPreBid, String criteoPreBidParmas, String noxPreBidEnable, String dspWebShowEnable, String offlineEnable, String appOpenEnable, String appOpenTimeOnDay, String appOpenInterval, String rtaEnable) {
        this.placementId = placementId;
        this.adSource = adSource;
        this.sourceId = sourceId;
        this.appId = appId;
        this.mopubPreBid = mopubPreBid;
        this.criteoPreBidParmas = criteoPreBidParmas;
        // Runs after criteoPreBidParmas is stored; this is the only place the two split ids are
        // derived.
        splitCriteoParams(criteoPreBidParmas);
        saveNoxBiddingEnable(noxPreBidEnable);
        saveDspWebShowEnable(dspWebShowEnable);
        saveOfflineEnable(offlineEnable);
        saveAppOpenAdsConfig(appOpenEnable, appOpenTimeOnDay, appOpenInterval);
        saveRTAEnable(rtaEnable);

    }

    /**
     * RTA switch
     */
    private void saveRTAEnable(String rtaEnable) {
        // Only the exact, case-sensitive string "true" enables RTA; null, "TRUE" or "1" all give
        // false.
        this.rtaEnable = "true".equals(rtaEnable);
    }

    /**
     * Open screen advertising configuration parsing
     */
    private void saveAppOpenAdsConfig(String isOpen, String appOpenTimes, String appOpenInterval) {
        this.appOpenEnable = "true".equals(isOpen);
        try {
            if (!TextUtils.isEmpty(appOpenTimes)) {
                // A value such as "3" becomes 3; "abc" or "3.5" throws NumberFormatException,
                // which is caught, so the field keeps 0.
                this.appOpenTimes = Integer.parseInt(appOpenTimes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parsed in its own try block, so a bad count does not stop the interval from being read.
        try {
            if (!TextUtils.isEmpty(appOpenInterval)) {
                this.appOpenInterval = Integer.parseInt(appOpenInterval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline advertising switch
     */
    private void saveOfflineEnable(String enable) {
        this.offlineEnable = ("true").equals(enable);
    }

    /**
     * DSP web display switch
     */
    private void saveDspWebShowEnable(String enable) {
        this.dspWebShowEnable = ("true").equals(enable);
    }

    /**
     * Nox pre-bidding switch, left unchanged when the value is empty
     */
    private void saveNoxBiddingEnable(String enable) {
        if (!TextUtils.isEmpty(enable)) {
            // Any other non-empty value, for example "false" or "yes", sets false.
            this.noxPreBidEnable = ("true").equals(enable);
        }
    }

    // Splits "appId;adUnitId" into the Criteo app id and ad unit id
    private void splitCriteoParams(String criteoPreBidParmas) {
        try {
            if (!TextUtils.isEmpty(criteoPreBidParmas)) {
                // Without a semicolon nothing is set and both ids stay null.
                if (criteoPreBidParmas.contains(";")) {
                    String[] params = criteoPreBidParmas.split(";");
                    // String.split drops trailing empty parts, so "123;" yields one element and
                    // sets neither id, while "a;b;c" sets a and b and ignores c.
                    if (params.length > 1) {
                        criteoPreBidAppId = params[0];
                        criteoPreBidAdUnitId = params[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getNoxPreBidMoPubSourceId() {
        return noxPreBidMoPubSourceId;
    }

    public void setNoxPreBidMoPubSourceId(String noxPreBidMoPubSourceId) {
        this.noxPreBidMoPubSourceId = noxPreBidMoPubSourceId;
    }

    public String getNoxPreBidMoPubAppId() {
        return noxPreBidMoPubAppId;
    }

    public void setNoxPreBidMoPubAppId(String noxPreBidMoPubAppId) {
        this.noxPreBidMoPubAppId = noxPreBidMoPubAppId;
    }

    public boolean isNoxPreBidEnable() {
        return noxPreBidEnable;
    }

    public boolean isDspWebShowEnable() {
        return dspWebShowEnable;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMopubPreBid(String mopubPreBid) {
        this.mopubPreBid = mopubPreBid;
    }

    public String getMopubPreBid() {
        return mopubPreBid;
    }

    public String getCriteoPreBidParmas() {
        return criteoPreBidParmas;
    }

    /**
     * Stores only the raw string; criteoPreBidAppId and criteoPreBidAdUnitId are not re-derived
     * from it.
     */
    public void setCriteoPreBidParmas(String criteoPreBidParmas) {
        this.criteoPreBidParmas = criteoPreBidParmas;
    }

    public String getCriteoPreBidAppId() {
        return criteoPreBidAppId;
    }

    public void setCriteoPreBidAppId(String criteoPreBidAppId) {
        this.criteoPreBidAppId = criteoPreBidAppId;
    }

    public String getCriteoPreBidAdUnitId() {
        return criteoPreBidAdUnitId;
    }

    public void setCriteoPreBidAdUnitId(String criteoPreBidAdUnitId) {
        this.criteoPreBidAdUnitId = criteoPreBidAdUnitId;
    }

    public boolean isOfflineEnable() {
        return offlineEnable;
    }

    public void setOfflineEnable(boolean offlineEnable) {
        this.offlineEnable = offlineEnable;
    }

    public boolean isAppOpenEnable() {
        return appOpenEnable;
    }

    public void setNoxPreBidEnable(boolean noxPreBidEnable) {
        this.noxPreBidEnable = noxPreBidEnable;
    }

    public void setDspWebShowEnable(boolean dspWebShowEnable) {
        this.dspWebShowEnable = dspWebShowEnable;
    }

    public void setAppOpenEnable(boolean appOpenEnable) {
        this.appOpenEnable = appOpenEnable;
    }

    public int getAppOpenTimes() {
        return appOpenTimes;
    }

    public void setAppOpenTimes(int appOpenTimesOnDay) {
        this.appOpenTimes = appOpenTimesOnDay;
    }

    public int getAppOpenInterval() {
        return appOpenInterval;
    }

    public void setAppOpenInterval(int appOpenInterval) {
        this.appOpenInterval = appOpenInterval;
    }

    public boolean isRtaEnable() {
        return rtaEnable;
    }

    public void setRtaEnable(boolean rtaEnable) {
        this.rtaEnable = rtaEnable;
    }

}
