/*
 * Dispatches app analytics to every backend held in a static observer list. The first getInstance
 * call initialises SingletonHolder, which runs the private constructor; that constructor attaches
 * a Firebase backend and, off the Google channel, a Sensors backend. Callers then call init once
 * with a Context, and after that use sendEventLog and bindLogin, which loop over the list in
 * attach order. The string constants are the event names and parameter values that callers pass
 * in. Each backend prepends the prefix itself before recording an event.
 */
package com.ralrilor.app.noxmemory.common.analytics;

import android.content.Context;

import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.ArrayList;
import java.util.List;

public class DataAnalytics {

    /**
     * Same text that Firebase and Sensors prepend in track2, so the event "app_open" is recorded
     * as "nox_memory_app_open".
     */
    public static final String PREFIX = "nox_memory_";

    /**
     * Static and shared by every dispatch method. attach only appends, with no duplicate check, so
     * a backend attached twice receives every call twice.
     */
    public static List<AnalyticsObserver> observers = new ArrayList<AnalyticsObserver>();

    /**
     * Lazy holder: the JVM creates instance once, when this class is first initialised, which
     * normally happens on the first getInstance call. Class initialisation rules keep concurrent
     * first callers from building two dispatchers.
     */
    public static class SingletonHolder {
        public static final DataAnalytics instance = new DataAnalytics();

        public static DataAnalytics getInstance4() {
            return SingletonHolder.instance;
        }

    }

    /**
     * Event names meant for the event argument of sendEventLog. Each value is sent verbatim after
     * the prefix, so editing a value renames the event as the backends record it.
     */
    public static final String DATA_SUCCESS_BACKUP = "data_success_backup"; //备份成功
    public static final String DATA_FAIL_BACKUP = "data_fail_backup";//备份失败
    public static final String DATA_SUCCESS_RECOVERY = "data_success_recovery";//恢复成功
    public static final String DATA_FAIL_RECOVERY = "data_fail_recovery";//恢复失败
    public static final String REWARD_AD_COMPLETE = "reward_ad_complete";//观看完成激励视频
    public static final String REWARD_AD_SHOW = "reward_ad_show";//显示广告
    public static final String REWARD_BTN_SHOW = "reward_btn_show";//个人中心显示领取奖励模块
    public static final String REWARD_BTN_CLICK = "reward_btn_click";//点击获取广告
    public static final String AD_WALLPAPER_LOOK = "ad_wallpaper_look";//查看壁纸广告UV
    public static final String AD_CLICK_WALLPAPER_LOOK = "ad_click_wallpaper_look";//点击查看壁纸广告
    public static final String APP_OPEN = "app_open";//App启动

    /**
     * Tab-level open events; their values follow the same "open_app_" pattern as the other
     * screen-entry names.
     */
    public static final String OPEN_APP_FOLLOW = "open_app_follow";//行程
    public static final String OPEN_APP_MY = "open_app_my";//我的
    public static final String OPEN_APP_DISCOVER = "open_app_discover";//发现
    public static final String OPEN_APP_TOOLS = "open_app_tools";//工具

