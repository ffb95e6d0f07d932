/*
 * Maps a numeric weather condition id to an icon and a text resource, and chooses between the tw
 * and tb icon variants from the theme type, the wallpaper setting and a type supplied by the
 * caller. Also converts temperatures from Kelvin to whole degrees Celsius.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;

import com.ralrilor.app.noxmemory.R;

import java.util.Arrays;

public class WeatherUtils {
    /**
     * Subtracts 273.15 and truncates toward zero, so 300.0 gives 26 and 272.65 gives 0, not -1.
     */
    public static String formatTemperature(double temperature) {
        return String.valueOf((int)(temperature - 273.15));
    }

    /**
     * The groups do not overlap, so at most one block in getResId fills the result.
     */
    public static Integer[] thunderstormIds = {200, 201, 202, 210, 211, 212, 221, 230, 231, 232};
    public static Integer[] drizzleIds = {300, 301, 302, 310, 311, 312, 313, 314, 321};
    public static Integer[] rainIds = {500, 501, 502, 503, 504, 511, 520, 521, 522, 531};
    public static Integer[] snowIds = {600, 601, 602, 611, 612, 613, 615, 616, 620, 621, 622};
    public static Integer[] atmosphereIds = {701, 711, 721, 731, 741, 751, 761, 762, 771, 781};
    public static Integer[] clearIds = {800};
    public static Integer[] cloudIds = {801, 802, 803, 804};

    /**
     * Same as the three-argument form with type 0, which picks the tb icon when the theme type is
     * 1 and the wallpaper is not the default.
     */
    public static Integer[] getResId(Context context,int id) {
        return getResId(context, id, 0);
    }

    public static Integer[] getResId(Context context, int id, int type) {
        // Index 0 holds the mipmap icon id and index 1 the string id. Both stay null when the id
        // is in no group, and index 0 alone stays null when the theme type is neither 1 nor 2.
        Integer[] result = new Integer[2];

        // Arrays.asList(...).contains boxes id to an Integer and compares with equals in a linear
        // scan of the group.
        if (Arrays.asList(thunderstormIds).contains(id)) {
            //雷阵雨
            if (ComnUtil.getThemeType(context) == 1) {
                // For theme type 1, the default wallpaper always gets the tw icon; otherwise type
                // 0 gets tb and any other type gets tw.
                if(ComnUtil.isDefaultWallpaper()){
                    result[0] = R.mipmap.icon_thunder_storm_tw;
                }else{
                    if (type == 0) {
                        result[0] = R.mipmap.icon_thunder_storm_tb;
                    } else {
                        result[0] = R.mipmap.icon_thunder_storm_tw;
                    }
                }
            }
            // Theme type 2 always gets the tb icon, whatever the wallpaper or type; getThemeType
            // is read again for this check.
            if (ComnUtil.getThemeType(context) == 2) {
                result[0] = R.mipmap.icon_thunder_storm_tb;
            }
            result[1] = R.string.thunder_storm;
        }

        // This group and the next one produce the same icons and the same R.string.rain text.
        if (Arrays.asList(drizzleIds).contains(id)) {
            //小雨
            if (ComnUtil.getThemeType(context) == 1) {
                if(ComnUtil.isDefaultWallpaper()){
                    result[0] = R.mipmap.icon_rain_tw;
                }else{
                    if (type == 0) {
                        result[0] = R.mipmap.icon_rain_tb;
                    } else {
                        result[0] = R.mipmap.icon_rain_tw;
                    }
                }
            }
            if (ComnUtil.getThemeType(context) == 2) {
                result[0] = R.mipmap.icon_rain_tb;
            }
            result[1] = R.string.rain;
        }

        if (Arrays.asList(rainIds).contains(id)) {
            //中雨
            if (ComnUtil.getThemeType(context) == 1) {
                if(ComnUtil.isDefaultWallpaper()){
                    result[0] = R.mipmap.icon_rain_tw;
                }else{
                    if (type == 0) {
                        result[0] = R.mipmap.icon_rain_tb;
                    } else {
                        result[0] = R.mipmap.icon_rain_tw;
                    }
                }
            }
            if (ComnUtil.getThemeType(context) == 2) {
                result[0] = R.mipmap.icon_rain_tb;
            }
            result[1] = R.string.rain;
        }

        if (Arrays.asList(snowIds).contains(id)) {
            //雪花
            if (ComnUtil.getThemeType(context) == 1) {
                if(ComnUtil.isDefaultWallpaper()){
                    result[0] = R.mipmap.icon_snow_tw;
                }else{
                    if (type == 0) {
                        result[0] = R.mipmap.icon_snow_tb;
                    } else {
                        result[0] = R.mipmap.icon_snow_tw;
                    }
                }
            }
            if (ComnUtil.getThemeType(context) == 2) {
                result[0] = R.mipmap.icon_snow_tb;
            }
            result[1] = R.string.snow;
        }

        if (Arrays.asList(atmosphereIds).contains(id)) {
            //雾霾
            if (ComnUtil.getThemeType(context) == 1) {
                if(ComnUtil.isDefaultWallpaper()){
                    result[0] = R.mipmap.icon_mist_tw;
                }else{
                    if (type == 0) {
                        result[0] = R.mipmap.icon_mist_tb;
                    } else {
                        result[0] = R.mipmap.icon_mist_tw;
                    }
                }

            }
            if (ComnUtil.getThemeType(context) == 2) {
                result[0] = R.mipmap.icon_mist_tb;
            }
            result[1] = R.string.mist;
        }

        if (Arrays.asList(clearIds).contains(id)) {
            //晴天
            if (ComnUtil.getThemeType(context) == 1) {
                if(ComnUtil.isDefaultWallpaper()){
                    result[0] = R.mipmap.icon_clear_tw;
                }else{
                    if (type == 0) {
                        result[0] = R.mipmap.icon_clear_tb;
                    } else {
                        result[0] = R.mipmap.icon_clear_tw;
                    }
                }
            }
            if (ComnUtil.getThemeType(context) == 2) {
                result[0] = R.mipmap.icon_clear_tb;
            }
            result[1] = R.string.sunny;
        }

        if (Arrays.asList(cloudIds).contains(id)) {
            //阴天
            if (ComnUtil.getThemeType(context) == 1) {
                if(ComnUtil.isDefaultWallpaper()){
                    result[0] = R.mipmap.icon_cloudy_tw;
                }else{

                    if (type == 0) {
                        result[0] = R.mipmap.icon_cloudy_tb;
                    } else {
                        result[0] = R.mipmap.icon_cloudy_tw;
                    }
                }

            }
            if (ComnUtil.getThemeType(context) == 2) {
                result[0] = R.mipmap.icon_cloudy_tb;
            }
            result[1] = R.string.cloudy;
        }

        // For example, id 500 with theme type 2 returns the tb rain icon and R.string.rain, while
        // id 900 returns two nulls.
        return result;
    }
}
