/*
 * Holds the ad settings for one placement as public mutable fields with matching getters and
 * setters, plus constants for defaults, for the closable flag values and for the snake_case name
 * of each setting. Only redirectMax (-1) and adCount (DEFAULT_AD_COUNT, 8) start with values.
 * Every other field, including adClosingTime and adCacheTime, stays null until a setter or a
 * direct field write fills it, even though defaults of 1800 and 60 * 60 = 3600 are declared for
 * them.
 */
package com.talvirio.sdk.entity;

public class KSConfigEntity extends KSBaseEntity {
    /**
     * 默认广告数量
     */
    public static final int DEFAULT_AD_COUNT = 8;
    /**
     * 默认关闭按钮可见时间
     */
    public static final long DEFAULT_AD_CLOSING_TIME = 1800;
    /**
     * 默认广告缓存时间
     */
    public static final long DEFAULT_AD_CACHE_TIME = 60 * 60;
    /**
     * Values for adClosable: 1 means closable and 0 means not closable.
     */
    public static final int AD_CLOSABLE_YES = 1;
    public static final int AD_CLOSABLE_NO = 0;
    /**
     * Each NAME_ constant spells a setting in snake_case, for example "ad_count" beside adCount
     * and "ad_closing_time" beside adClosingTime.
     */
    public static final String NAME_REDIRECT_MAX = "redirect_max";
    public static final String NAME_AD_COUNT = "ad_count";
    public static final String NAME_PAGE_404 = "page_404";
    public static final String NAME_PAGE_500 = "page_500";
    public static final String NAME_AD_CLOSABLE = "ad_closable";
    public static final String NAME_AD_CLOSING_TIME = "ad_closing_time";
    public static final String NAME_AD_CACHE_COUNT = "ad_cache_count";
    public static final String NAME_DAYS_KEEP_IN_UNINSTALL = "days_keep_in_uninstall";
    /**
     * These fallbacks are never assigned to page404 or page500 in this class, so both fields stay
     * null until set.
     */
    public static final String DEFAULT_PAGE_404 = "https://www.sdk-vendor.example/404.html";
    public static final String DEFAULT_PAGE_500 = "https://www.sdk-vendor.example/500.html";
    /**
     * 最大跳转次数
     */
    public Integer redirectMax = -1;
    /**
     * 单次返回的广告的广告条数
     */
    public Integer adCount = DEFAULT_AD_COUNT;
    /**
     * 404网页地址
     */
    public String page404;
    /**
     * 500网页地址
     */
    public String page500;
    /**
     * Meant to hold AD_CLOSABLE_YES or AD_CLOSABLE_NO, but as a boxed Integer it can also be null
     * or any other number.
     */
    public Integer adClosable;
    /**
     * 关闭按钮显示时间
     */
    public Integer adClosingTime;
    /**
     * 广告缓存时间
     */
    public Integer adCacheTime;
    public Integer imageCache;
    public Integer daysKeepInUninstall; //保存用户应用信息天数
    public String placementId; //当前配置对应的广告位Id


    /**
     * Each getter returns the boxed field as is, so an unset field gives null, and unboxing that
     * null to int throws NullPointerException.
     */
    public Integer getAdCacheTime() {
        return adCacheTime;
    }

    public Integer getAdClosable() {
        return adClosable;
    }

    public Integer getAdClosingTime() {
        return adClosingTime;
    }

    public Integer getAdCount() {
        return adCount;
    }

    public Integer getDaysKeepInUninstall() {
        return daysKeepInUninstall;
    }

    public Integer getImageCache() {
        return imageCache;
    }

    public String getPage404() {
        return page404;
    }

    public String getPage500() {
        return page500;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Returns -1 until setRedirectMax replaces the value from the field initializer.
     */
    public Integer getRedirectMax() {
        return redirectMax;
    }

    public void setAdCacheTime(Integer adCacheTime) {
        this.adCacheTime = adCacheTime;
    }

    public void setAdClosable(Integer adClosable) {
        this.adClosable = adClosable;
    }

    public void setAdClosingTime(Integer adClosingTime) {
        this.adClosingTime = adClosingTime;
    }

    public void setAdCount(Integer adCount) {
        this.adCount = adCount;
    }

    public void setDaysKeepInUninstall(Integer daysKeepInUninstall) {
        this.daysKeepInUninstall = daysKeepInUninstall;
    }

    public void setImageCache(Integer imageCache) {
        this.imageCache = imageCache;
    }

    public void setPage404(String page404) {
        this.page404 = page404;
    }

    public void setPage500(String page500) {
        this.page500 = page500;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Accepts any Integer, including null, with no range check.
     */
    public void setRedirectMax(Integer redirectMax) {
        this.redirectMax = redirectMax;
    }
}