    //我的
    public static final String GENERAL_SUCCESS_SHAREAPP = "general_success_shareapp";//分享应用
    public static final String APPEARANCE_DARK = "appearance_dark";//深色外观
    public static final String APPEARANCE_LIGHT = "appearance_light";//浅色外观
    /**
     * Mixed case in values such as "request_auth_SD" is kept as written. Event names are plain
     * strings, so the casing becomes part of the recorded name.
     */
    public static final String REQUEST_AUTH_SD = "request_auth_SD";//SD卡相关权限
    public static final String REQUEST_AGREE_AUTH_SD = "request_agree_auth_SD";//同意权限
    public static final String CENTER_SUCCESS_LOGIN = "center_success_login";//登录成功
    public static final String WIDGETS_VIEW = "widgets_view";//我的-小组件
    public static final String WIDGETS_USED = "widgets_used";//日历小组件-更新操作
    public static final String REQUEST_AUTH_CALENDAR = "request_auth_calendar";//日历权限
    public static final String REQUEST_AGREE_AUTH_CALENDAR = "request_agree_auth_calendar";//同意日历权限
    public static final String REQUEST_AUTH_CAMERA = "request_auth_camera";//摄像头权限
    public static final String REQUEST_AGREE_AUTH_CAMERA = "request_agree_auth_camera";//同意摄像头权限
    public static final String OPEN_GENERAL = "open_general";//通用
    public static final String LOAD_OPEN_NOTIFICATION = "load_open_notification";//载入行程-开启事件提醒
    public static final String LOAD_FOLLOW_EVENTS_LIST = "load_follow_events_list";//载入行程-事件列表上
    public static final String GENERAL_OPEN_NOTIFICATION = "general_open_notification";//开启事件提醒
    public static final String GENERAL_CLOSED_NOTIFICATION = "general_closed_notification";//关闭事件提醒
    public static final String GENERAL_OPEN_DAILY_REPORT = "general_open_daily_report";//开启每日报时
    public static final String GENERAL_EDIT_DAILY_REPORT = "general_edit_daily_report";//设置每日播报时间
    public static final String GENERAL_CLOSED_DAILY_REPORT = "general_closed_daily_report";//关闭每日播报
    public static final String GENERAL_OK_EDIT_LANGUAGE = "general_ok_edit_language";//设置语言
    public static final String OPEN_GUIDE = "open_guide";//新手指引
    /**
     * Guide page names keep their capitals, for example "guide_Welcome" is recorded as
     * "nox_memory_guide_Welcome".
     */
    public static final String GUIDE_WELCOME = "guide_Welcome";//完成 Welcome 页
    public static final String GUIDE_CREATEEVENTS = "guide_CreateEvents";//完成 CreateEvents页
    public static final String GUIDE_EVENTLIST = "guide_EventList";//完成 EventList页
    public static final String GUIDE_THANKS = "guide_Thanks";//完成 Thanks页
    public static final String GUIDE_AUTH_NOTIFICATION = "guide_auth_Notification";//授权通知
    public static final String GUIDE_AUTH_LOCATION = "guide_auth_Location";//授权位置
    public static final String OPEN_CATEGORY = "open_category";//管理日程分类
    public static final String CATEGORY_SUCCESS_NEW = "category_success_new";//新建日程分类
    public static final String CATEGORY_SUCCESS_EDIT = "category_success_edit";//修改日程分类
    public static final String CATEGORY_SUCCESS_DELETE = "category_success_delete";//删除日程分类
    public static final String OPEN_BATCH_IMPORT = "open_batch_import";//批量导入行程
    public static final String READ_SUCCESS_LOCAL = "read_success_Local";//本地读取行程
    public static final String BATCH_IMPORT_SUCCESS_CALENDAR = "batch_import_success_calendar";//导入日历中的行程
    public static final String READ_SUCCESS_RECOMMEND = "read_success_Recommend";//推荐行程读取
    public static final String RECOMMEND_SUCCESS_IMPORT = "recommend_success_import";//批量导入推荐行程
    public static final String OPEN_CENTER = "open_center";//账户管理
    public static final String CENTER_SUCCESS_NEW_ACCOUNT = "center_success_new_account";//注册成功
    public static final String CENTER_BIND_ACCOUNT = "center_bind_account";//绑定邮箱成功
    public static final String CENTER_UNBIND_ACCOUNT = "center_unbind_account";//解绑邮箱
    public static final String CENTER_LOGOFF_ACCOUNT = "center_logoff_account";//注销账户成功
    public static final String OPEN_DATA = "open_data";//备份与恢复

