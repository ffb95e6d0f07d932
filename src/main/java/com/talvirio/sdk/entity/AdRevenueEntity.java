/*
 * Carries one ad revenue report: amount, currency, network, unit and source ids, placement,
 * precision type and ad format. Each value is set through a setter or a public field and read back
 * unchanged. The FORMAT_* constants are the format values the class defines, but setFormat stores
 * any string it receives.
 */
package com.talvirio.sdk.entity;

public class AdRevenueEntity extends KSBaseEntity {

    /**
     * Defaults to 0, so a report whose revenue was never set reads as zero rather than failing.
     */
    public double revenue = 0;//收益金额:千分之一
    public String currency;//收益金额货币类型
    public String network;//平台名称 NETWORK_FACEBOOK
    public String networkId;//AdUnitId
    public String sourceId;//AdSourceId
    public String sourceName;//广告来源 URL, Placement 等
    /**
     * Nothing here checks the value, so a string outside the FORMAT_* constants, or null, is kept
     * as given.
     */
    public String format;
    public static final String FORMAT_INTER = "INTER";
    public static final String FORMAT_APPOPEN = "APPOPEN";
    public static final String FORMAT_BANNER = "BANNER";
    public static final String FORMAT_REWARD = "REWARD";
    public static final String FORMAT_AUDIO = "AUDIO";
    public static final String FORMAT_NATIVE = "NATIVE";

    public String placementId;
    public String precisionType;

    public String getCurrency() {
        return currency;
    }

    public String getFormat() {
        return format;
    }

    public String getNetwork() {
        return network;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPrecisionType() {
        return precisionType;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPrecisionType(String precisionType) {
        this.precisionType = precisionType;
    }

    /**
     * Stores the amount as passed, with no rounding, sign check or currency conversion.
     */
    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }


}
