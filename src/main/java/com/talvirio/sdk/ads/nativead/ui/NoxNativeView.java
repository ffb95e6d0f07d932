/*
 * A FrameLayout that holds styling values for a native ad template and pulls a native ad for a
 * placement, either from a third-party mediation helper or from the ad cache. It then hands
 * itself, the ad and a wrapping listener to that network's adapter to render. The values come from
 * XML attributes or from the setters, and are read back through the getters. The show overloads
 * build an AiadNative and call showInternal, which makes a fresh impFlag and calls showNativeAd;
 * the wrapping listener sends click, impression and error tracking before forwarding to the
 * caller's listener. Every ad found is appended to nativeAdList, and every requested placement to
 * placementIds; refreshAd and destroyAd walk that list and release ads through destroyNativeAd.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.SdkLimitManager;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.export.AdSource;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.rcconfig.ThirdSpecialMediationManager;
import com.talvirio.sdk.rcconfig.ThirdSpecialMediationManagerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rendering is done by the adapter chosen by network name, so this view mostly stores state:
 * styling values, the ads shown on it, and the flags the tracking callbacks read.
 */
public class NoxNativeView extends FrameLayout {
    public NativeAd currentNativeAd;
    /**
     * Opaque white; loadAttributes uses the same value as its default when title_color is absent.
     */
    public int titleColor = 0xffffffff;                //nativeTitleColor
    public int backgroundColor = 0;                    //nativeBackground
    public int callToActionBgColor = 0;                //call to action
    public int callToActionTextColor = 0;
    /**
     * A raw pixel value, because getDimension returns its default unconverted; loadAttributes
     * replaces it during construction.
     */
    public float titleSize = 12;
    public float innerPadding = 0;
    /**
     * These four defaults are overwritten in loadAttributes, either by icon_margin or by the
     * per-side attributes with the same default of 10 pixels.
     */
    public float iconLeftMargin = 10;               //iconMargin
    public float iconTopMargin = 10;
    public float iconRightMargin = 10;
    public float iconBottomMargin = 10;
    public int iconRoundCorner = 0;
    public float iconWidth = 0;
    public int titleLines = 1;

    public float iconCallToActionLeftMargin = 0;
    public float iconCallToActionTopMargin = 0;
    public float iconCallToActionRightMargin = 0;
    public float iconCallToActionBottomMargin = 0;
    public float callToActionTextSize = 0;
    public int callToActionBackgroundDrawable = 0;
    public int backgroundDrawableId = 0;           //backgroundDrawableId
    public float adFlagWidth = 0;
    public float adFlagHeight = 0;
    public int bodyColor = 0;

    /**
     * The ad picked by the latest showNativeAd call, set to null when that lookup found nothing.
     * The tracking callbacks in showInternal read this field when they fire, so they report on
     * whichever ad was picked last.
     */
    public NativeAd nativeAd = null;
    /**
     * Every ad found by showNativeAd on this view, in order of showing. Only refreshAd removes
     * entries; destroyAd releases them but leaves them in the list.
     */
    public List<NativeAd> nativeAdList = new ArrayList<>();
    /**
     * Gets the placement id of every showNativeAd call, even when no ad was found, so an id can
     * appear more than once; refreshAd removes one occurrence per matching ad it destroys.
     */
    public List<String> placementIds = new ArrayList<>();
    /**
     * Set true by the show overloads and false by refreshAd before either calls showInternal.
     */
    public boolean calledShow = true;
    public boolean needHideAdFlag = false;
    /**
     * Holds this literal until the first showInternal call replaces it with a hash of the
     * placement id and the current time; trackSDKShowNew receives it on impressions.
     */
    public String impFlag = "impFlag";

    /**
     * Only getCurrentNoxNativeAd writes this, and only to true, so once a third-party branch has
     * been used, later callbacks on this view take the third-party tracking path.
     */
    public boolean thirdSpecialMediation = false;         //是否是第三方调节策略

    /**
     * Kept in a field because loadAttributes reads it, and that runs inside the constructor.
     */
    public Context context;

