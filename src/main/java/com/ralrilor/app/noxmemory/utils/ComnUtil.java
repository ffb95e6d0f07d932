/*
 * Static helpers shared across the app: screen and view geometry, theme selection, per-feature
 * usage quotas, time and size formatting, settings and store navigation, and device queries. The
 * quota methods all read one cached member-center JSON from the default SPUtils store, which
 * saveMemberCenterResponse writes. getVipMaxNum and getNormalMaxNum combine getInitCount,
 * getRewardedMaxNum, getRuleRewardValue and getVipCountDiff, so the cache must be saved before
 * limits are trustworthy. Theme helpers share the "theme_type" and "same_as_system" preference
 * keys, and getThemeType decides the value the empty-view and default-color helpers use. The
 * remaining methods are independent and hold no state of their own.
 */
package com.ralrilor.app.noxmemory.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.meituan.android.walle.WalleChannelReader;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.home.bean.ShowAdsEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.ui.views.FixTouchDelegate;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 公共工具类
 */
public class ComnUtil {
    /**
     * Log tag for this class; commonCatch takes its own TAG parameter, which shadows this one
     * inside that method.
     */
    public static final String TAG = "ComnUtil";

    /**
     * Reads the default display's metrics through the activity's window manager, so an Activity is
     * needed rather than any Context.
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Ripple drawables exist from API 21, so this is a plain SDK-level check.
     */
    public static boolean hasRipple() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Both the touch point and the view rectangle use raw screen coordinates, so the test holds no
     * matter how deeply the view is nested.
     */
    public static boolean isViewIn(View view, MotionEvent event) {
        RectF location = getViewLocation(view);
        float x = event.getRawX();
        float y = event.getRawY();
        return location.contains(x, y);
    }

