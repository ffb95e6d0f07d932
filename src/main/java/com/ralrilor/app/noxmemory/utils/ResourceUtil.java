/*
 * Resolves Android resource ids by name at runtime and loads drawables, strings and colors from
 * the application context, mostly by building names from a prefix and a number.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;

public class ResourceUtil {

    public static int getDrawableId(String name){
        return getResIdByName(name,"drawable");
    }

    /**
     * Index 3 resolves the drawable named widget_3.
     */
    public static int getDrawableId(int widgetIndex){
        return getDrawableId("widget_" + widgetIndex);
    }

    public static int getMipmapbleId(String name){
        return getResIdByName(name,"mipmap");
    }

    public static int getStringId(String name){
        return getResIdByName(name,"string");
    }

    public static int getColorId(String name){
        return getResIdByName(name,"color");
    }

    public static int getRepeatDrawId(int repeat){
        return getDrawableId("repeat_" + repeat);
    }

    public static int getRemindLeftTime(String time){
        return getStringId("event_remind_left_time_" + time);
    }

    /**
     * "0" is returned unchanged instead of a label. Other values load repeat_ plus the value, and
     * a missing name gives id 0, which makes getString throw Resources.NotFoundException.
     */
    public static String getRepeatStringId(String repeat){
        if (TextUtils.equals(repeat, "0")) {
            return repeat;
        }
        return Utils.getApp().getString(getStringId("repeat_" + repeat));
    }

    /**
     * Any loading failure, such as an unknown id, returns null instead of throwing.
     */
    public static Drawable getDrawable(@DrawableRes int resId) {
        try {
            Drawable drawable = Utils.getApp().getResources().getDrawable(resId);
            return ComnUtil.setDrawBound(drawable, -1, -1);
        } catch (Exception e){
            return null;
        }
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app package, so
     * callers get 0 rather than an exception.
     */
    public static int getResIdByName(String uriString,String type) {
        String className = Utils.getApp().getPackageName();
        Resources resources = Utils.getApp().getResources();
        return resources.getIdentifier(uriString, type, className);
    }

    public static int getResIdByName(Context context, String uriString, String type) {
        Resources resources = context.getResources();
        return resources.getIdentifier(uriString, type, context.getPackageName());
    }

    /**
     * 获取字符串资源id
     */
    public static int getStringId(Context context, String name) {
        return getResIdByName(context, name, "string");
    }

    /**
     * Falls back to the app's mysterious_pond_black color when the string cannot be parsed, for
     * example one with a missing # or the wrong length.
     */
    public static int getBgColor(String color){
        try {
            return Color.parseColor(color);
        } catch (Exception e){
            return Utils.getApp().getResources().getColor(R.color.mysterious_pond_black);
        }
    }
}