    //广场
    public static final String LOAD_DISCOVER = "load_discover";//载入广场页
    public static final String DISCOVER_SEARCH_RESULT = "discover_search_result";//广场-搜索结果
    public static final String DISCOVER_EVENTS_DETAILS = "discover_events_details";//广场-点击事件详情
    public static final String DISCOVER_EVENTS_ADD = "discover_events_add";//广场-添加事件
    public static final String DISCOVER_SUCCESS_INTEREST = "discover_success_interest";//广场-添加兴趣面板成功
    public static final String DISCOVER_SUCCESS_INTEREST_ADD = "discover_success_interest_add";//广场-添加兴趣面板到行程页面
    /**
     * Its trailing comment repeats the one on the line above, but the value differs, so these two
     * record as separate events.
     */
    public static final String DISCOVER_SUCCESS_INTEREST_LIST = "discover_success_interest_list";//广场-添加兴趣面板到行程页面

    //工具
    public static final String LOAD_TOOLS= "load_tools";//进入工具页面
    public static final String TOOLS_CLICK_TIME_CALCULATOR= "tools_click_time_calculator";//点击时间计算器入口
    public static final String TOOLS_CLICK_HOURLY= "tools_click_hourly";//点击报时提醒入口
    public static final String TOOLS_CLICK_LIFE= "tools_click_life";//点击生命倒计时入口
    public static final String TOOLS_CLICK_DRINK= "tools_click_drink";//进入喝水入口
    public static final String TOOLS_CLICK_TIMER= "tools_click_timer";//进入计时器入口
    public static final String TOOLS_CLICK_HABITS= "tools_click_habits";//进入每日习惯入口
    public static final String TOOLS_USED_TIME_CALCULATOR= "tools_used_time_calculator";//计算时间间隔的天数
    public static final String TOOLS_USED_DRINK= "tools_used_drink";//喝水时间调整操作
    public static final String TOOLS_USED_HOURLY= "tools_used_hourly";//报时提醒设置
    public static final String TOOLS_HOURLY_DOWN= "tools_hourly_down";//点击关闭报时提醒
    public static final String TOOLS_HOURLY_SOUND= "tools_hourly_sound";//点击设置声音
    public static final String TOOLS_USED_LIFE= "tools_used_life";//生命倒计时设置
    public static final String TOOLS_USED_TIMER= "tools_used_timer";//计时器操作
    public static final String TOOLS_USED_HABITS= "tools_used_habits";//添加每日习惯操作
    public static final String TOOLS_HABITS_CHECK= "tools_habits_check";//完成每日习惯
    public static final String TOOLS_HOURLY_USED= "tools_hourly_used";//点击勾选报时任务

    //壁纸
    public static final String WALLPAPER_SUCCESS_DOWN = "wallpaper_success_down";//壁纸下载
    public static final String WALLPAPER_FAIL_DOWN = "wallpaper_fail_down";//壁纸下载失败
    public static final String WALLPAPER_SUCCESS_USED = "wallpaper_success_used";//使用壁纸
    public static final String WALLPAPER_SUCCESS_UNLOCK = "wallpaper_success_unlock";//解锁升级壁纸
    public static final String WALLPAPER_OK_EDIT_STATIC = "wallpaper_ok_edit_static";//静态壁纸编辑
    public static final String WALLPAPER_OK_EDIT_DYNAMIC = "wallpaper_ok_edit_dynamic";//动态壁纸编辑

    //分享
    public static final String SHARE_PICTURE_ONE_EVENT ="share_picture_one_event";//社区分享单个事件
    public static final String SHARE_PICTURE_MORE_EVENTS ="share_picture_more_events";//社区分享多个事件
    public static final String SHARE_LINKS_ONE_EVENT ="share_links_one_event";//平台分享单个事件到链接
    public static final String SHARE_LINKS_MORE_EVENTS ="share_links_more_events";//平台分享多个事件到链接
    public static final String SHARE_PICTURE_TOOLS ="share_picture_tools";// 社区分享工具
    public static final String SHARE_VIDEO_ONE_EVENT ="share_video_one_event";//社区分享视频
    public static final String SHARE_SUCCESS_IMPORT ="share_success_import";//导入链接分享
    public static final String SHARE_SUCCESS_EVENT ="share_success_event";//分享成功


