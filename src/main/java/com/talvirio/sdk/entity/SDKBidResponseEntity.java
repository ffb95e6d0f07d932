/*
 * Holds an OpenRTB-style bid response as raw Gson JSON and converts it into OfflineVideoAd objects
 * plus a header-bidding keyword string. A caller sets seatbid and id, then calls parseBidData.
 * That method walks every seatbid[i].bid[j], builds one ad per bid through fillOfflineAd, and
 * copies the bid's prebid targeting pairs into keywordsMap when a cache-id key is present. The map
 * is then flattened into keywords, and isSuccess reports whether parsing produced at least one ad.
 */
package com.talvirio.sdk.entity;

import com.talvirio.sdk.ads.offline.OfflineVideoAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SDKBidResponseEntity  extends KSBaseEntity {
    public String id;//Bid request identifier
    public JsonArray seatbid;
    public String requestId;
    public boolean containTopBid = false;
    public String criteoAdUnitId;
    public boolean isCriteoBid = false;
    public String keywords;
    public Map<String,String> keywordsMap;
    /**
     * Created empty in the constructor; parseBidData only appends and never clears it, so a second
     * parse of the same entity duplicates every ad.
     */
    public List<OfflineVideoAd> adDatas;

    public SDKBidResponseEntity(){
        adDatas = new ArrayList<>();
    }

    public void setRequestId(String reqId){
        this.requestId = reqId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setSeatbid(JsonArray seatbid) {
        this.seatbid = seatbid;
    }

    public JsonArray getSeatbid() {
        return seatbid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<OfflineVideoAd> getAdDatas() {
        return adDatas;
    }

    public void setAdDatas(List<OfflineVideoAd> adDatas) {
        this.adDatas = adDatas;
    }

    /**
     * 是否包含最高竞价的广告
     */
    public boolean isContainTopBid() {
        return containTopBid;
    }

    public void setContainTopBid(boolean containTopBid) {
        this.containTopBid = containTopBid;
    }

    public String getCriteoAdUnitId() {
        return criteoAdUnitId;
    }

    public void setCriteoAdUnitId(String criteoAdUnitId) {
        this.criteoAdUnitId = criteoAdUnitId;
    }

    public boolean isCriteoBid() {
        return isCriteoBid;
    }

    public void setCriteoBid(boolean criteoBid) {
        isCriteoBid = criteoBid;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Map<String, String> getKeywordsMap() {
        return keywordsMap;
    }

    public void setKeywordsMap(Map<String, String> keywordsMap) {
        this.keywordsMap = keywordsMap;
    }

    /**
     * False when setAdDatas was given null or an empty list, or when parsing produced no ad.
     */
    public boolean isSuccess() {
        return adDatas != null && adDatas.size() > 0;
    }

    public void parseBidData() {
        // init data
        if (keywordsMap == null) {
            keywordsMap = new HashMap<>();
        } else {
            keywordsMap.clear();
        }
        try {
            // Without seatbid nothing is parsed and keywords keeps its previous value, although
            // keywordsMap has already been emptied.
            if (this.seatbid != null) {
                for (int i = 0; i < seatbid.size(); i++) {
                    // A non-object element throws, and the outer catch then stops parsing, keeping
                    // ads already added but leaving keywords unbuilt.
                    JsonObject tempSeatbidObject = seatbid.get(i).getAsJsonObject();

                    JsonArray tempBidArray = tempSeatbidObject.getAsJsonArray("bid");
                    if (tempBidArray != null) {
                        for (int j = 0; j < tempBidArray.size(); j++) {
                            JsonObject tempBidObject = tempBidArray.get(j).getAsJsonObject();
                            OfflineVideoAd offlineVideoAd = new OfflineVideoAd();
                            fillOfflineAd(offlineVideoAd, tempBidObject);
                            // Added before targeting is read, so a bid without
                            // ext.prebid.targeting still yields an ad.
                            adDatas.add(offlineVideoAd);
                            boolean hasCriteoBid = false;

                            JsonObject tempHBObject = null;
                            try {
                                // A missing ext, prebid or targeting object is caught here and
                                // treated as no targeting.
                                tempHBObject = tempBidObject.getAsJsonObject("ext").getAsJsonObject("prebid").getAsJsonObject("targeting");
                            } catch (Exception e) {
                            }
                            if (tempHBObject != null) {
                                Set<String> keySets = tempHBObject.keySet();
                                Iterator<String> keys = keySets.iterator();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // Only the exact key hb_cache_id sets containTopBid, and no
                                    // later bid resets it to false. Any key starting with it,
                                    // including the exact one or one like hb_cache_id_2, makes
                                    // this bid's pairs eligible for copying.
                                    if (key.equals("hb_cache_id")) {
                                        containTopBid = true;
                                    }
                                    if (key.startsWith("hb_cache_id")) {
                                        hasCriteoBid = true;
                                    }
                                }
                                // Re-created because the first pass exhausted it.
                                keys = keySets.iterator();
                                if (hasCriteoBid) {
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        // Every targeting pair of the bid is copied, not only the
                                        // cache id, and a key from an earlier bid is overwritten.
                                        // A non-primitive value throws and ends parsing through
                                        // the outer catch.
                                        keywordsMap.put(key, tempHBObject.get(key).getAsString());
                                    }
                                }
                            }
                        }

                    }
                }

                // append keywords
                StringBuilder sb = new StringBuilder();
                // Produces key:value pairs, each followed by a comma: {hb_pb=1.20,
                // hb_cache_id=abc} gives "hb_pb:1.20,hb_cache_id:abc," in HashMap iteration order,
                // which is not fixed.
                for (String key : keywordsMap.keySet()) {
                    sb.append(key).append(":").append(keywordsMap.get(key)).append(",");
                }
                keywords = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each bid field is read in its own try block, so one missing or mistyped field leaves only
     * that property unset. Fields are stored through fixed setters, e.g. price through
     * setBannerUrl and bidderName through setEndCardUrl, so code reading these ads back must use
     * this same mapping.
     */
    private void fillOfflineAd(OfflineVideoAd offlineVideoAd, JsonObject tempBidObject) {
        long createTime = System.currentTimeMillis();
        //create time
        offlineVideoAd.setCreateTime(createTime);

        // adm content; VAST markup gets play count 2, anything else 1
        try {
            String admJsonContent = tempBidObject.get("adm").getAsString();
            offlineVideoAd.setImageUrl(admJsonContent);
            // The prefix is taken before trimming, so leading whitespace hides "<vast" and only
            // the closing-tag checks can still match. An adm shorter than five characters throws
            // here, leaving the image URL set but the play count unset.
            String prefixFlag = admJsonContent.substring(0, 5);
            admJsonContent = admJsonContent.trim();
            String prefixLog = "prefixFlag----" + prefixFlag;
            if ("<vast".equalsIgnoreCase(prefixFlag) || admJsonContent.endsWith("</vast>") || admJsonContent.endsWith("</VAST>")) {
                offlineVideoAd.setPlayCount(2);
            } else {
                offlineVideoAd.setPlayCount(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            offlineVideoAd.setIconUrl(tempBidObject.get("adid").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            offlineVideoAd.setCtaText(tempBidObject.get("bundle").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //bidderName
        try {
            offlineVideoAd.setEndCardUrl(tempBidObject.get("bidderName").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //price
        try {
            offlineVideoAd.setBannerUrl(tempBidObject.get("price").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // click trackers, joined without brackets and quotes
        try {
            String clktracksList = tempBidObject.getAsJsonObject("ext").getAsJsonArray("clktracks").toString();
            // Strips the outer brackets and all double quotes from the array's JSON text, so
            // ["a","b"] becomes a,b and an empty array becomes an empty string.
            clktracksList = clktracksList.substring(1, clktracksList.length() - 1).replace("\"", "");
            offlineVideoAd.setLandingUrl(clktracksList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // deeplink
        try {
            offlineVideoAd.setExt(tempBidObject.getAsJsonObject("ext").get("deeplink").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // impression trackers, joined without brackets and quotes
        try {
            String impTracks = tempBidObject.getAsJsonObject("ext").getAsJsonArray("imptracks").toString();
            impTracks = impTracks.substring(1, impTracks.length() - 1).replace("\"", "");
            offlineVideoAd.setClickUrl(impTracks);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //expire
        try {
            // ext.expire is read as seconds: with createTime 1,000,000 ms and expire 3600, the
            // stored value is 1,000,000 + 3,600,000 = 4,600,000 ms.
            long expireTime = createTime + tempBidObject.getAsJsonObject("ext").get("expire").getAsLong() * 1000;
            offlineVideoAd.setShowTime(expireTime);
            String s = "entity expireTime:" + expireTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String trackingUrl = tempBidObject.getAsJsonObject("ext").get("imp").getAsString();
            offlineVideoAd.setTrackingUrl(trackingUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Every ad from one response carries that response's id, which is null if setId was
            // not called before parsing.
            offlineVideoAd.setVideoUrl(this.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