    public NoxNativeView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so loadAttributes runs for
        // every construction path.
        this(context, null);
    }

    public NoxNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Must follow the context assignment above, since loadAttributes calls
        // obtainStyledAttributes on that field.
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrSet) {
        // With the null attrs passed by the one-argument constructor, every value below falls back
        // to its default.
        TypedArray a = context.obtainStyledAttributes(attrSet, R.styleable.NoxNativeView);

        titleSize = a.getDimension(R.styleable.NoxNativeView_title_size, 12);
        titleColor = a.getColor(R.styleable.NoxNativeView_title_color, 0xffffffff);

        innerPadding = a.getDimension(R.styleable.NoxNativeView_inner_view_padding, 0);
        iconRoundCorner = a.getInt(R.styleable.NoxNativeView_icon_round_corner, 0);

        // Reads icon_margin with -1 as a sentinel for absent; when it is present, it sets all four
        // margins and the per-side attributes are ignored. For example, icon_margin="4dp" at
        // density 2 gives 8 pixels on every side. A resolved value of exactly -1 also counts as
        // absent.
        iconLeftMargin = iconTopMargin = iconRightMargin = iconBottomMargin = a.getDimension(R.styleable.NoxNativeView_icon_margin, -1);

        if (iconLeftMargin == -1) {
            iconLeftMargin = a.getDimension(R.styleable.NoxNativeView_icon_left_margin, 10);
            iconTopMargin = a.getDimension(R.styleable.NoxNativeView_icon_top_margin, 10);
            iconRightMargin = a.getDimension(R.styleable.NoxNativeView_icon_right_margin, 10);
            iconBottomMargin = a.getDimension(R.styleable.NoxNativeView_icon_bottom_margin, 10);
        }

        // Returns the TypedArray to the framework; no attribute may be read from it after this
        // call.
        a.recycle();
    }

    //set native backgound color
    public void setNativeBackgoundColor(@ColorInt int color) {
        // These setters only store the value, and no relayout or invalidate happens here. Each
        // value is read back through the matching getter further down.
        this.backgroundColor = color;
    }

    //set native background drawable
    public void setNativeBackgroundDrawable(@DrawableRes int backgroundDrawableId) {
        this.backgroundDrawableId = backgroundDrawableId;
    }

    //set native title color
    public void setNativeTitleColor(@ColorInt int color) {
        this.titleColor = color;
    }

    //set native title size
    public void setNativeTitleSize(float textSize) {
        this.titleSize = textSize;
    }

    //set native inner view padding
    public void setNativeIconInnerViewPadding(float padding) {
        this.innerPadding = padding;
    }

    //set native icon margin
    public void setNativeIconMargin(float margin) {
        // Sets all four icon margins at once; a per-side setter called afterwards overrides just
        // that side.
        this.iconLeftMargin = this.iconTopMargin = this.iconRightMargin = this.iconBottomMargin = margin;
    }

    //set native icon left margin
    public void setNativeIconLeftMargin(float margin) {
        this.iconLeftMargin = margin;
    }

    //set native icon top margin
    public void setNativeIconTopMargin(float margin) {
        this.iconTopMargin = margin;
    }

    //set native icon right margin
    public void setNativeIconRightMargin(float margin) {
        this.iconRightMargin = margin;
    }

    //set native icon bottom margin
    public void setNativeIconBottomMargin(float margin) {
        this.iconBottomMargin = margin;
    }

    //set icon round corner
    public void setIconRoundCorner(int roundCorner) {
        this.iconRoundCorner = roundCorner;
    }

    //set icon size
    public void setNativeIconWidth(float width) {
        this.iconWidth = width;
    }

    //set title lines
    public void setNativeTitleLines(int lines) {
        this.titleLines = lines;
    }

    //set call to action background color
    public void setCallToActionBgColor(@ColorInt int color) {
        this.callToActionBgColor = color;
    }

    //set call to action text color
    public void setCallToActionTextColor(@ColorInt int color) {
        this.callToActionTextColor = color;
    }

    //set native call to action margin
    public void setNativeCallToActionMargin(float margin) {
        // Sets all four call-to-action margins together, like setNativeIconMargin does for the
        // icon.
        this.iconCallToActionLeftMargin = this.iconCallToActionTopMargin = this.iconCallToActionRightMargin = this.iconCallToActionBottomMargin = margin;
    }

    //set native callToAction left margin
    public void setNativeCallToActionLeftMargin(float margin) {
        this.iconCallToActionLeftMargin = margin;
    }


    //set native callToAction top margin
    public void setNativeCallToActionTopMargin(float margin) {
        this.iconCallToActionTopMargin = margin;
    }

    //set native callToAction right margin
    public void setNativeCallToActionRightMargin(float margin) {
        this.iconCallToActionRightMargin = margin;
    }

    //set native callToAction bottom margin
    public void setNativeCallToActionBottomMargin(float margin) {
        this.iconCallToActionBottomMargin = margin;
    }

    //set native callToAction text size
    public void setCallToActionTextSize(float textSize) {
        this.callToActionTextSize = textSize;
    }

    //set native callToAction background resource
    public void setCallToActionBackgoroundResource(@DrawableRes int drawableResId) {
        this.callToActionBackgroundDrawable = drawableResId;
    }

    //set ad flag width
    public void setAdFlagWidth(float width) {
        this.adFlagWidth = width;
    }

    //set ad flag height
    public void setAdFlagHeight(float height) {
        this.adFlagHeight = height;
    }

    //set native body text color
    public void setNativeBodyTextColor(@ColorInt int color) {
        this.bodyColor = color;
    }

    public int getBodyColor() {
        return bodyColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCallToActionBgColor() {
        return callToActionBgColor;
    }

    public int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public float getInnerPadding() {
        return innerPadding;
    }

    public float getIconLeftMargin() {
        return iconLeftMargin;
    }

    public float getIconTopMargin() {
        return iconTopMargin;
    }

    public float getIconRightMargin() {
        return iconRightMargin;
    }

    public float getIconBottomMargin() {
        return iconBottomMargin;
    }

    public int getIconRoundCorner() {
        return iconRoundCorner;
    }

    public float getIconWidth() {
        return iconWidth;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public float getIconCallToActionLeftMargin() {
        return iconCallToActionLeftMargin;
    }

    public float getIconCallToActionTopMargin() {
        return iconCallToActionTopMargin;
    }

    public float getIconCallToActionRightMargin() {
        return iconCallToActionRightMargin;
    }

    public float getIconCallToActionBottomMargin() {
        return iconCallToActionBottomMargin;
    }

    public float getCallToActionTextSize() {
        return callToActionTextSize;
    }

    public int getCallToActionBackgroundDrawable() {
        return callToActionBackgroundDrawable;
    }

    public int getBackgroundDrawableId() {
        return backgroundDrawableId;
    }

    public float getAdFlagWidth() {
        return adFlagWidth;
    }

    public float getAdFlagHeight() {
        return adFlagHeight;
    }

    public static boolean isThirdSpecialMediation(NoxNativeView noxNativeView) {
        // Static and takes the view explicitly; the anonymous listener in showInternal calls it
        // with NoxNativeView.this.
        return noxNativeView.thirdSpecialMediation;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativeAd getCurrentNativeAd() {
        return currentNativeAd;
    }

    public List<NativeAd> getNativeAdList() {
        return nativeAdList;
    }

    public List<String> getPlacementIds() {
        return placementIds;
    }

    public boolean isCalledShow() {
        return calledShow;
    }

    public boolean isNeedHideAdFlag() {
        return needHideAdFlag;
    }

    public final void destroyNativeAd(NativeAd nativeAd) {
        // Releases one ad through its network adapter and drops its registrations, but does not
        // remove it from nativeAdList; refreshAd does that separately.
        Logger2.debug("NoxNativeView", "destroy ad start");

        if (nativeAd == null)
            return;

        String networkSourceName = nativeAd.getNetworkSourceName();
        String adsId = nativeAd.getAdId();
        String placementId = nativeAd.getPlacementId();
        // All three strings must be non-empty, otherwise nothing is released. The network name
        // finds the adapter, the ad id keys the placement-manager entry, and the placement id keys
        // the template listener.
        if (!TextUtils.isEmpty(networkSourceName)
                && !TextUtils.isEmpty(adsId)
                && !TextUtils.isEmpty(placementId)) {

            AbstractAdapter adapterInstance = AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
            // When no adapter is registered for the network, the two registrations below are still
            // removed.
            if (adapterInstance != null) {
                adapterInstance.destroyAdapterNativeAd(nativeAd);
            }

            AdPlacementManager.getInstance().removeNoxmobiNative(adsId);
            Noxmobi.getInstance().removeTemplateNativeListener(placementId);

            Logger2.debug("NoxNativeView", "destroy ad end ");
        }
    }

    public final void showNativeAd(AiadNative noxNative, int limitK, OnNativeShowListener listener) {
        // A null request is reported as error -1 "no source" before any state changes.
        if (noxNative == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "no source");
            }
            return;
        }

        String placementId = noxNative.getPlacementId();
        // Recorded before the lookup, so a placement that yields no ad still stays in
        // placementIds.
        placementIds.add(placementId);

        // Overwrites the nativeAd field, also with null, so the callbacks never see a previous ad
        // after a failed lookup.
        nativeAd = getCurrentNoxNativeAd(placementId, limitK);
        if (nativeAd == null) {

            if (listener != null) {
                listener.onTemplateError(-1, "no source");
            }
            return;
        }

        // Only ads that were actually found reach the list that destroyAd and refreshAd walk.
        nativeAdList.add(nativeAd);

        String networkName = nativeAd.getNetworkSourceName();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkName);
        if (adapter != null) {
            // Passes this view so the adapter can render the ad into it; success and impressions
            // are reported through the listener.
            adapter.showAdapterNativeAd(this, nativeAd, listener);
        } else {
            if (listener != null) {
                listener.onTemplateError(-1, "adapter error");
            }
        }
    }

    /**
     * The third-party branch is checked first and its result is returned as is, even null, with no
     * fallback to the cache. k is passed to the cache as a limit, and is -1 from every show call
     * that does not supply one.
     */
    public NativeAd getCurrentNoxNativeAd(String placementId, int k) {

        //第三方调节策略
        if(ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(placementId)){
            thirdSpecialMediation = true;
            NativeAd nativeAd = ThirdSpecialMediationManagerHelper.getInstance().pullNativeAd(placementId);
            return nativeAd;
        }

        //直接从缓存池里面去取
        NativeAd nadvertisementInfo = null;
        // The cache path runs only when the placement's cache config version equals "2.0.0"; for
        // any other or empty version the method returns null.
        String crazyPlacementVersion = CrazyCacheConfig.getInstance().getVersion(placementId);
        if (!TextUtils.isEmpty(crazyPlacementVersion) && "2.0.0".equals(crazyPlacementVersion)) {
            NativeAd absAdvertInfo = AdCacheManager.getInstance().obtainNativeAd(placementId, k);
            if (absAdvertInfo != null) {
                try {
                    //缓存取出的广告若已在本view中出现过，则不再上报
                    String adId = absAdvertInfo.getAdId();
                    boolean isRepeat = false;

                    // Scans the whole list with TextUtils.equals, so two null ad ids also count as
                    // a repeat. A repeated ad is still returned; only its show-start event is
                    // skipped.
                    for (int i = 0; i < nativeAdList.size(); i++) {
                        NoxAd noxAd = nativeAdList.get(i);
                        if (noxAd != null && TextUtils.equals(adId, noxAd.getAdId())) {
                            isRepeat = true;
                        }
                    }

                    if (!isRepeat) {
                        String sourceId = absAdvertInfo.getSourceId();
                        String appId = absAdvertInfo.getAppId();
                        String networkSourceName = absAdvertInfo.getNetworkSourceName();
                        // Counts all cached ads for the placement, and that count goes to the
                        // show-start event as its last argument.
                        int medationType = AdCacheManager.getInstance().countAllAds(placementId);

                        FirebaseLog.getInstance().trackSDKShowStartEvent(placementId, sourceId, appId, networkSourceName, medationType);
                    }

                } catch (Exception e) {
                    // A tracking failure is only printed; the ad is still assigned below, so
                    // logging cannot make the lookup fail.
                    e.printStackTrace();
                }

                nadvertisementInfo = absAdvertInfo;
            }

        }

        if (nadvertisementInfo == null
                || !(nadvertisementInfo instanceof NativeAd))
            return null;

        return (NativeAd) nadvertisementInfo;
    }

    public final void removeWaitAdCache(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            // Maps the id to its real SSP id before removing the wait listener; an empty id does
            // nothing.
            placementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
            Noxmobi.getInstance().removeWaitAdCacheListener(placementId);
        }

    }

    /**
     * 把已有的广告view销毁
     */
    public void destroyAd() {
        try {
            // Releases every non-null ad in nativeAdList but leaves that list and placementIds
            // unchanged, so a second call releases the same ads again.
            Logger2.debug("NoxNativeView", "destroy ad");

            if (nativeAdList == null || nativeAdList.size() == 0)
                return;

            for (int i = 0; i < nativeAdList.size(); i++) {
                NativeAd nativeAd = nativeAdList.get(i);
                if (nativeAd != null) {
                    destroyNativeAd(nativeAd);
                }
            }
        } catch (Exception e) {
            // Any exception thrown while releasing is printed, so teardown does not throw to the
            // caller.
            e.printStackTrace();
        }

    }

    /**
     * This destroys only stored ads for the same placement whose network name is set, then shows
     * a new ad. Unlike show(String, ...), newPlacementId is not mapped to its real SSP id.
     */
    public void refreshAd(String newPlacementId, OnNativeShowListener listener) {
        // Marks the following showInternal call as a refresh rather than a show.
        calledShow = false;

        //广告的更新机制:取出当前存储的对应placement的广告对象去销毁
        if (nativeAdList.size() > 0) {
            //先找出对应的placement
            Iterator<NativeAd> nativeAdIterator = nativeAdList.iterator();
            // Uses the iterator so entries can be removed while looping without a
            // ConcurrentModificationException.
            while (nativeAdIterator.hasNext()) {
                NativeAd nativeAd = nativeAdIterator.next();
                if (nativeAd == null)
                    continue;

                String placementId = nativeAd.getPlacementId();
                String networkSourceName = nativeAd.getNetworkSourceName();

                // Only entries with a non-empty network name and placement id qualify.
                // destroyNativeAd needs the network name to release the ad through the
                // adapter.
                if (!TextUtils.isEmpty(networkSourceName)
                        && !TextUtils.isEmpty(placementId)) {
                    // Compares against the placement id stored on the ad. Every ad for the
                    // placement is destroyed, not just the first match.
                    if (placementId.equals(newPlacementId)) {
                        //销毁
                        destroyNativeAd(nativeAd);
                        //从列表中移除
                        nativeAdIterator.remove();

                        //需要删除
                        if (placementIds.contains(newPlacementId)) {
                            // Runs once per matched ad, and each run removes one occurrence from
                            // placementIds. For example, placementIds [A, A] with two ads for A
                            // ends with no A left.
                            removeWaitAdCache(newPlacementId);
                            placementIds.remove(newPlacementId);
                        }
                    }
                }
            }
        }

        // The new request goes through showInternal with limit -1, the same path a first show
        // takes.
        AiadNative nativeOptions = new AiadNative();
        nativeOptions.setPlacementId(newPlacementId);
        showInternal(calledShow, nativeOptions, -1, listener);
    }

    public void show(String placementId, OnNativeShowListener listener) {
        calledShow = true;
        // Maps the caller's id to its real SSP id, so that mapped id is what gets stored and
        // tracked.
        placementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        AiadNative nativeOptions = new AiadNative();
        nativeOptions.setPlacementId(placementId);
        showInternal(calledShow, nativeOptions, -1, listener);
    }

    public void show(String placementId, int k, OnNativeShowListener listener) {
        calledShow = true;
        // Same as the two-argument show, but passes k through as the cache limit.
        placementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        AiadNative nativeOptions = new AiadNative();
        nativeOptions.setPlacementId(placementId);
        showInternal(calledShow, nativeOptions, k, listener);
    }

    public void show(AiadNative noxNative, OnNativeShowListener listener) {
        // Builds a visibility snapshot only for this debug line; the throwaway Rect objects are
        // not used afterwards.
        Logger2.debug("NoxNativeView", "noxNativeView visiable===" + (this.getVisibility() == View.VISIBLE) + "===" + this.isShown()
                + "====" + this.getGlobalVisibleRect(new Rect()) + "===" + this.getLocalVisibleRect(new Rect()));
        calledShow = true;
        // The placement id inside noxNative is used exactly as given, without the SSP mapping the
        // string overloads apply.
        showInternal(calledShow, noxNative, -1, listener);
    }

    public final void showInternal(boolean shouldShow, AiadNative noxNative, int limitK, OnNativeShowListener listener) {
        Logger2.debug("NoxNativeView",
                "noxNativeView visiable===" + (this.getVisibility() == View.VISIBLE) + "===" + this.isShown() + "===="
                        + this.getGlobalVisibleRect(new Rect()) + "===" + this.getLocalVisibleRect(new Rect()));
  
        try {
            // A new flag for each show lets impressions from separate shows of one placement be
            // told apart. A null noxNative throws here and is reported through the catch below as
            // -1 "inner error", not "no source".
            impFlag = HashUtils.hash(noxNative.getPlacementId() + System.currentTimeMillis());
            // Wraps the caller's listener so tracking runs first. Errors from showNativeAd itself,
            // such as "no source", also pass through this wrapper.
            this.showNativeAd(noxNative, limitK, new OnNativeShowListener() {
                @Override
                public void onTemplateClick() {
                    try {
                        if(nativeAd !=null){
                            String placementId = nativeAd.getPlacementId();
                            String sourceId = nativeAd.getSourceId();
                            String appId = nativeAd.getAppId();
                            String adsType = nativeAd.getNetworkSourceName();
                            String bidRequestId = nativeAd.getBidRequestId();
                            String sessionId = nativeAd.getSessionId();

                            // On the third-party path, the branch is checked again at click time
                            // to pick between the RC and the plain third-party click events.
                            if(isThirdSpecialMediation(NoxNativeView.this)){
                                boolean branch = ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(placementId);
                                if(branch){
                                    FirebaseLog.getInstance().trackRCThirdMediationClick(placementId, sourceId);
                                }else {
                                    FirebaseLog.getInstance().trackThirdMediationClick(placementId, sourceId);
                                }
                            }else {
                                // Records the click for the network before sending the click
                                // event, mediation action 3003 and the newer click event.
                                SdkLimitManager.getInstance().recordClick(placementId, adsType);
                                FirebaseLog.getInstance().trackSDKClickEvent(placementId, sourceId, appId, adsType);

                                MediationActionLog.getInstance().mediationActionLog(
                                        3003,
                                        AdSource.getAdSourceFlag(adsType),placementId, sourceId, appId, bidRequestId, sessionId);

                                FirebaseLog.getInstance().trackSDKClickNew(placementId, adsType, appId, sourceId);
                            }
                        }

                    } catch (Exception e) {
                        // Tracking failures are swallowed, so the caller's onTemplateClick is
                        // still called.
                        e.printStackTrace();
                    }

                    if (listener != null) {
                        listener.onTemplateClick();
                    }
                }

                @Override
                public void onTemplateError(int errorCode, String msg) {
                    // Tracked only when the view is on the third-party path, an ad was picked and
                    // the placement is still in the branch. The code and message are joined with
                    // no separator, so -1 and "adapter error" become "-1adapter error".
                    if(isThirdSpecialMediation(NoxNativeView.this) && nativeAd != null){
                        String placementId = nativeAd.getPlacementId();
                        String sourceId = nativeAd.getSourceId();

                        boolean branch = ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(placementId);
                        if(branch){
                            FirebaseLog.getInstance().trackRCThirdMediationShowError(placementId, sourceId, errorCode+msg);
                        }
                    }

                    if (listener != null)
                        listener.onTemplateError(errorCode, msg);
                }

                @Override
                public void onTemplateImpression() {
                    try {
                        if(nativeAd !=null){
                            String placementId = nativeAd.getPlacementId();
                            String sourceId = nativeAd.getSourceId();
                            String appId = nativeAd.getAppId();
                            String adsType = nativeAd.getNetworkSourceName();
                            String bidRequestId = nativeAd.getBidRequestId();
                            String sessionId = nativeAd.getSessionId();
                            // Computed on both paths, though only the non-third-party show event
                            // sends it.
                            int medationType = AdCacheManager.getInstance().countAllAds(placementId);

                            if(isThirdSpecialMediation(NoxNativeView.this)){
                                boolean branchPlacement = ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(placementId);
                                if(branchPlacement){
                                    FirebaseLog.getInstance().trackRCThirdMediationShow(placementId, sourceId);
                                }else {
                                    FirebaseLog.getInstance().trackThirdMediationShow(placementId, sourceId);
                                }
                            }else {
                                // Logs mediation action 3002, then two show events; the second
                                // carries the impFlag made for this show.
                                MediationActionLog.getInstance().mediationActionLog(
                                        3002,
                                        AdSource.getAdSourceFlag(adsType),placementId, sourceId, appId, bidRequestId, sessionId);

                                FirebaseLog.getInstance().trackSDKShowEvent(placementId, sourceId, appId, adsType, medationType);
                                FirebaseLog.getInstance().trackSDKShowNew(placementId, adsType, appId, sourceId, NoxNativeView.getImpFlag(NoxNativeView.this));
                            }

                        }

                    } catch (Exception e) {
                        // As with clicks, tracking errors are only printed, so the caller still
                        // receives onTemplateImpression.
                        e.printStackTrace();
                    }

                    if (listener != null)
                        listener.onTemplateImpression();
                }
            });

        } catch (Exception | Error e) {
            // Catches both Exception and Error thrown while setting up the show, but callbacks
            // that fire later are outside this try.
            if (listener != null) {
                listener.onTemplateError(-1, "inner error");
            }
        }
    }

    public static String getImpFlag(NoxNativeView noxNativeView){
        // Static accessor used from the anonymous listener to read the current show's flag.
        return noxNativeView.impFlag;
    }

    public void hideAdFlag(boolean hide) {
        // Only stores the flag; isNeedHideAdFlag is how it is read back.
        needHideAdFlag = hide;
    }
}