    //事件相关
    public static final String EVENTS_ADD_MEMO ="events_add_memo";//事件添加备忘
    public static final String EVENTS_CLICK_NEW ="events_click_new";//新建事件
    public static final String EVENTS_SUCCESS_ADD ="events_success_add";//添加新的事件
    public static final String EVENTS_VIEW_DETAILS ="events_view_details";//查看详情
    public static final String EVENTS_SUCCESS_EDIT ="events_success_edit";//修改事件
    public static final String EVENTS_SUCCESS_DELETE ="events_success_delete";//删除事件

    //相册
    public static final String OPEN_MEMBERS = "open_members";//相册

    //VIP升级
    public static final String MEMBERS_INIT_AD = "members_init_ad";//广告初始化
    public static final String MEMBERS_CLICK_AD = "members_click_ad";//点击广告 ,
    /**
     * The recorded name comes from the value "members_ok_ad", not from the constant's name.
     */
    public static final String MEMBERS_SUCCESS_CLICK_AD = "members_ok_ad";//点击广告成功,
    public static final String OPEN_MULTIPLE_SHARE = "open_multiple_share";//多选分享功能,
    public static final String OPEN_THEME_LIST = "open_theme_list";//主题列表显示
    public static final String CLICK_AD_WALLPAPER= "click_ad_wallpaper";//点击广告壁纸
    public static final String CLICK_ON_THE_BANNER= "click_on_the_banner";//主页点击Banner条

    public static final String LOAD_WIDGETS = "load_widgets";//小组件引导页
    public static final String FIRST_OPEN = "first_open";//首次登录
    public static final String RECEIVE_DAILY_REPORT = "receive_daily_report";//每日报时接收到广播

    //[启动来源-启动APP来源
    public static final String LAUNCH_SOURCE_PRESENT = "launch_source_present";//启动来源

    //广播接收
    public static final String LOAD_WEATHER_SUCCESS = "load_weather_success";//获取城市信息成功
    public static final String LOAD_WEATHER_FAIL = "load_weather_fail";//获取城市信息失败

    //VIP充值
    public static final String VIP_START_PAY = "VIP_trigger";//触发VIP充值
    public static final String VIP_CLICK_PAY = "VIP_confirm";//确认VIP充值
    public static final String VIP_PAY_SUCCESS = "VIP_paid";//VIP充值成功
    public static final String VIP_CLOSE_PAY = "VIP_closed";//关闭VIP充值

    /**
     * Unlike the snake_case event names, some of these values are Chinese text, such as MINE and
     * FIRST_TIME_USING. This class never sends them itself; any backend that receives one gets the
     * text exactly as written.
     */
    public static class VipWay {
        public static final String HOME = "homepage";//首页轮播壁纸
        public static final String ON_TIME = "hourly";//报时
        public static final String LIFE_COUNT_DOWN = "life";//生命倒计时
        public static final String DRINK_WATER = "drink";//喝水
        public static final String EVENT_OVER_COUNT = "events";//事件数量超过限制
        public static final String DAILY_HABIT = "habits";//每日习惯 Tab 入口
        public static final String CHIME = "chime";//主页更多设置中报时
        public static final String WIDGET_SETTING = "widgets";//小组件设置
        public static final String VIP_CENTER = "members";//个人中心->相册->会员
        public static final String BACKUP_OVER_COUNT = "backup";//超过备份次数后会弹窗
        /**
         * The value is a Chinese string rather than an ASCII identifier. Any consumer that
         * compares against it must use the same text.
         */
        public static final String MINE = "我的升级会员";//我的升级会员 按钮
        public static final String RINGS = "rings";//多选模式选择
        public static final String STATIC_WALLPAPER_OVER_COUNT = "static";//静态壁纸
        public static final String DYNAMIC_WALLPAPER_OVER_COUNT = "dynamic";//动态壁纸
        public static final String THEME_FEE = "theme";//主题标签中的付费字样
        public static final String FIRST_TIME_USING = "首次使用";//首次使用
        public static final String  LOGIN_SUCCESS= "登录成功";//登录成功
    }

