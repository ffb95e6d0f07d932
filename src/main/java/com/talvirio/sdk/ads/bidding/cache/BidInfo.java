/*
 * Plain mutable record of one bid: who bid (network, seat, ad unit, placement, package), the
 * prices and scores involved, and the token and URLs of the bid. A second group of fields
 * describes how the bid was judged, for reporting. Every field is public and unchecked, and
 * setters and getters only copy values. Several setters have names unlike the fields they fill, so
 * the pairing matters when reading data back.
 */
package com.talvirio.sdk.ads.bidding.cache;

public class BidInfo {
    public String format;
    public String networkId;
    public String adUnitId;
    public String placementId;
    public String creativeUrl;
    public String notifyUrl;
    /**
     * Floats default to 0 until set, so an unset price reads the same as a price of zero.
     */
    public float bidPrice;
    /**
     * status starts at 0 and changes only through setStatus or direct field access.
     */
    public int status = 0;
    /**
     * score, ratio and floorPrice are stored as given; nothing in this class derives them from
     * bidPrice.
     */
    public float score;
    public float floorPrice;
    public float ratio;
    public String bidToken;
    public String seatId;
    public String extra;
    public String sessionId;

    public String pkgName;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    public float getBidPrice() {
        return  this.bidPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getSessionId(){return this.sessionId;}


    public void setFloorPrice(float floorPrice) {
        this.floorPrice = floorPrice;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }


    public int getStatus() {
        return this.status;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getBidToken() {
        return this.bidToken;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetworkId() {
        return this.networkId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }

    public float getFloorPrice() {
        return this.floorPrice;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public void setFormat(String format) {
        this.format = format;
    }


    public String getCreativeUrl() {
        return this.creativeUrl;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public float getScore() {
        return this.score;
    }

    public String getSeatId() {
        return seatId;
    }

    public String getFormat() {
        return format;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public float getRatio() {
        return this.ratio;
    }

    /**
     * The bid judgement recorded for reporting: event type, request id, the winning branch and
     * network, and the price of each bidder (nox waterfall, DSP, third party).
     */
    public int event;
    public String requestId;
    public String packageName;
    public String winPlatform;
    public String winNetwork;
    /**
     * winPrice is set on its own and is not computed here from dspPrice, waterfallPrice or
     * thirdPrice.
     */
    public float winPrice;
    public String dspSource;
    public float dspPrice;
    public String waterfallSource;
    public String waterfallAdUnit;
    public float waterfallPrice;
    public String thirdSource;
    public String thirdAdUnit;
    public float thirdPrice;

    /**
     * Stored in event and read back with getEvent.
     */
    public void setEventType(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    /**
     * Stored in requestId and read back with getRequestId.
     */
    public void setBidRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The winning branch goes into winPlatform and is read through getWinPlatform.
     */
    public void setWinBranch(String winPlatform) {
        this.winPlatform = winPlatform;
    }

    public String getWinPlatform() {
        return winPlatform;
    }

    /**
     * Fills winNetwork, read by getWinNetwork.
     */
    public void setWinSourceName(String winNetwork) {
        this.winNetwork = winNetwork;
    }

    public String getWinNetwork() {
        return winNetwork;
    }

    public void setWinPrice(float winPrice) {
        this.winPrice = winPrice;
    }

    public float getWinPrice() {
        return winPrice;
    }

    /**
     * The DSP source name goes into dspSource.
     */
    public void setDspSourceName(String dspSource) {
        this.dspSource = dspSource;
    }

    public String getDspSource() {
        return dspSource;
    }

    public void setDspPrice(float dspPrice) {
        this.dspPrice = dspPrice;
    }

    public float getDspPrice() {
        return dspPrice;
    }

    /**
     * The setNox setters fill the waterfall fields: source name into waterfallSource, source id
     * into waterfallAdUnit, and price into waterfallPrice.
     */
    public void setNoxSourceName(String waterfallSource) {
        this.waterfallSource = waterfallSource;
    }

    public String getWaterfallSource() {
        return waterfallSource;
    }

    public void setNoxSourceId(String waterfallAdUnit) {
        this.waterfallAdUnit = waterfallAdUnit;
    }

    public String getWaterfallAdUnit() {
        return waterfallAdUnit;
    }

    public void setNoxPrice(float waterfallPrice) {
        this.waterfallPrice = waterfallPrice;
    }

    public float getWaterfallPrice() {
        return waterfallPrice;
    }

    /**
     * The third-party source name and id land in thirdSource and thirdAdUnit.
     */
    public void setThirdSourceName(String thirdSource) {
        this.thirdSource = thirdSource;
    }

    public String getThirdSource() {
        return thirdSource;
    }

    public void setThirdSourceId(String thirdAdUnit) {
        this.thirdAdUnit = thirdAdUnit;
    }

    public String getThirdAdUnit() {
        return thirdAdUnit;
    }

    public void setThirdPrice(float thirdPrice) {
        this.thirdPrice = thirdPrice;
    }

    public float getThirdPrice() {
        return thirdPrice;
    }

    /**
     * Returns placementId, the same value as getPlacementId.
     */
    public String getPid() {
        return placementId;
    }
}
