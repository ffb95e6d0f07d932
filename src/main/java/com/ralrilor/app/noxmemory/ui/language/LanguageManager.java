/*
 * Keeps the app's language choice and turns it into Locales, request codes and resource
 * configurations. The saved choice is the lang code under the setting_language preference.
 * getLocale matches that code against the fixed list from getLanguageData. getLanguageStr and
 * getCountryStr derive the language and region codes used by requests from the resulting locale.
 * The apply methods push a locale into a context's resources and return a context built from the
 * updated configuration; switchLanguage does this for both the application and a given context.
 */
package com.ralrilor.app.noxmemory.ui.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.ChooseLanguageBean;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageManager {

    // 支持的语言
    public static final String[] supportedLanguages = new String[]{"cn", "tw", "en", "th", "vi", "in", "ko", "ja"};
    /**
     * Updates the configuration of the context's resources in place and also returns a new context
     * created from that configuration.
     */
    public static Context applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, displayMetrics);

        return context.createConfigurationContext(configuration);
    }

    /**
     * 应用语言设置
     *
     * @return Context
     */
    public static Context applyLocaleContext(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, displayMetrics);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Row 0 is the follow-system entry with an empty lang code. It uses the system locale held in
     * MApp, or the current default locale when that is null, and is marked selected when curName
     * is empty. The eight fixed rows follow, and a row is marked when its code equals curName.
     */
    public static List<ChooseLanguageBean> getLanguageData(Context context, String curName) {
        List<ChooseLanguageBean> array = new ArrayList<>();
        //添加跟随系统语言选项
        if (MApp.sSystemLocale != null) {
            array.add(new ChooseLanguageBean
                    ("", context.getString(R.string.follow_system_language), MApp.sSystemLocale, TextUtils.isEmpty(curName)));
        } else {
            array.add(new ChooseLanguageBean
                    ("", context.getString(R.string.follow_system_language), Locale.getDefault(), TextUtils.isEmpty(curName)));
        }
        array.add(new ChooseLanguageBean("cn", "简体中文", Locale.SIMPLIFIED_CHINESE, "cn".equals(curName)));
        array.add(new ChooseLanguageBean("tw", "繁體中文（臺灣）", Locale.TRADITIONAL_CHINESE, "tw".equals(curName)));
        array.add(new ChooseLanguageBean("en", "English", new Locale("en", "en"), "en".equals(curName)));
        array.add(new ChooseLanguageBean("th", "ภาษาไทย", new Locale("th", "TH"), "th".equals(curName)));
        array.add(new ChooseLanguageBean("vi", "Tiếng Việt", new Locale("vi", "vn"), "vi".equals(curName)));
        array.add(new ChooseLanguageBean("in", "Indonesia", new Locale("in", "id"), "in".equals(curName)));
        array.add(new ChooseLanguageBean("ko", "한국어", new Locale("ko", "kr"), "ko".equals(curName)));
        array.add(new ChooseLanguageBean("ja", "日本語", Locale.JAPAN, "ja".equals(curName)));
        return array;

    }
    /**
     * Examples: zh-CN gives "cn", zh-TW gives "tw", zh-HK gives "zh", which is unsupported and
     * becomes "en", and fr-FR also becomes "en". Indonesian, whose language is "in", is returned
     * as "id", so the result never contains "in".
     */
    public static String getLanguageStr(Context context) {
        String language = "en";
        Locale locale = getLocale(context);
        String country = locale.getCountry().toLowerCase();
        String languageName = locale.getLanguage().toLowerCase();
        if ("zh".equals(languageName)) {
            if ("cn".equals(country)){
                language = "cn";
            }else if ("tw".equals(country)){
                language = "tw";
            }else {
                language = languageName;
            }
        } else {
            language = languageName;
        }
        if (!containsLanguage(language)) {
            language = "en";
        }
        if ("in".equals(language)) {
            language = "id";
        }
        return language;
    }

    public static boolean containsLanguage(String language) {
        for (String supportedLanguage : supportedLanguages) {
            if (supportedLanguage.equals(language)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the lowercased country of the current locale only when its language is supported,
     * and "default" otherwise. Examples: ko-KR gives "kr" and en with no country gives "default".
     * zh-HK also gives "default", because only zh-CN and zh-TW map to supported codes.
     */
    public static String getCountryStr(Context context) {
        String country = "default";
        Locale locale = getLocale(context);
        String countryName = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(countryName)){
                language = "cn";
            }else if ("tw".equals(countryName)){
                language = "tw";
            }
        }
        if (!containsLanguage(language)) {
            country = "default";
        } else {
            if (!TextUtils.isEmpty(countryName)) {
                country = countryName;
            }else{
                country = "default";
            }
        }
        return country;
    }

    public static boolean containsCountry(Context context, String country) {
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        List<ChooseLanguageBean> array = getLanguageData(context, "");
        // Starts at 1 to skip the follow-system row. Locale keeps countries in upper case, so the
        // comparison is case-sensitive: "TH" matches and "th" does not.
        for (int i = 1; i < array.size(); ++i) {
            if (country.equals(array.get(i).getLocale().getCountry())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty saved value matches the follow-system row, which gives the system locale. A stored
     * code such as "ja" gives Locale.JAPAN.
     */
    public static Locale getLocale(Context context) {
        //设置默认语言为手机系统语言
        Locale locale = MApp.sSystemLocale;
        List<ChooseLanguageBean> languageBeanList = getLanguageData(context, "");
        String language = (String)SharedPreferencesUtils.get(context, "setting_language", "");
        //获得本地保存的语言
        for (int i = 0; i < languageBeanList.size(); ++i) {
            if (languageBeanList.get(i).getLang().equals(language)) {
                locale = languageBeanList.get(i).getLocale();
                break;
            }
        }
        return locale;
    }

    /**
     * Sets the saved locale on the application's resources. On API 24 and later, the locale also
     * becomes the default LocaleList and the default Locale before the configuration is applied.
     */
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocale(context);
        configuration.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList defaultLocale = new LocaleList(locale);
            LocaleList.setDefault(defaultLocale);
            configuration.setLocales(defaultLocale);
            context.getApplicationContext().createConfigurationContext(configuration);
            Locale.setDefault(locale);
        }
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static Context setLocal(Context context) {
        return applyLocaleContext(context, getLocale(context));
    }

    /**
     * Updates the application context first, then the given context, so resources looked up
     * through either one use the new locale.
     */
    public static void switchLanguage(Context context, Locale locale) {
        //上下文切换全局语言
        applyLocale(MApp.getApplication(), locale);
        //上下文切换全局语言
        applyLocale(context, locale);
    }

}
