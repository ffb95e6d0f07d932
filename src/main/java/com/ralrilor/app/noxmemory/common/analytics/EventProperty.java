/*
 * Enumerates event parameters as key/label pairs; BundleWrapper's one-argument constructor turns a
 * constant into a single string entry. Several constants share a key and differ only in label.
 */
package com.ralrilor.app.noxmemory.common.analytics;

public enum EventProperty {
    //转发属性
    LAUNCH_MODE_DIREC("operation_mode","直接启动"),
    LAUNCH_MODE_NOTIFY("operation_mode","通知启动"),
    LAUNCH_MODE_WIDGET("operation_mode","组件启动"),
    LAUNCH_MODE_WBB("operation_mode","H5-分享"),
    SINGLE_SHARE("operation_mode","单个分享"),
    MORE_SHARE("operation_mode","批量分享"),
    REQUEST_NOTIFY_PERMIS("request_notify_permis","请求通知权限"),
    ACCEPT_NOTIFY_PERMIS("accept_notify_permis","接受通知权限"),

    //雇主任务
    HOME_PAGE("home_page","主页"),
    ENTRANCE_PAGE("entrance_page","入口页"),
    ONE_CLICK_LOGIN_PAGE("one_click_login_page","一键登录页"),
    ENTRANCE_PAGE_LOGIN_BUTTON("entrance_page_login_button","入口页-登录注册按钮"),
    ONE_CLICK_LOGIN_PAGE_ONE_CLICK_LOGIN_BUTTON("one_click_login_page_one_click_login_button","一键登录页-本机号一键登录按钮"),
    ONE_CLICK_LOGIN_PAGE_MANUAL_INPUT_LOGIN_BUTTON("one_click_login_page_manual_input_login_button","一键登录页-手动输入手机登录按钮"),
    MANUAL_INPUT_LOGIN_PAGE_LOGIN_BUTTON("manual_input_login_page_login_button","手动输入登录页-手动输入手机登录按钮"),
    EMPLOYER_MISSION_DETAIL("employer_mission_detail","雇主任务-雇主任务详情"),
    ACCEPT_EMPLOYER_MISSION("accept_employer_mission","雇主任务-点击接受雇主任务"),
    EMPLOYER_MISSION_WORKS_DETAIL("employer_mission_works_detail","猎人作品详情"),
    ;


    /**
     * Read by getId and used as the Bundle key.
     */
    public String key;

    /**
     * Read by getName and used as the Bundle value. It holds Chinese text, which is sent as is.
     */
    public String label;

    EventProperty(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getId() {
        return key;
    }

    public String getName() {
        return label;
    }

}