    /**
     * Builds the view's on-screen bounds from its top-left screen position plus its current width
     * and height; before layout, width and height are 0 and the rectangle is empty.
     */
    public static RectF getViewLocation(View target) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
    }

    //设置状态栏文字颜色
    public static void setStatusBarTextColorMode(Activity activity, boolean isLight) {
        // isLight is passed through to BarUtils, which chooses dark or light status-bar text for
        // the activity.
        BarUtils.setStatusBarLightMode(activity, isLight);
    }

    /**
     * 设置初始图标大小
     */
    public static Drawable setDrawBound(Drawable drawable, int width, int height) {
        // A negative width or height means "use 96% of the intrinsic size", for example an
        // intrinsic width of 50 gives (int)(50 * 0.96) = 48; null drawables are returned
        // untouched.
        if (null != drawable)
            drawable.setBounds(0, 0, width < 0 ? (int) (drawable.getIntrinsicWidth() * 0.96F) : width, height < 0 ? (int) (drawable.getIntrinsicHeight() * 0.96F) : height);
        return drawable;
    }

    /**
     * Resolves the theme with getThemeType, then applies it through the three-argument overload.
     */
    public static void setEmptyViewTheme(Context context, View view) {
        setEmptyViewTheme(context, view, getThemeType(context));
    }

    /**
     * Expects a view that contains R.id.tv_prompt, such as the layout from getEmptyView. Theme 1
     * uses the dark text color and theme 2 uses white; any other value leaves the text color
     * unchanged.
     */
    public static void setEmptyViewTheme(Context context, View view, int themeType) {
        TextView textView = view.findViewById(R.id.tv_prompt);
        if (themeType == 1) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
        }
        if (themeType == 2) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public static void changeThemeType(int type) {
        // The final true makes SPUtils commit synchronously, so a getThemeType call right
        // afterwards already sees the new value.
        SPUtils.getInstance().put("theme_type", type, true);
    }

    /**
     * 0 and 1 are the userType codes that the member-center lists and rule list use to tell normal
     * entries from VIP entries.
     */
    public static int getNormalUserType() {
        return 0;
    }

    public static int getVipUserType() {
        return 1;
    }

    public static int getUserType() {
        // Maps VipUtil's VIP flag onto those codes; getRuleRewardValue uses it to pick the rule
        // for the current user.
        return VipUtil.isVip() ? getVipUserType() : getNormalUserType();
    }

    /**
     * Limit for a logged-in normal user, computed as the base count plus rewards already earned
     * times the reward per use. Example: initCount 30, eventUsedReward 2 and rewardValue 5 give 30
     * + 2 * 5 = 40.
     */
    public static int getRewardedMaxNum(int type) {
        MemberCenterResponse response = getMemberCenterResponse();
        MemberCenterResponse.UserCountBean userCountBean = null;
        if (response != null)
            userCountBean = response.getUserCount();
        // num stays 0 when nothing is cached or the type has no matching counter (types 1 to 7 and
        // 10 are mapped), so the result falls back to initCount.
        int num = 0;
        int rewardValue = getRuleRewardValue(type);
        int initCount = getInitCount(type);
        if (userCountBean != null) {
            if (type == 1) {
                num = userCountBean.getEventUsedReward();
            }

            if (type == 2) {
                num = userCountBean.getStaticWallpaperUsedReward();
            }

            if (type == 3) {
                num = userCountBean.getDrinkWaterUsedReward();
            }

            if (type == 4) {
                num = userCountBean.getCountdownLifeUsedReward();
            }

            if (type == 5) {
                num = userCountBean.getDynamicWallpaperUsedReward();
            }

            if (type == 6) {
                num = userCountBean.getReportPunctuallyUsedReward();
            }

            if (type == 7) {
                num = userCountBean.getDailyHabitsUsedReward();
            }

            if (type == 10) {
                num = userCountBean.getMemberCountUsedReward();
            }
        }
        // If getInitCount returns -1 for an unmapped type, the sum starts from -1.
        return initCount + num * rewardValue;
    }

    /**
     * Extra allowance a VIP gets on top of the normal limit, taken from the entry whose userType
     * equals the VIP code in the list for the given feature type.
     */
    public static int getVipCountDiff(int type) {
        MemberCenterResponse response = getMemberCenterResponse();
        MemberCenterResponse.CountInitByCountMapBean countInitByCountMapBean = null;
        if (response != null)
            countInitByCountMapBean = response.getCountInitByCountMap();
        // With no cached map, each type falls back to a built-in default (70, 10, 5, 2, 5, 4, 2,
        // 10 for types 1 to 7 and 10); a list with no VIP entry drops through to the final 0.
        if (type == 1) {
            if (countInitByCountMapBean == null)
                return 70;
            List<MemberCenterResponse.CountInitByCountMapBean.OWNEVENTBean> ownEvent = countInitByCountMapBean.getOWN_EVENT();
            for (MemberCenterResponse.CountInitByCountMapBean.OWNEVENTBean bean : ownEvent) {
                if (bean.getUserType() == getVipUserType()) {
                    return bean.getCountDiff();
                }
            }
        }
        if (type == 2) {
            if (countInitByCountMapBean == null)
                return 10;
            List<MemberCenterResponse.CountInitByCountMapBean.STATICWALLPAPERBean> staticWallpaper = countInitByCountMapBean.getSTATIC_WALLPAPER();
            for (MemberCenterResponse.CountInitByCountMapBean.STATICWALLPAPERBean bean : staticWallpaper) {
                if (bean.getUserType() == getVipUserType()) {
                    return bean.getCountDiff();
                }
            }
        }
        if (type == 3) {
            if (countInitByCountMapBean == null)
                return 5;
            List<MemberCenterResponse.CountInitByCountMapBean.DRINKWATERREMINDERBean> staticWallpaper = countInitByCountMapBean.getDRINK_WATER_REMINDER();
            for (MemberCenterResponse.CountInitByCountMapBean.DRINKWATERREMINDERBean bean : staticWallpaper) {
                if (bean.getUserType() == getVipUserType()) {
                    return bean.getCountDiff();
                }
            }
        }
        if (type == 4) {
            if (countInitByCountMapBean == null)
                return 2;
            List<MemberCenterResponse.CountInitByCountMapBean.COUNTDOWNLIFEBean> staticWallpaper = countInitByCountMapBean.getCOUNTDOWN_LIFE();
            for (MemberCenterResponse.CountInitByCountMapBean.COUNTDOWNLIFEBean bean : staticWallpaper) {
                if (bean.getUserType() == getVipUserType()) {
                    return bean.getCountDiff();
                }
            }
        }
        if (type == 5) {
            if (countInitByCountMapBean == null)
                return 5;
            List<MemberCenterResponse.CountInitByCountMapBean.DYNAMICWALLPAPERBean> staticWallpaper = countInitByCountMapBean.getDYNAMIC_WALLPAPER();
            for (MemberCenterResponse.CountInitByCountMapBean.DYNAMICWALLPAPERBean bean : staticWallpaper) {
                if (bean.getUserType() == getVipUserType()) {
                    return bean.getCountDiff();
                }
            }
        }
        if (type == 6) {
            if (countInitByCountMapBean == null)
                return 4;
            List<MemberCenterResponse.CountInitByCountMapBean.REPORTPUNCTUALLYBean> staticWallpaper = countInitByCountMapBean.getREPORT_PUNCTUALLY();
            for (MemberCenterResponse.CountInitByCountMapBean.REPORTPUNCTUALLYBean bean : staticWallpaper) {
                if (bean.getUserType() == getVipUserType()) {
                    return bean.getCountDiff();
                }
            }
        }
        if (type == 7) {
            if (countInitByCountMapBean == null)
                return 2;
            List<MemberCenterResponse.CountInitByCountMapBean.DAILYHABITSBean> staticWallpaper = countInitByCountMapBean.getDAILY_HABITS();
            for (MemberCenterResponse.CountInitByCountMapBean.DAILYHABITSBean bean : staticWallpaper) {
                if (bean.getUserType() == getVipUserType()) {
                    return bean.getCountDiff();
                }
            }
        }
        if (type == 10) {
            // Type 10 also falls back when its own list is null, so a cached response that lacks
            // this list still gives the default.
            if (countInitByCountMapBean == null || countInitByCountMapBean.getMEMBER_VOICE() == null)
                return 10;
            List<MemberCenterResponse.CountInitByCountMapBean.MEMBERVOICEBean> staticWallpaper = countInitByCountMapBean.getMEMBER_VOICE();
            for (MemberCenterResponse.CountInitByCountMapBean.MEMBERVOICEBean bean : staticWallpaper) {
                if (bean.getUserType() == getVipUserType()) {
                    return bean.getCountDiff();
                }
            }
        }
        // Reached for unknown types or when the list had no VIP entry, so VIP users then get no
        // extra allowance.
        return 0;
    }

    /**
     * Base count for a normal user, taken from the entry whose userType equals the normal code in
     * the list for the feature type. Defaults when nothing is cached: 30, 10, 3, 1, 5, 18, 3, 5
     * for types 1 to 7 and 10.
     */
    public static int getInitCount(int type) {
        MemberCenterResponse response = getMemberCenterResponse();
        MemberCenterResponse.CountInitByCountMapBean countInitByCountMapBean = null;
        if (response != null)
            countInitByCountMapBean = response.getCountInitByCountMap();
        if (type == 1) {
            if (countInitByCountMapBean == null)
                return 30;
            List<MemberCenterResponse.CountInitByCountMapBean.OWNEVENTBean> ownEvent = countInitByCountMapBean.getOWN_EVENT();
            for (MemberCenterResponse.CountInitByCountMapBean.OWNEVENTBean bean : ownEvent) {
                if (bean.getUserType() == getNormalUserType()) {
                    return bean.getCount();
                }
            }
        }
        if (type == 2) {
            if (countInitByCountMapBean == null)
                return 10;
            List<MemberCenterResponse.CountInitByCountMapBean.STATICWALLPAPERBean> staticWallpaper = countInitByCountMapBean.getSTATIC_WALLPAPER();
            for (MemberCenterResponse.CountInitByCountMapBean.STATICWALLPAPERBean bean : staticWallpaper) {
                if (bean.getUserType() == getNormalUserType()) {
                    return bean.getCount();
                }
            }
        }
        if (type == 3) {
            if (countInitByCountMapBean == null)
                return 3;
            List<MemberCenterResponse.CountInitByCountMapBean.DRINKWATERREMINDERBean> staticWallpaper = countInitByCountMapBean.getDRINK_WATER_REMINDER();
            for (MemberCenterResponse.CountInitByCountMapBean.DRINKWATERREMINDERBean bean : staticWallpaper) {
                if (bean.getUserType() == getNormalUserType()) {
                    return bean.getCount();
                }
            }
        }
        if (type == 4) {
            if (countInitByCountMapBean == null)
                return 1;
            List<MemberCenterResponse.CountInitByCountMapBean.COUNTDOWNLIFEBean> staticWallpaper = countInitByCountMapBean.getCOUNTDOWN_LIFE();
            for (MemberCenterResponse.CountInitByCountMapBean.COUNTDOWNLIFEBean bean : staticWallpaper) {
                if (bean.getUserType() == getNormalUserType()) {
                    return bean.getCount();
                }
            }
        }
        if (type == 5) {
            if (countInitByCountMapBean == null)
                return 5;
            List<MemberCenterResponse.CountInitByCountMapBean.DYNAMICWALLPAPERBean> staticWallpaper = countInitByCountMapBean.getDYNAMIC_WALLPAPER();
            for (MemberCenterResponse.CountInitByCountMapBean.DYNAMICWALLPAPERBean bean : staticWallpaper) {
                if (bean.getUserType() == getNormalUserType()) {
                    return bean.getCount();
                }
            }
        }
        if (type == 6) {
            if (countInitByCountMapBean == null)
                return 18;
            List<MemberCenterResponse.CountInitByCountMapBean.REPORTPUNCTUALLYBean> staticWallpaper = countInitByCountMapBean.getREPORT_PUNCTUALLY();
            for (MemberCenterResponse.CountInitByCountMapBean.REPORTPUNCTUALLYBean bean : staticWallpaper) {
                if (bean.getUserType() == getNormalUserType()) {
                    return bean.getCount();
                }
            }
        }
        if (type == 7) {
            if (countInitByCountMapBean == null)
                return 3;
            List<MemberCenterResponse.CountInitByCountMapBean.DAILYHABITSBean> staticWallpaper = countInitByCountMapBean.getDAILY_HABITS();
            for (MemberCenterResponse.CountInitByCountMapBean.DAILYHABITSBean bean : staticWallpaper) {
                if (bean.getUserType() == getNormalUserType()) {
                    return bean.getCount();
                }
            }
        }
        if (type == 10) {
            if (countInitByCountMapBean == null || countInitByCountMapBean.getMEMBER_VOICE() == null)
                return 5;
            List<MemberCenterResponse.CountInitByCountMapBean.MEMBERVOICEBean> staticWallpaper = countInitByCountMapBean.getMEMBER_VOICE();
            for (MemberCenterResponse.CountInitByCountMapBean.MEMBERVOICEBean bean : staticWallpaper) {
                if (bean.getUserType() == getNormalUserType()) {
                    return bean.getCount();
                }
            }
        }
        // -1 marks an unknown type or a list with no normal-user entry; callers add to it without
        // checking.
        return -1;
    }

    /**
     * Finds the first rule whose userType matches the current user's type and whose rewardType
     * equals type; 0 when nothing matches, which makes earned rewards add nothing in
     * getRewardedMaxNum.
     */
    public static int getRuleRewardValue(int type) {
        MemberCenterResponse response = getMemberCenterResponse();
        List<MemberCenterResponse.RuleListBean> ruleListBeans = null;
        if (response != null)
            ruleListBeans = response.getRuleList();
        if (ruleListBeans != null) {
            for (MemberCenterResponse.RuleListBean bean : ruleListBeans) {
                if (bean.getUserType() == getUserType() && bean.getRewardType() == type) {
                    return bean.getRewardValue();
                }
            }
        }
        return 0;
    }
    /**
     * Each call parses the stored JSON again, so callers see changes from saveMemberCenterResponse
     * at once; callers treat a null result as having no cached data.
     */
    public static  MemberCenterResponse getMemberCenterResponse() {
        String jsonString = SPUtils.getInstance().getString("sp_member_center_response");
        MemberCenterResponse response = GsonProvider.getGson().fromJson(jsonString, MemberCenterResponse.class);
        return response;
    }

    public static void saveMemberCenterResponse(MemberCenterResponse response) {
        // Serialized with the shared Gson instance so that getMemberCenterResponse can parse it
        // back with the same settings.
        String json = GsonProvider.getGson().toJson(response);
        // Committed synchronously so that an immediate quota read uses the new data.
        SPUtils.getInstance().put("sp_member_center_response", json, true);
    }

    /**
     * VIP limit is the normal limit for the current login state plus the VIP difference. Example:
     * a logged-out user on type 1 with nothing cached gets 30 + 70 = 100.
     */
    public static int getVipMaxNum(int type) {
        int countDiff = getVipCountDiff(type);
        return getNormalMaxNum(type) + countDiff;
    }

    public static int getNormalMaxNum(int type) {
        // Logged-in users get earned rewards counted in; logged-out users get only the base count.
        if (LoginUtil.checkLoginState()) {
            return getRewardedMaxNum(type);
        } else {
            return getInitCount(type);
        }
    }

    public static void shareApp(Context context, String chooseTitleBut) {
        // Forwards with withChoose false; the three-argument overload sends the text through
        // IntentUtils' share intent either way.
        shareApp(context, chooseTitleBut, false);
    }

    public static void shareApp(Context context, String appShareStr, boolean withChoose) {
        context.startActivity(IntentUtils.getShareTextIntent(appShareStr));
    }

    /**
     * Reads the zone ID stored on the event and formats it with getTimeZoneStr(String).
     */
    public static String getTimeZoneStr(UserEvent event) {
        String zone = event.getEvent_datetime_zone();
        return getTimeZoneStr(zone);
    }

    /**
     * Returns a short label for an event zone only when it differs from the device's zone, both by
     * ID and by short display name ignoring colons. Otherwise, or on any exception, it returns an
     * empty string.
     */
    public static String getTimeZoneStr(String zone) {
        String zoneStr = "";
        try {
            String curzone = ComnUtil.getCurrentTimeZone();
            String defaultzone = TimeZone.getDefault().getID();
            //有的时区本地时区和事件时区相同
            if (curzone != null && zone != null && defaultzone != null && !defaultzone.equals(zone)) {
                // The short standard-time name is used; the daylight flag is false.
                String luzone = TimeZone.getTimeZone(zone).getDisplayName(false, TimeZone.SHORT);
                if (!curzone.replace(":", "").equals(luzone.replace(":", ""))) {
                    // Colons and zeros are removed: "GMT+08:00" becomes "GMT+0800" and then
                    // "GMT+8". A result shorter than five characters gets a trailing "0".
                    zoneStr = luzone.replace(":", "").replace("0", "");
                    if (zoneStr.length() < 5)
                        zoneStr += "0";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("".equals(zoneStr))
            return zoneStr;
        // Two spaces on each side separate the label from the text it is placed beside; an empty
        // result stays empty so callers can insert it unconditionally.
        return "  " + zoneStr + "  ";
    }


    /**
     * Inflates R.layout.view_empty without a parent, so the caller attaches it. The array holds
     * the root view, the prompt text and the action text at indexes 0, 1 and 2.
     */
    public static View[] getEmptyView(Context context, int resId, int resBut, OnNoxClickListener listener) {
        View emptyView = null;
        emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null, false);
        TextView prompt = emptyView.findViewById(R.id.tv_prompt);
        prompt.setText(resId);
        TextView promptBut = emptyView.findViewById(R.id.tv_click);
        promptBut.setText(resBut);
        // Clicks on the action text go through the global debouncer, so rapid repeated taps do not
        // fire the listener several times.
        NoxClickUtils.applyGlobalDebouncing(promptBut, listener);
        View[] resultArray = new View[3];
        resultArray[0] = emptyView;
        resultArray[1] = prompt;
        resultArray[2] = promptBut;
        return resultArray;
    }

    /**
     * Counts as default when no wallpaper JSON is stored or parsed, or when the stored background
     * is one of the two theme colors.
     */
    public static boolean isDefaultWallpaper() {
        String jsonString = SPUtils.getInstance().getString("home_wallpaper_json");
        ThemeBean themeBean = GsonProvider.getGson().fromJson(jsonString, ThemeBean.class);
        boolean isDefaultWallpaper = true;
        if (themeBean != null) {
            isDefaultWallpaper = isDefaultTheme(themeBean.getBg());
        }
        return isDefaultWallpaper;
    }

    public static boolean isDefaultTheme(String color) {
        // The two default backgrounds are the dark "#121214" and the white "#FFFFFF";
        // TextUtils.equals also accepts a null color without throwing.
        return TextUtils.equals(color, "#121214") || TextUtils.equals(color, "#FFFFFF");
    }

    /**
     * Theme 2 maps to the dark background; every other value, including 1, gives white.
     */
    public static String getDefaultThemeColor(Context context) {
        int theme = getThemeType(context);
        String color = "#FFFFFF";
        if (theme == 2) {
            color = "#121214";
        }
        return color;
    }

    /**
     * Returns 1 or 2. When "same_as_system" is set, the system night mode decides (night gives 2,
     * otherwise 1) and the stored "theme_type" is ignored. Otherwise the stored value is used,
     * defaulting to 1.
     */
    public static int getThemeType(Context context) {
        boolean sj = SPUtils.getInstance().getBoolean("same_as_system", false);
        int sp = SPUtils.getInstance().getInt("theme_type", 1);
        int theme = 1;
        if (sj) {
            if (isDarkTheme(context)) {
                theme = 2;
            }
        } else {
            theme = sp;
        }
        return theme;
    }

    //判断当前app主题是否跟系统一致
    public static boolean isThemeSameAsSystem() {
        return SPUtils.getInstance().getBoolean("same_as_system", false);
    }


    //判断当前app主题是否为暗色主题
    public static boolean isDarkTheme(Context context) {
        // The night bits of the context's configuration reflect system dark mode unless the app
        // overrides the configuration.
        int themeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return themeType == Configuration.UI_MODE_NIGHT_YES;
    }



    public static void initAppLanguageAfterAds(Context mContext) {
        // The saved locale is applied before ShowAdsEvent is posted, so subscribers that react to
        // the event already build their UI in the right language.
        Locale locale = LanguageManager.getLocale(mContext);
        LanguageManager.switchLanguage(mContext, locale);
        EventBus.getDefault().post(new ShowAdsEvent());
    }

    public static String getDeviceBrand() {
        String deviceBrand = android.os.Build.BRAND;
        // Lower-cased so that brand checks can compare without case.
        return deviceBrand.toLowerCase();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Lunar dates are offered only for languages starting with "zh", "vi", "th" or "ko", taken
     * from LanguageManager's locale and not the system's.
     */
    public static boolean isSupportLunar(Context context) {
        String lan = getLanguage(context).toLowerCase();
        return lan.startsWith("zh") || lan.startsWith("vi") || lan.startsWith("th") || lan.startsWith("ko");
    }

    public static String getLanguage(Context context) {
        return LanguageManager.getLocale(context).getLanguage();
    }

    public static String getLanguageCompat(Context context) {
        // For Chinese, the country code replaces the language, so a locale with country "TW" gives
        // "tw" and script variants can be told apart; other languages return the language code.
        String lang = getLanguage(context).toLowerCase();
        if (lang.startsWith("zh"))
            lang = getCountry(context).toLowerCase();
        return lang;
    }

    public static String getCountry(Context context) {
        // Reads the country from the resource configuration, not from LanguageManager, so the two
        // parts of getLanguageCompat can come from different locales.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Runs the task and logs any Exception with the given tag instead of rethrowing; Errors are
     * not caught and still propagate.
     */
    public static void commonCatch(String TAG, ExecuteTask executeTask) {
        try {
            executeTask.execute();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Callback for commonCatch; execute declares no checked exceptions, so code inside it must
     * handle those itself.
     */
    public interface ExecuteTask {
        void execute();
    }

    public static void expandViewTouchDelegate(final View view) {
        // Every side is widened by 16dp, converted to pixels for the current density.
        final int top = ConvertUtils.dp2px(16);
        final int bottom = ConvertUtils.dp2px(16);
        final int left = ConvertUtils.dp2px(16);
        final int right = ConvertUtils.dp2px(16);
        final View parentView = (View) view.getParent();
        // A parent holds only one TouchDelegate, so this method does nothing when the parent
        // already has one and the first expanded child wins.
        if (null != parentView && null == parentView.getTouchDelegate()) {
            // Posted so that it runs after layout, when getHitRect returns real bounds in the
            // parent's coordinates.
            parentView.post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    // The view is enabled here, so an expanded view becomes clickable even if it
                    // was disabled before.
                    view.setEnabled(true);
                    view.getHitRect(bounds);
                    bounds.top -= top;
                    bounds.bottom += bottom;
                    bounds.left -= left;
                    bounds.right += right;
                    FixTouchDelegate touchDelegate = new FixTouchDelegate(bounds, view);
                    // Re-checks the parent at run time, because the view may have been detached
                    // between posting and running.
                    if (View.class.isInstance(view.getParent())) {
                        parentView.setTouchDelegate(touchDelegate);
                    }

                }
            });
        }
    }

    /**
     * Pads to two digits for clock-style output: 7 gives "07" and 123 gives "123"; negative values
     * are clamped to "00".
     */
    public static String fixZero(long temp) {
        String result = "";
        if (temp < 0)
            temp = 0;
        if (temp < 10) {
            result = "0" + temp;
        } else {
            result = temp + "";
        }
        return result;
    }

    /**
     * Splits milliseconds into whole days, hours, minutes and seconds, dropping leftover
     * milliseconds. Example: 90,061,000 ms gives {1, 1, 1, 1}.
     */
    public static long[] convertDoingTime(long time1) {

        long day = time1 / (60 * 60 * 1000 * 24);
        long hour = time1 / (60 * 60 * 1000) - day * 24;
        long min = time1 / (60 * 1000) - day * 24 * 60 - hour * 60;
        long s = time1 / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        return new long[]{day, hour, min, s};
    }

    /**
     * Same split as convertDoingTime; formatTime and both formatTimeStr overloads rely on this
     * one.
     */
    public static long[] convertTime(long time1) {
        long day = time1 / (60 * 60 * 1000 * 24);
        long hour = time1 / (60 * 60 * 1000) - day * 24;
        long min = time1 / (60 * 1000) - day * 24 * 60 - hour * 60;
        long s = time1 / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        return new long[]{day, hour, min, s};
    }

    @Deprecated
    public static String formatTime(long time1) {
        // Each part is zero-padded with fixZero before being placed into the R.string.time_format
        // template, in day, hour, minute, second order.
        long[] arrayTime = convertTime(time1);
        return Utils.getApp().getString(R.string.time_format, fixZero(arrayTime[0]), fixZero(arrayTime[1]), fixZero(arrayTime[2]), fixZero(arrayTime[3]));
    }

    @Deprecated
    public static String formatTimeStr(long time1) {
        // Uses the application context's strings; the sign is dropped so past and future spans
        // read the same.
        if (time1 < 0)
            time1 = -time1;
        String[] time = new String[]{Utils.getApp().getString(R.string.day_after), Utils.getApp().getString(R.string.hour_after), Utils.getApp().getString(R.string.minute_after), Utils.getApp().getString(R.string.second_after)};
        long[] arrayTime = convertTime(time1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayTime.length; i++) {
            if (arrayTime[i] != 0)
                sb.append(arrayTime[i]).append(time[i]);
        }
        return sb.toString();
    }

    /**
     * Builds text such as "1" + hour label + "1" + minute label for 3,660,000 ms, skipping zero
     * parts; an input under one second gives an empty string.
     */
    public static String formatTimeStr(long time1, Context context) {
        if (time1 < 0)
            time1 = -time1;
        String[] time = new String[]{context.getString(R.string.day_after), context.getString(R.string.hour_after), context.getString(R.string.minute_after),
                context.getString(R.string.second_after)
        };

        long[] arrayTime = convertTime(time1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayTime.length; i++) {
            if (arrayTime[i] != 0)
                sb.append(arrayTime[i]).append(time[i]);
        }
        return sb.toString();
    }

    public static String getCurrentTimeZone() {
        // The short standard-time name of the device zone; getTimeZoneStr compares it against the
        // event zone's name.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static int getApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns "" when the package lookup fails; the key is read from the application's manifest
     * meta-data bundle.
     */
    public static String getMetaData(Context mContext, String key) {
        String channelStr = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            channelStr = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelStr;
    }

    public static String getChannel(Context context) {
        // Prefers the channel read by the Walle reader and uses the manifest "CHANNEL" meta-data
        // only when that returns null.
        String channel = WalleChannelReader.getChannel(context);
        if (channel != null)
            return channel;
        return getMetaData(context, "CHANNEL");
    }

    public static boolean isGoogleChannel() {
        // Exact match against "googleplay" using the application context, so it can be called
        // without a Context.
        return TextUtils.equals("googleplay", getChannel(Utils.getApp()));
    }

    /**
     * Opens this app's details page in system settings; if that fails, it falls back to the
     * general settings screen.
     */
    public static void goSettings(Context context) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets the method work when given a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Tries the app notification settings page, adding package extras on API 26+ and the extra
     * "app_package"/"app_uid" keys; any failure falls back to goSettings.
     */
    public static void goNotificationSettings(Context cxt) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, cxt.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, cxt.getApplicationInfo());
            }
            intent.putExtra("app_package", cxt.getPackageName());
            intent.putExtra("app_uid", cxt.getApplicationInfo());
            cxt.startActivity(intent);
        } catch (Exception e) {
            goSettings(cxt);
        }
    }

    /**
     * Opens the store listing for this package through a market URI. It is pinned to the store app
     * when that package is installed and otherwise left to any handler; failures are only printed.
     */
    public static void gotoGooglePlay(Context cxt) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + cxt.getPackageName()));
            if (AppUtils.isAppInstalled("com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cxt.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects the app-level notification switch as reported by NotificationManagerCompat, not
     * per-channel settings.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * Encodes each byte of the string's default-charset bytes as two uppercase hex digits, high
     * nibble first; "A" (0x41) gives "41".
     */
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0x0f0 before shifting avoids the sign extension a negative byte would
            // give.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    @SuppressLint("MissingPermission")
    public static String getMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        // Colons are stripped and the letters lower-cased, so the address comes back as twelve
        // plain hex characters.
        return wifiInfo.getMacAddress().replaceAll(":", "").toLowerCase();
    }

    public static int getBatteryLevel() {
        // From API 21, BatteryManager reports the capacity percentage directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context appContext = Utils.getApp();
            BatteryManager batteryManager = (BatteryManager) appContext.getSystemService(Context.BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Context appContext = Utils.getApp();
            // Registering a null receiver for the sticky battery broadcast returns its last intent
            // without subscribing. The level is then scaled to a percentage, for example 45 of 50
            // gives 90.
            Intent intent = new ContextWrapper(appContext).registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
    }

    /**
     * Fills in a missing end time from EventUtil.CheckEndTime and writes it back onto the event.
     * It then returns the end time when it is after the start time, and the start time otherwise.
     */
    public static long measureCompatEndTime(UserEvent userEvent) {
        if (userEvent.getEvent_end_datetime() == null)
            userEvent.setEvent_end_datetime(EventUtil.CheckEndTime(userEvent));
        Date now = null;
        if (userEvent.getEvent_end_datetime() != null && userEvent.getEvent_end_datetime().after(userEvent.getEvent_datetime())) {
            now = userEvent.getEvent_end_datetime();
        } else
            now = userEvent.getEvent_datetime();
        return now.getTime();
    }

    public static long measureCurDateEndTime(long currTime) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(TimeUtils.millis2Date(currTime));
        instance.set(Calendar.HOUR_OF_DAY, 24);
        instance.set(Calendar.MINUTE, 60);
        instance.set(Calendar.SECOND, 60);
        return instance.getTimeInMillis();
    }

    /**
     * Appends key to a fixed deep-link URI and starts it. It returns false when no installed app
     * can handle it, since startActivity then throws.
     */
    public static boolean joinQQGroup(Activity activity, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Pads single digits with a leading zero, so 5 gives "05" and 42 gives "42".
     */
    public static String numberToStr(long number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    //16进制的字符串表示转成字符串
    public static String hexStr2Str(String hexStr) {
        // Inverse of str2HexStr: each pair of uppercase hex digits becomes one byte, decoded with
        // the default charset. An odd trailing character is ignored because the byte count is
        // length / 2.
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * Lines are appended without separators, so the result is the whole asset joined onto one
     * line. On an IOException, the text read so far is returned.
     */
    public static String getStrFromAsset(String fileName, Context mContext) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            am = mContext.getAssets();
            inputStreamReader = new InputStreamReader(am.open(fileName));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed separately in finally, each with its own catch, so a failure
            // closing one does not skip the other.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static boolean isImageFile(String file) {
        // inJustDecodeBounds reads only the header and allocates no pixels, and outWidth stays -1
        // when the file cannot be decoded as an image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        if (options.outWidth == -1) {
            //不是图片
            return false;
        }
        //是图片
        return true;
    }

    /**
     * Sizes use 1024 steps and whole-number division. For example, 3,500,000 bytes gives kb 3417,
     * remainder 345 and mb 3, producing "3.33MB".
     */
    public static String getFilePrintSize(long filesize) {
        StringBuilder sb = new StringBuilder();
        if (filesize < 1024) {
            sb.append(filesize).append("B");
        } else {
            long kb = filesize / 1024;
            if (kb < 1024) {
                sb.append(kb).append("KB");
            } else {
                long kbfloor = kb % 1024;
                long mb = kb / 1024;
                if (mb < 1024) {
                    sb.append(mb * 100 / 100).append(".").append((kbfloor * 100 / 1024) % 100).append("MB");
                } else {
                    // For gigabytes the value is scaled by 100 first. For example, mb 2560 gives
                    // 256000 / 1024 = 250, shown as "2.50GB".
                    kbfloor = mb * 100 / 1024;
                    mb = kbfloor / 100;
                    kbfloor = kbfloor % 100;
                    sb.append(mb).append(".").append(kbfloor).append("GB");
                }
            }
        }
        return sb.toString();
    }

    public static void getHashKey(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new SHA digest is made for each signing signature so digests of different
                // certificates do not mix; failures are swallowed silently.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Base64.encodeToString(md.digest(), 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 跳转到应用详情设置页
     */
    public static void goToSetting() {
        // Starts from the top activity through ActivityUtils, so no Context parameter or NEW_TASK
        // flag is needed.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", Utils.getApp().getPackageName(), null));
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * 选择跳转到指定URL
     */
    public static void openBrowser(Context context, String url) {
        // Empty or null URLs are ignored. The URL is trimmed and opened with the BROWSABLE
        // category, and any failure, such as no handling app, is swallowed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url.trim());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Wraps a single string entry, for passing one argument to a screen or fragment.
     */
    public static Bundle getBundleWithStr(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Same as getBundleWithStr for a single int entry.
     */
    public static Bundle getBundleWithInteger(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }


}
