/*
 * Turns a discover banner's function code into an action. Depending on the code, it opens a web
 * page or one of several screens, or posts a BannerClickEvent carrying the code so it can be
 * handled elsewhere. The codes are the string constants below, compared with equals.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.ui.home.appwidget.WidgetLibraryActivity;
import com.ralrilor.app.noxmemory.ui.home.bean.BannerClickEvent;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.ui.toolsbox.DailyHabitActivity;

import org.greenrobot.eventbus.EventBus;

public class BannerClickHelper {
    //跳转网页
    public static final String WEB="0";
    //主题列表
    public static final String THEME_LIST="1";
    //添加事件
    public static final String ADD_EVENT="2";
    //准点报时
    public static final String ON_TIME="3";
    //桌面小组件库
    public static final String WIDGET_LIBRARY="4";
    //每日通知
    public static final String DAILY_NOTIFICATION="5";
    //反馈
    public static final String FEEDBACK="6";
    //个人中心
    public static final String PERSONAL_CENTER="7";
    //备份与恢复
    public static final String BACKUP="8";
    //习惯养成
    public static final String HABIT="9";
    //个性化工具- 岁数计算器
    public static final String LIFE_COUNTDOWN="10";
    //个性化工具- 喝水提醒
    public static final String DRINK="11";
    //我的- 会员中心
    public static final String MEMBER_CENTER="12";

    /**
     * Compares imgFunction with each constant in turn in separate if blocks; because the constants
     * are distinct, at most one action runs. bannerListBean must not be null. A null or empty
     * code, or one matching no constant such as "13", does nothing.
     */
    public static void executeClick(Context context,DiscoverDataResponse.BannerListBean bannerListBean){
        String imgFunction = bannerListBean.getImgFunction();
        if (TextUtils.isEmpty(imgFunction)){
            return;
        }
        //跳转网页
        if (imgFunction.equals(WEB)){
            // Only this case reads the banner's link URL.
            WebViewActivity.launchActivity(context,bannerListBean.getLinkUrl());
        }
        //主题列表
        if (imgFunction.equals(THEME_LIST)){
            ThemeListActivity.launchActivity(context,false, "",true);
        }
        //添加事件
        if (imgFunction.equals(ADD_EVENT)){
            // Add event, personal centre, backup and member centre are not opened here; the code
            // is posted on the global EventBus for a registered subscriber to handle.
            EventBus.getDefault().post(new BannerClickEvent(imgFunction));
        }
        //准点报时
        if (imgFunction.equals(ON_TIME)){
            // Casts context to Activity, so for this code the caller must pass an Activity,
            // otherwise a ClassCastException is thrown.
            PunctualTimeActivity.launcherAty((Activity)context);
        }
        //桌面小组件库
        if (imgFunction.equals(WIDGET_LIBRARY)){
            WidgetLibraryActivity.launchActivity(context);
        }
        //每日提醒
        if (imgFunction.equals(DAILY_NOTIFICATION)){
            DailyNotificationSetActivity.launcherAty(context);
        }
        //反馈
        if (imgFunction.equals(FEEDBACK)){
            FeedbackActivity.launchActivity(context);
        }
        //个人中心
        if (imgFunction.equals(PERSONAL_CENTER)){
            EventBus.getDefault().post(new BannerClickEvent(imgFunction));
        }
        //备份与恢复
        if (imgFunction.equals(BACKUP)){
            EventBus.getDefault().post(new BannerClickEvent(imgFunction));
        }
        //习惯养成
        if (imgFunction.equals(HABIT)){
            DailyHabitActivity.launchActivity(context);
        }
        //岁数计算器
        if (imgFunction.equals(LIFE_COUNTDOWN)){
            AgeCalculatorActivity.launcherAty(context);
        }
        //喝水提醒
        if (imgFunction.equals(DRINK)){
            DrinkWaterRemindActivity.launcherAty(context);
        }
        //我的- 会员中心
        if (imgFunction.equals(MEMBER_CENTER)){
            EventBus.getDefault().post(new BannerClickEvent(imgFunction));
        }
    }
}