    /**
     * Every value here begins with "free_", which sets these values apart from the VipWay values
     * they otherwise resemble, such as "life" versus "free_life".
     */
    public static class VipCenterRewardType {
        public static final String LIFE_COUNT_DOWN = "free_life"; // 可免费使用生命倒计时
        public static final String WATER = "free_drink"; // 可免费使用喝水小功能
        public static final String EVENT  = "free_events"; // 可免费新建事件
        public static final String HABITS = "free_habits"; // 可免费使用每日习惯小功能
        public static final String ON_TIME = "free_hourly";//报时
        public static final String DYNAMIC = "free_dynamic";//可免费使用动态壁纸
        public static final String STATIC = "free_static";//可免费使用静态壁纸
    }

    /**
     * GOODS_MONTHLY ("monthly") and GOODS_SINGLE_MONTH ("month") differ only by a suffix. The same
     * holds for yearly/year, so matching must use the exact value.
     */
    public static class VipGood {
        public static final String GOODS_YEARLY = "yearly"; //年度会员
        public static final String GOODS_HALF_YEARLY = "halfyear"; //半年度会员
        public static final String GOODS_MONTHLY = "monthly"; //月度会员
        public static final String GOODS_SINGLE_MONTH = "month"; // 1个月超级VIP
        public static final String GOODS_SINGLE_YEAR = "year"; // 1年超级VIP
    }


    /**
     * Delegates to the holder, so the first call builds the dispatcher and attaches its backends
     * but does not initialise them. init must still be called.
     */
    public static DataAnalytics getInstance() {
        return SingletonHolder.getInstance4();
    }

    /**
     * Appends to the shared static list. A backend attached after init has run does not get an
     * init call unless init is called again, and that repeats init for every backend.
     */
    public void attach(AnalyticsObserver analytics) {
        observers.add(analytics);
    }

    /**
     * Passes an empty BundleWrapper rather than null, because Firebase calls toBundle on the
     * wrapper without checking for null.
     */
    public void sendEventLog(String event) {
        sendEventLog(event, new BundleWrapper());
    }

    /**
     * Forwards the id to each backend in attach order: Firebase sets its user id and Sensors calls
     * login.
     */
    public void bindLogin(String id)
    {
        for (AnalyticsObserver analyticsObserver : observers) {
            analyticsObserver.login2(id);
        }
    }

    /**
     * Must run before any event or login is sent. Firebase's analytics field is assigned only in
     * its init, and Sensors needs its SDK started before sharedInstance is used.
     */
    public void init(Context context, boolean debug)
    {
        for (AnalyticsObserver analyticsObserver : observers) {
            analyticsObserver.init(context, debug);
        }
    }

    /**
     * The same params object goes to every backend in attach order. A null params would throw in
     * Firebase, which is attached first, before Sensors' null check is ever reached.
     */
    public void sendEventLog(String event, BundleWrapper params) {
        for (AnalyticsObserver analyticsObserver : observers) {
            analyticsObserver.track2(event, params);
        }
    }

    /**
     * Private, so only SingletonHolder builds it. Firebase is always first in the list. On the
     * Google channel the list holds only Firebase; otherwise it holds Firebase and then Sensors.
     */
    private DataAnalytics() {
        attach(new Firebase());
        if(!ComnUtil.isGoogleChannel()) {
            attach(new Sensors());
        }
    }

}
