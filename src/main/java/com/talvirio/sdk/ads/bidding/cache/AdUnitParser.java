/*
 * Parses text such as {adUnitId=a, format=b, ...} into the public ad unit, placement, format and
 * network name fields. All parsing runs in the constructor, and isValid then reports whether the
 * three fields it checks were filled.
 */
package com.talvirio.sdk.ads.bidding.cache;

import android.text.TextUtils;

import com.talvirio.sdk.logging.Logger2;

/**
 * Parser for ad unit ids of third-party networks, given as {key=value,...}.
 */
public class AdUnitParser {


    public String adUnitId;
    public String thirdPartyAdPlacementId;

    public String format;

    public String networkName;

    /**
     * Null or empty text, or text with no closing brace, leaves every field null. Example:
     * "{adUnitId = 12, format=banner, x}" loses its spaces. The pairs "adUnitId=12" and
     * "format=banner" then set two fields, while "x" has no '=' and is skipped.
     */
    public AdUnitParser(String text) {

        Logger2.logSdk("[DuplicateMaxAd] ","duplicateMaxAd parse string:"+text);
        if (TextUtils.isEmpty(text)) return ;
        // Spaces are removed from the whole text, values included, before any index is taken.
        text = text.replace(" ", "");

        // With no '{', indexOf returns -1, so start becomes 0 and parsing begins at the first
        // character.
        int start = text.indexOf("{") + 1;
        int end = text.indexOf("}");
        if (end < 0) return ;
        String params = text.substring(start, end);
        String[] kvTexts = params.split(",");
        for (String kvText : kvTexts) {
            // Only the part between the first and any second '=' becomes the value, and a repeated
            // key overwrites the earlier value.
            String[] kv = kvText.split("=");
            if (kv.length < 2) continue;
            String key = kv[0];
            String value = kv[1];
            // Keys other than the four handled here are ignored.
            switch (key) {
                case "thirdPartyAdPlacementId":
                    setThirdPartyAdPlacementId(value);
                    break;
                case "adUnitId":
                    setAdUnitId(value);
                    break;
                case "format":
                    setFormat(value);
                    break;
                case "networkName":
                    // Single quotes are stripped only from the network name.
                    setNetworkName(value.replace("'",""));
                    break;
            }

        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }


    public String getThirdPartyAdPlacementId() {
        return thirdPartyAdPlacementId;
    }


    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setThirdPartyAdPlacementId(String thirdPartyAdPlacementId) {
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
    }

    /**
     * networkName is not required for a valid result.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(adUnitId) && !TextUtils.isEmpty(thirdPartyAdPlacementId) && !TextUtils.isEmpty(format);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DuplicateMaxAd{");
        sb.append("adUnitId='").append(adUnitId).append('\'');
        sb.append(", thirdPartyAdPlacementId='").append(thirdPartyAdPlacementId).append('\'');
        sb.append(", format='").append(format).append('\'');
        sb.append(", networkName='").append(networkName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
