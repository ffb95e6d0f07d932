/*
 * Pulls an ad's landing URL, store package name and placement id out of a loaded interstitial by
 * reading its fields through reflection. parseAdMobObject recurses through objects whose classes
 * are under com.google.android.gms and sorts String fields by prefix: query-style strings go to
 * parseLandingPageUrl, HTML goes to resolveAdUrl, and "ca-app-pub-" values become the ad id.
 * resolveAdUrl scans href attributes and then ClickThrough CDATA blocks when no usable URL exists
 * yet, and then parsePackageName derives the package from that URL. All findings collect in one
 * AdMobInfo, and visitedObjects lasts as long as the parser, so a reused instance skips objects it
 * has already seen.
 */
package com.talvirio.sdk.ads.rta;

import android.text.TextUtils;

import com.talvirio.sdk.ads.rta.entity.AdMobInfo;
import com.talvirio.sdk.logging.Logger2;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdMobAdParser {
    // objects already walked, so reference cycles do not recurse forever
    public List<Object> visitedObjects = new ArrayList<>();

    /**
     * Returns null for null or empty input. The "&amp;" replacement runs after "&lt;" and "&gt;",
     * so "&amp;lt;" becomes "&lt;" and is not decoded twice.
     */
    public final String unescapeHtml(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            value = value.replace("&lt;", "<");
            value = value.replace("&gt;", ">");
            value = value.replace("&amp;", "&");
            value = value.replace("&apos;", "'");
            value = value.replace("&quot;", "\"");
        } catch (Exception e) {
            Logger2.log("AdMobAdParser" + e.toString());
        }
        return value;
    }

    /**
     * Returns capture group 1 of each match in the order found, dropping repeats; for example
     * `href="a" href="b" href="a"` with the href pattern gives [a, b]. The regex must define at
     * least one group, or group(1) throws.
     */
    public final List<String> matchGroups(String input, String regex) {
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(input);
        while (m.find()) {
            String value = m.group(1);
            Logger2.log("AdMobAdParser" + "matched string:" + value);
            if (!list.contains(value)) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Sets a package name only when adUrl is a Play details or intent details link; an empty URL
     * or one containing "ignore_this_destination" leaves info unchanged.
     */
    public final void parsePackageName(AdMobInfo info) {
        String adUrl = info.getAdUrl();
        if (TextUtils.isEmpty(adUrl) || adUrl.contains("ignore_this_destination")) {
            return;
        }

        try {
            // Decoding first turns encoded separators such as "%26" into "&", so the split below
            // can find them.
            adUrl = URLDecoder.decode(adUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!(adUrl.contains("intent://details") || adUrl.contains("play.google.com/store/apps/details"))) {
            return;
        }
        // Keeps only the text before the first "&", or before the first "#" if there is no "&";
        // "...details?id=com.x.y&referrer=z" becomes "...details?id=com.x.y".
        if (adUrl.contains("&")) {
            adUrl = adUrl.split("&")[0];
        } else if (adUrl.contains("#")) {
            adUrl = adUrl.split("#")[0];
        }
        int index = adUrl.indexOf("id=");
        if (index >= 0) {
            // Everything after the first "id=" becomes the package name, which is "com.x.y" in the
            // example above.
            String packageName = adUrl.substring(index + 3);
            Logger2.log("AdMobAdParser" + "found packageName:" + packageName);
            info.setPkgName(packageName);
        }
    }

    public final void parseLandingPageUrl(String input, AdMobInfo info) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // Every "&" segment is checked, so a later "Landing+Page+0=" segment overwrites an earlier
        // one.
        String[] strings = input.split("&");
        for (String s : strings) {
            if (s.contains("Landing+Page+0=")) {
                String adUrl = "";
                try {
                    adUrl = s.replace("Landing+Page+0=", "");

                    //再decode
                    adUrl = URLDecoder.decode(adUrl, "UTF-8");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.log("AdMobAdParser" + "found adUrl:" + adUrl);
                info.setAdUrl(adUrl);
            }
        }
    }

    public final void resolveAdUrl(String ad, AdMobInfo info) {
        // An existing usable URL skips HTML scanning. Otherwise the href result is tried first,
        // and ClickThrough runs only if that leaves the URL empty or ignored.
        if (TextUtils.isEmpty(info.getAdUrl()) || info.getAdUrl().contains("ignore_this_destination")) {
            Logger2.log("AdMobAdParser" + "not matched adUrl :" + info.getAdUrl());
            //解析href
            parseHrefAdUrl(ad, info);
            //解析click through
            parseClickThroughUrl(ad, info);
            //解析package name
            parsePackageName(info);

        } else {
            parsePackageName(info);
        }
    }

    public final void parseClickThroughUrl(String ad, AdMobInfo info) {
        if (TextUtils.isEmpty(info.getAdUrl()) || info.getAdUrl().contains("ignore_this_destination")) {
            // The HTML can hold JavaScript hex escapes such as "\x3c". Turning them back into
            // characters lets the CDATA pattern match, and the first non-empty match wins.
            ad = ad.replace("\\x3c", "<");
            ad = ad.replace("\\x3e", ">");
            ad = ad.replace("\\x3d", "=");
            ad = ad.replace("\\x26", "&");
            //匹配<ClickThrough><![CDATA[...]]></ClickThrough>
            List<String> groupList = matchGroups(ad, "<ClickThrough><!\\[CDATA\\[(.*?)\\]\\]></ClickThrough>");
            if (groupList.size() > 0) {
                for (String value : groupList) {
                    if (!TextUtils.isEmpty(value)) {
                        info.setAdUrl(value);
                        break;
                    }
                }
            }
        }
    }

    public final void parseHrefAdUrl(String ad, AdMobInfo info) {
        String adUrl = null;
        //找这段html里的adurl
        List<String> hrefs = matchGroups(ad, "href=\"(.*?)\"");
        if (hrefs.size() > 0) {
            for (String href :
                    hrefs
            ) {
                // Unescaping turns "&amp;" into a plain "&", so the split below separates the
                // query parameters.
                href = unescapeHtml(href);
                if (TextUtils.isEmpty(href)) {
                    continue;
                }
                String[] strings = href.split("&");
                if (strings.length > 0) {
                    for (String s : strings) {
                        // The break leaves only the inner loop, so each later href with an adurl
                        // parameter overwrites adUrl, and the last one wins.
                        if (s.contains("adurl=")) {
                            int index = s.indexOf("adurl=");
                            // 6 is the length of "adurl=", and 9 below is the length of the
                            // literal text adurl\x3d.
                            adUrl = s.substring(index + 6);
                            break;
                        } else if (s.contains("adurl\\x3d")) {
                            int index = s.indexOf("adurl\\x3d");
                            adUrl = s.substring(index + 9);
                            break;
                        }
                    }
                }
            }
            // When hrefs exist but none carries adurl, this stores null and clears any earlier
            // URL.
            info.setAdUrl(adUrl);
        }
    }

    /**
     * Prefers the package name and falls back to the URL; any exception thrown during the walk
     * yields null.
     */
    public String getAdMobAdKeywords(InterstitialAd object) {
        try {
            AdMobInfo info = new AdMobInfo();
            parseAdMobObject(object, info);
            String packageName = info.getPkgName();
            if (!TextUtils.isEmpty(packageName)) {
                return packageName;
            } else {
                return info.getAdUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void parseAdMobObject(Object object, AdMobInfo info) {
        // The visited check stops reference cycles from recursing forever, and the null check also
        // covers fields read as null during recursion.
        if (object == null || visitedObjects.contains(object)) {
            return;
        }
        visitedObjects.add(object);
        List<Field> fields = new ArrayList<Field>();
        Class cls = object.getClass();
        // The runtime class is always included; its superclasses are added only while their names
        // start with the gms prefix.
        do {
            fields.addAll(Arrays.asList(cls.getDeclaredFields()));
            cls = cls.getSuperclass();
        }
        while (cls.getName().startsWith("com.google.android.gms"));
        if (fields.size() == 0) {
            return;
        }
        for (Field f : fields) {
            try {
                // Needed so that private fields of the SDK classes can be read.
                f.setAccessible(true);
                Object val = f.get(object);
                if (val == null) {
                    continue;
                }
                // Values whose classes are under gms are walked recursively, with findings going
                // into the same info object; Strings are classified by their leading text.
                if (f.getType().getName().equals("interface") || val.getClass().getName().startsWith("com.google.android.gms")) {
                    parseAdMobObject(val, info);
                } else if (val.getClass().getName().startsWith("java.lang.String")) {
                    String s = (String) val;
                    Logger2.log("AdMobAdParser" + "found click url?:" + s);
                    //判断类型
                    if (s.startsWith("AdGroup+Creative+ID+0")) {
                        //链接地址
                        Logger2.log("AdMobAdParser" + "found ad url :" + s);
                        parseLandingPageUrl(s, info);
                    } else if (s.startsWith("<!DOCTYPE html>")
                            || s.startsWith("<html>")
                            || s.startsWith("<!doctype html>")
                            || s.startsWith("<HTML>")) {
                        //html代码
                        Logger2.log("AdMobAdParser" + "found html:" + s);
                        resolveAdUrl(s, info);
                    } else if (s.startsWith("ca-app-pub-")) {
                        //广告id
                        Logger2.log("AdMobAdParser" + "found placementId:" + s);
                        info.setAdId(s);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
