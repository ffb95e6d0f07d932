/*
 * Keeps an in-memory registry of ad placement configurations and loaded ad objects for each ad
 * format, held in one process-wide singleton. initAdPlacementManager stores a placement by id with
 * its init time, then routes it by its numeric ad type into one per-format list. Loaded ads go
 * into per-format maps keyed either by placement id or by a hashed id built from the placement id
 * plus the current time. Native and banner lookups copy an ad from a cached map into an impression
 * map on first read, and the showed-state methods read and write through those maps. Frequency
 * capping keeps its limits, counters and window start times in SpUtils preferences per placement,
 * and a Handler-posted retry asks the rewarded context to reload after 30 seconds.
 */
package com.talvirio.sdk.ads.configration;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.entity.AudioAd;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;
import com.talvirio.sdk.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdPlacementManager {
    /**
     * Created on the first getInstance call; every caller then shares the same maps and lists
     * below.
     */
    public static AdPlacementManager instance;

    /**
     * Filled by initAdPlacementManager; getPlacement, separatePlacements and every ad-type check
     * read placements from here.
     */
    public Map<String, PlacementEntity> placementsById = new HashMap<>();
    /**
     * Time in milliseconds of the last initAdPlacementManager call per placement id, compared
     * against the clock by shouldUpdateConfig.
     */
    public Map<String, Long> placementTimes = new HashMap<>();

    /**
     * The per-format lists are filled only through the add*Placement methods, which skip an entry
     * already present by equals. The video, rewarded, interstitial, audio and app-open adders
     * reset the state to 0, while the native and banner adders leave it as given.
     */
    public List<PlacementEntity> rewardedVideoPlacements = new ArrayList<>();
    public List<PlacementEntity> nativePlacements = new ArrayList<>();
    public List<PlacementEntity> bannerPlacements = new ArrayList<>();
    public List<PlacementEntity> videoPlacements = new ArrayList<>();
    public List<PlacementEntity> interstitialPlacements = new ArrayList<>();
    public List<PlacementEntity> audioPlacements = new ArrayList<>();
    public List<PlacementEntity> appOpenPlacements = new ArrayList<>();


    //缓存广告源的池，一个广告源Id对应一个source
    public Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();
    /**
     * Keyed by placement id through addVideoPlacementSource, so a newer ad for the same placement
     * replaces the older one.
     */
    public Map<String, VideoAd> videoAds = new HashMap<>();
    /**
     * Keyed by the hashed id from addInterstitialPlacementSource or by the caller's id, not by
     * placement id.
     */
    public Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    public Map<String, AudioAd> audioAds = new HashMap<>();
    public Map<String, AppOpenAd> appOpenAds = new HashMap<>();

    /**
     * Loaded native ads keyed by ad id; nativeImpressionAds holds the entry handed out for that
     * key, and nativeLock guards the add methods and getCurrentImpressionNativePlacementSource.
     */
    public Map<String, NativeAd> nativeAds = new HashMap<>();
    public Map<String, NativeAd> nativeImpressionAds = new HashMap<>();
    public final Object nativeLock = new Object();

    /**
     * Banner ads waiting to be shown, keyed by ad id; getCurrentBannerPlacementSource copies an
     * entry into bannerImpressionAds on first lookup.
     */
    public Map<String, BannerAd> bannerCachedAds = new HashMap<>();
    public Map<String, BannerAd> bannerImpressionAds = new HashMap<>();
    public final Object bannerLock = new Object();

    /**
     * Keyed by placement id and written by addBannerPlacementSource, which synchronizes on this
     * instance rather than on bannerLock.
     */
    public Map<String, BannerAd> bannerAds = new HashMap<>();

    //轮询管理广告源
    public Map<String, Runnable> retryRunnables = new HashMap<>();
    /**
     * Created lazily in loadAdRetry with the no-argument Handler constructor, so it posts to the
     * Looper of the thread that made the first retry call.
     */
    public Handler retryHandler;

    //创意素材id缓存到的广告源
    public Map<String, BannerAd> impressionBannerAds = new HashMap<>();


    public static AdPlacementManager getInstance() {
        if (instance == null) {
            instance = new AdPlacementManager();
        }
        return instance;
    }

    /**
     * Adds to the app-open list (type 7); a null or already-listed placement is ignored, and a new
     * one starts in state 0.
     */
    public final void addPendingPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (appOpenPlacements.contains(placement)) {
            return;
        }
        placement.setState(0);
        appOpenPlacements.add(placement);

    }


    /**
     * 按广告类型将广告位分类
     */
    public final void separatePlacements(String placementId) {
        // Reads placementsById, so the placement must already be stored there, which
        // initAdPlacementManager does before calling this.
        PlacementEntity placement = getPlacement(placementId);
        if (placement == null) {
            return;
        }

        // A type value outside the listed cases is not routed to any list and the placement stays
        // only in placementsById.
        switch (placement.getAdType()) {
            case 1: //视频
                Logger2.debug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addVideoPlacement(placement);
                break;
            case 2: //原生
                Logger2.debug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addNativePlacement(placement);
                break;
            case 3: // 激励视频
                Logger2.debug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addRewardedVideoPlacement(placement);
                break;
            case 4://Banner
                Logger2.debug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addBannerPlacement(placement);
                break;
            case 5://插屏
                addInterstitialPlacement(placement);
                break;
            case 6://音频
                addAudioPlacement(placement);
                break;
            case 7://开屏
                addPendingPlacement(placement);
                break;
        }
    }

    public void addAppOpenAdPlacementSource(String placementId, AppOpenAd source) {
        // The id is derived from the placement id and the current millisecond, and it is written
        // onto the ad so later lookups and removals use it. The map key is this id, not the
        // placement id, and a null source is still stored under it.
        String adid = HashUtils.hash(placementId + System.currentTimeMillis());
        if (source != null) {
            source.setAdId(adid);
        }
        appOpenAds.put(adid, source);
    }

    /**
     * Stores under the caller's id as given and does not change the id recorded on the ad itself.
     */
    public void addAppOpenAdPlacementSourceByAdId(String adId, AppOpenAd source) {
        appOpenAds.put(adId, source);
    }

    public void addAudioAdPlacementSource(String placementId, AudioAd source) {
        String adid = HashUtils.hash(placementId + System.currentTimeMillis());
        if (source != null) {
            source.setAdId(adid);
        }
        audioAds.put(adid, source);
    }

    public void addAudioAdPlacementSourceByAdId(String adId, AudioAd source) {
        audioAds.put(adId, source);
    }

    public final void addAudioPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (audioPlacements.contains(placement)) {
            return;
        }
        placement.setState(0);
        audioPlacements.add(placement);
    }

    public void addBannerPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (bannerPlacements.contains(placement)) {
            return;
        }
        bannerPlacements.add(placement);
    }

    /**
     * Replaces any earlier banner stored for the same placement id.
     */
    public synchronized void addBannerPlacementSource(String placementId, BannerAd source) {
        bannerAds.put(placementId, source);
    }

    /**
     * An empty id is ignored. The source must be non-null because its id is set before storing.
     */
    public void addBannerPlacementSourceByAdId(String adId, BannerAd source) {
        synchronized (bannerLock) {
            if (TextUtils.isEmpty(adId)) {
                return;
            }
            Logger2.debug("AdPlacementManager", "add Native source ");
            source.setAdId(adId);
            bannerCachedAds.put(adId, source);
        }
    }

    /**
     * A null or already-listed placement is ignored; a new one enters the interstitial list in
     * state 0.
     */
    public void addInterstitialPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (interstitialPlacements.contains(placement)) {
            return;
        }
        placement.setState(0);
        interstitialPlacements.add(placement);
    }

    public void addInterstitialPlacementSource(String placementId, InterstitialAd source) {
        String adid = HashUtils.hash(placementId + System.currentTimeMillis());
        if (source != null) {
            source.setAdId(adid);
        }
        interstitialAds.put(adid, source);
    }

    public void addInterstitialPlacementSourceByAdId(String adId, InterstitialAd source) {
        interstitialAds.put(adId, source);
    }

    public void addNativePlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (nativePlacements.contains(placement)) {
            return;
        }
        nativePlacements.add(placement);
    }

    /**
     * Unlike the interstitial variant, the source is dereferenced without a null check, and the
     * generated id becomes the key in nativeAds.
     */
    public void addNativePlacementSource(String placementId, NativeAd source) {
        synchronized (nativeLock) {
            Logger2.debug("AdPlacementManager", "add Native source ");
            String adid = HashUtils.hash(placementId + System.currentTimeMillis());
            source.setAdId(adid);
            nativeAds.put(adid, source);
        }
    }

    /**
     * An empty id is ignored; otherwise the ad is stamped with the id and replaces any entry under
     * it.
     */
    public void addNativePlacementSourceByAdId(String adId, NativeAd source) {
        synchronized (nativeLock) {
            if (TextUtils.isEmpty(adId)) {
                return;
            }
            Logger2.debug("AdPlacementManager", "add Native source ");
            source.setAdId(adId);
            nativeAds.put(adId, source);
        }
    }

    public void addRewardedVideoPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (rewardedVideoPlacements.contains(placement)) {
            return;
        }
        placement.setState(0);
        rewardedVideoPlacements.add(placement);
    }

    /**
     * Keyed by placement id, so getCurrentRewardVideoPlacementSource and
     * isRewardedVideoAdAvailable look the ad up with that same key.
     */
    public void addRewardedVideoPlacementSource(String placementId, RewardedVideoAd source) {
        rewardedVideoAds.put(placementId, source);
    }

    public void addVideoPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (videoPlacements.contains(placement)) {
            return;
        }
        placement.setState(0);
        videoPlacements.add(placement);
    }

    public void addVideoPlacementSource(String placementId, VideoAd source) {
        videoAds.put(placementId, source);
    }

    /**
     * The first lookup for a key copies the cached ad into bannerImpressionAds, and later lookups
     * return that copy even if the cached entry changes. Example: cached A to ad1, so the first
     * call returns ad1; after addBannerPlacementSourceByAdId for A with ad2 it still returns ad1
     * until removeNoxmobiBanner clears A.
     */
    public BannerAd getCurrentBannerPlacementSource(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        if (!bannerImpressionAds.containsKey(placementId)) {
            Logger2.debug("AdPlacementManager", "getCurrentBanner impression sources null");
            if (!bannerCachedAds.containsKey(placementId)) {
                Logger2.debug("AdPlacementManager", "getCurrentBanner cached sources null");
                return null;
            }
            else
            {
                BannerAd source = bannerCachedAds.get(placementId);
                bannerImpressionAds.put(placementId, source);
            }
        }
        return bannerImpressionAds.get(placementId);
    }

    /**
     * Reads only the cached map and does not promote the entry into the impression map.
     */
    public BannerAd getBannerCachedPlacementSource(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            if (bannerCachedAds.containsKey(placementId)) {
                return bannerCachedAds.get(placementId);
            }
        }
        return null;
    }

    /**
     * Reads nativeAds directly, without touching nativeImpressionAds.
     */
    public NativeAd getNativeCachedPlacementSource(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            if (nativeAds.containsKey(placementId)) {
                return nativeAds.get(placementId);
            }
        }
        return null;
    }

    /**
     * Reads impressionBannerAds, which only saveBannerAd and saveBannerAdByAdId fill.
     */
    public BannerAd getCurrentImpressionBannerAd(String placementId) {
        if (impressionBannerAds.containsKey(placementId)) {
            return impressionBannerAds.get(placementId);
        }
        return null;
    }

    /**
     * Unlike getCurrentNativePlacementSource, this always overwrites the impression entry with the
     * current nativeAds value, which is null when the key is absent, and then returns that entry.
     */
    public NativeAd getCurrentImpressionNativePlacementSource(String placementId) {
        synchronized (nativeLock) {
            Logger2.debug("AdPlacementManager", "getCurrentImpressionNativePlacementSource 1111 ");
            if (TextUtils.isEmpty(placementId)) {
                return null;
            }
            NativeAd source = nativeAds.get(placementId);
            nativeImpressionAds.put(placementId, source);
        }
        Logger2.debug("AdPlacementManager", "getCurrentImpressionNativePlacementSource 222");
        return nativeImpressionAds.get(placementId);
    }

    /**
     * Same promotion as the banner lookup: the first call copies from nativeAds into
     * nativeImpressionAds, and later calls keep returning that impression entry.
     */
    public NativeAd getCurrentNativePlacementSource(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        if (!nativeImpressionAds.containsKey(placementId)) {
            Logger2.debug("AdPlacementManager", "getCurrentNative impression sources null");
            if (!nativeAds.containsKey(placementId)) {
                Logger2.debug("AdPlacementManager", "getCurrentNative cached sources null");
                return null;
            }
            NativeAd source = nativeAds.get(placementId);
            nativeImpressionAds.put(placementId, source);

        }
        return nativeImpressionAds.get(placementId);
    }

    /**
     * The four getters below return null both for an unknown key and for a key stored with a null
     * value.
     */
    public RewardedVideoAd getCurrentRewardVideoPlacementSource(String placementId) {
        if (!rewardedVideoAds.containsKey(placementId)) {
            return null;
        }

        return rewardedVideoAds.get(placementId);
    }

    public VideoAd getCurrentVideoPlacementSource(String placementId) {
        if (!videoAds.containsKey(placementId)) {
            return null;
        }
        return videoAds.get(placementId);
    }

    public InterstitialAd getCurrentInterstitialPlacementSource(String placementId) {
        if (!interstitialAds.containsKey(placementId)) {
            return null;
        }
        return interstitialAds.get(placementId);
    }

    public AudioAd getCurrentAudioAdPlacementSource(String placementId) {
        if (!audioAds.containsKey(placementId)) {
            return null;
        }
        return audioAds.get(placementId);
    }

    public AppOpenAd getCurrentAppOpenAdPlacementSource(String placementId) {
        if (!appOpenAds.containsKey(placementId)) {
            return null;
        }
        return appOpenAds.get(placementId);
    }

    /**
     * The put into placementsById must come before separatePlacements, which reads it back by id.
     * Re-running this with the same id refreshes the time and replaces the entity, but the
     * per-format list keeps its existing entry when the two are equal.
     */
    public void initAdPlacementManager(String placementId, PlacementEntity placementEntity) {
        long time = System.currentTimeMillis();
        placementTimes.put(placementId, time);
        placementsById.put(placementId, placementEntity);
        separatePlacements(placementId);
    }

    /**
     * Looking up the ad can promote a cached banner into the impression map, so this check also
     * changes state.
     */
    public boolean getBannerShowedState(String locationID) {

        if (TextUtils.isEmpty(locationID)) {
            return false;
        }

        BannerAd source = getCurrentBannerPlacementSource(locationID);
        Logger2.debug("AdPlacementManager", "getBannerShowedState----bannerAd:" + source + "---bannerAdssss" + (source != null && source.isShowed()));
        return source != null && source.isShowed();
    }

    /**
     * Like the banner version, this can move a native ad from nativeAds into nativeImpressionAds.
     */
    public boolean getNativeShowedState(String locationID) {

        if (TextUtils.isEmpty(locationID)) {
            return false;
        }

        NativeAd nativeAd = getCurrentNativePlacementSource(locationID);
        Logger2.debug("AdPlacementManager", "getNativeShowedState----nativead:" + nativeAd + "---nativeAdssss" + (nativeAd != null && nativeAd.isShowed()));
        return nativeAd != null && nativeAd.isShowed();
    }

    //距上次初始化超过30分钟则需要更新config
    public boolean shouldUpdateConfig(String placementId) {
        // 30 * 60 * 1000 is 1,800,000 ms. A placement never initialised here returns false, so it
        // is never reported as stale.
        if (placementTimes.containsKey(placementId)) {
            long lastTime = placementTimes.get(placementId);
            long time = System.currentTimeMillis();
            if ((time - lastTime) > 30 * 60 * 1000) { //30min
                return true;
            }
        }
        return false;
    }

    /**
     * A frequency such as "3/10" gives a maximum of 3 within 10 minutes, because
     * isPlacementAvaiable multiplies the second part by 60,000 ms. Without a slash only the false
     * flag is stored and earlier limits stay in preferences, and a non-numeric part throws
     * NumberFormatException from Integer.valueOf.
     */
    public void saveCappingData(Context context, PlacementEntity placementEntity) {
        if (placementEntity == null) {
            return;
        }
        String frequency = placementEntity.getFrequency();
        boolean hasCapping = false;
        if (!TextUtils.isEmpty(frequency)) {
            if (frequency.contains("/")) {
                hasCapping = true;
            }
        }

        SpUtils.putBoolean(context, "support_capping_" + placementEntity.getPlacementId(), hasCapping);
        if (hasCapping) {
            String[] strings = frequency.split("/");
            int frquencyMaxVal = Integer.valueOf(strings[0]);
            int frquencyContinueTimeVal = Integer.valueOf(strings[1]);
            SpUtils.putInt(context, "capping_max_frequency_" + placementEntity.getPlacementId(), frquencyMaxVal);
            SpUtils.putInt(context, "capping_continue_time_" + placementEntity.getPlacementId(), frquencyContinueTimeVal);
        }

    }

    public void saveCappingData(Context context, String placementId) {

    }

    /**
     * Without capping, any stored window start and count are cleared and the call returns true.
     * With capping, the first call starts a window, and the result compares the count read at the
     * start against the stored maximum. This method only reads and resets the count; it never adds
     * to it.
     */
    public boolean isPlacementAvaiable(Context context, String placementId) {
        boolean hasCapping = SpUtils.getBoolean(context, "support_capping_" + placementId, false);
        if (!hasCapping) {

            long saveStartTime = SpUtils.getLong(context, "capping_start_time_" + placementId, 0L);
            if (saveStartTime != 0) {
                SpUtils.putLong(context, "capping_start_time_" + placementId, 0L);
            }

            int currentFrequency = SpUtils.getInt(context, "capping_frequency_" + placementId, 0);
            if (currentFrequency != 0) {
                SpUtils.putInt(context, "capping_frequency_" + placementId, 0);
            }
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long saveStartTime = SpUtils.getLong(context, "capping_start_time_" + placementId, 0L);
        // The stored value is in minutes; for example 10 becomes 600,000 ms, and the long literal
        // makes the product long.
        long continueTime = SpUtils.getInt(context, "capping_continue_time_" + placementId, 0) * 60 * 1000L;
        // Starts the window on the first capped check, then reads the value back so the elapsed
        // time below is measured from what was stored.
        if (saveStartTime == 0) {
            SpUtils.putLong(context, "capping_start_time_" + placementId, currentTime);
            saveStartTime = SpUtils.getLong(context, "capping_start_time_" + placementId, 0L);
        }

        int maxFrequency = SpUtils.getInt(context, "capping_max_frequency_" + placementId, 0);
        int currentFrequency = SpUtils.getInt(context, "capping_frequency_" + placementId, 0);
        Logger2.debug("AdPlacementManager", "placementId===>" + placementId);
        long deviationFirst = currentTime - saveStartTime;
        Logger2.debug("AdPlacementManager", "startTime====>" + saveStartTime + "===currentTime===>" + currentTime + "===deviation===>" + deviationFirst + "===continueTime===>" + continueTime);

        Logger2.debug("AdPlacementManager", "maxFrequency===>" + maxFrequency + "===currentFrequency===>" + currentFrequency);
        // When the window has run out, the stored start and count are cleared, but this call still
        // uses the count read earlier. Example: max 3, 10-minute window, count 3, 700,000 ms
        // elapsed gives false now, and the next call starts a new window with count 0 and gives
        // true.
        if (deviationFirst >= continueTime) {
            SpUtils.putLong(context, "capping_start_time_" + placementId, 0L);
            SpUtils.putInt(context, "capping_frequency_" + placementId, 0);
        }

        if (currentFrequency < maxFrequency) {
            return true;
        }
        return false;
    }

    /**
     * Validity is decided by the adapter named by the ad's network source; with no ad or no
     * adapter the result is false. The lookup can also promote the ad into the impression map.
     */
    public boolean isNativeAdValid(String placementId) {
        NativeAd nativeAd = getCurrentNativePlacementSource(placementId);
        if (nativeAd == null) {
            return false;
        }
        String networkSourceName = nativeAd.getNetworkSourceName();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
        if (adapter != null) {
            return adapter.isAdapterNativeAdValid(nativeAd);
        }
        return false;
    }

    /**
     * The adapter is found through the stored ad, but it is asked about the placement id, not the
     * ad object; the interstitial, audio and app-open checks below follow the same pattern.
     */
    public boolean isRewardedVideoAdAvailable(String placementId) {
        NoxAd rewardedVideoAd = getCurrentRewardVideoPlacementSource(placementId);
        if (rewardedVideoAd == null) {
            return false;
        }
        String networkSourceName = rewardedVideoAd.getNetworkSourceName();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
        if (adapter != null) {
            return adapter.isAdapterRewardedVideoAvailable(placementId);
        }
        return false;
    }

    public boolean isInterstitialAdAvailable(String placementId) {
        NoxAd interstitialAd = getCurrentInterstitialPlacementSource(placementId);
        if (interstitialAd == null) {
            return false;
        }
        String networkSourceName = interstitialAd.getNetworkSourceName();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
        if (adapter != null) {
            return adapter.isAdapterInterstitialAvailable(placementId);
        }
        return false;
    }

    public boolean isAudioAdAvailable(String placementId) {
        NoxAd audioAd = getCurrentAudioAdPlacementSource(placementId);
        if (audioAd == null) {
            return false;
        }
        String networkSourceName = audioAd.getNetworkSourceName();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
        if (adapter != null) {
            return adapter.isAdapterAudioAdAvailable(placementId);
        }
        return false;
    }

    public boolean isAppOpenAdAvailable(String placementId) {
        NoxAd appOpenAd = getCurrentAppOpenAdPlacementSource(placementId);
        if (appOpenAd == null) {
            return false;
        }
        String networkSourceName = appOpenAd.getNetworkSourceName();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
        if (adapter != null) {
            return adapter.isAdapterAppOpenAdAvailable(placementId);
        }
        return false;
    }


    public void removeAudioAdPlacementSource(String placementId) {
        audioAds.remove(placementId);
    }

    public void removeAppOpenAdPlacementSource(String placementId) {
        appOpenAds.remove(placementId);
    }

    public void removeInterstitialPlacementSource(String placementId) {
        interstitialAds.remove(placementId);
    }


    /**
     * Clears both maps, so the next getCurrentBannerPlacementSource for this key finds nothing or
     * promotes a fresh cached ad.
     */
    public void removeNoxmobiBanner(String s) {
        bannerCachedAds.remove(s);
        bannerImpressionAds.remove(s);
    }

    /**
     * Clears both native maps for the key so a later lookup cannot return the old impression
     * entry.
     */
    public void removeNoxmobiNative(String s) {
        nativeAds.remove(s);
        nativeImpressionAds.remove(s);
    }

    /**
     * Posts a reload of the placement through the rewarded context 30,000 ms later. The map keeps
     * one runnable per placement, so a second call replaces the stored runnable while the first
     * one stays posted.
     */
    public void loadAdRetry(final String placementId) {
        Logger2.debug("AdPlacementManager", "loadAdRetry-----placementId:" + placementId);
        if (retryHandler == null) {
            retryHandler = new Handler();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
                rewardedContext.loadAdDetail(placementId, true, true);
            }
        };
        retryHandler.postDelayed(runnable, 30 * 1000);

        retryRunnables.put(placementId, runnable);
    }

    /**
     * Cancels only the runnable currently stored for the placement, and the map entry itself is
     * kept.
     */
    public void stopLoadAdRetry(String placementId) {
        Runnable runnable = retryRunnables.get(placementId);
        if (retryHandler != null && runnable != null) {
            retryHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Builds the id from the placement id and the current time, as the other hashed-id adders do,
     * then stores the ad under it.
     */
    public void saveBannerAd(String placementId, BannerAd bannerAd) {
        String adid = HashUtils.hash(placementId + System.currentTimeMillis());

        saveBannerAdByAdId(adid, bannerAd);
    }


    /**
     * An empty id is ignored; bannerAd must be non-null because its id is set before storing.
     */
    public void saveBannerAdByAdId(String adId, BannerAd bannerAd) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        bannerAd.setAdId(adId);
        impressionBannerAds.put(adId, bannerAd);
    }


    /**
     * The lookup can promote the ad first; the flag is set on the stored object, and putting it
     * back writes the same object under the same key.
     */
    public void changeNativeSourceShowedState(String locationId, boolean showed) {
        if (TextUtils.isEmpty(locationId)) {
            return;
        }
        NativeAd nativeAd = getCurrentNativePlacementSource(locationId);
        Logger2.debug("AdPlacementManager", "changeNativeSourceShowedState  nativeAd:" + nativeAd);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setShowed(showed);
        nativeImpressionAds.put(locationId, nativeAd);
    }

    /**
     * Same steps as the native version, working on bannerImpressionAds.
     */
    public void changeBannerSourceShowedState(String locationId, boolean showed) {
        if (TextUtils.isEmpty(locationId)) {
            return;
        }
        BannerAd bannerAd = getCurrentBannerPlacementSource(locationId);
        Logger2.debug("AdPlacementManager", "changeBannerSourceShowedState  bannerAd:" + bannerAd);
        if (bannerAd == null) {
            return;
        }
        bannerAd.setShowed(showed);
        bannerImpressionAds.put(locationId, bannerAd);
    }

    /**
     * Every ad unit is compared, so when several share the source the last one's id wins. Example:
     * units with source X and ids 1 then 2 give "2", and null comes back when nothing matches.
     */
    public String getPlacementSourceId(String placementId, String placementSource) {
        PlacementEntity placement = getPlacement(placementId);
        if (placement == null) {
            return null;
        }

        List<AdUnitEntity> adUnits = placement.getAdNetWorkUnits();
        String sourceId = null;
        for (AdUnitEntity entity : adUnits) {
            if (entity.getAdSource().equals(placementSource)) {
                sourceId = entity.getSourceId();
            }
        }

        return sourceId;

    }

    /**
     * State 1 means ready. It is set by setVideoAvailableByAdUnit and cleared to 0 when the
     * placement is added to the list.
     */
    public boolean isRewardedPlacementReady(String placementId) {
        if (rewardedVideoPlacements == null) {
            return false;
        }

        for (PlacementEntity placement : rewardedVideoPlacements) {
            if (placement.getPlacementId().equals(placementId) && placement.getState() == 1) {
                return true;
            }
        }

        return false;
    }

    public boolean isVideoPlacementReady(String placementId) {
        if (videoPlacements == null) {
            return false;
        }

        for (PlacementEntity placement : videoPlacements) {
            if (placement.getPlacementId().equals(placementId) && placement.getState() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Updates every entry in the list with this id, not only the first one.
     */
    public void setVideoState(String placementId, Integer state) {
        if (videoPlacements == null) {
            return;
        }

        for (PlacementEntity placement : videoPlacements) {
            if (placement.getPlacementId().equals(placementId)) {
                placement.setState(state);
            }
        }
    }

    public void setRewardedState(String placementId, Integer state) {
        if (rewardedVideoPlacements == null) {
            return;
        }

        for (PlacementEntity placement : rewardedVideoPlacements) {
            if (placement.getPlacementId().equals(placementId)) {
                placement.setState(state);
            }
        }
    }

    /**
     * 从广告位支持的广告源列表中找到对应的广告源，将广告位状态设置为就绪
     */
    public void setVideoAvailableByAdUnit(String placementId, String adSource) {
        // The supported ad units come from AdUnitManager. Units missing a source or source id are
        // skipped, and an empty adSource matches nothing.
        List<AdUnitEntity> adUnitEntities = AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (adUnitEntities == null) {
            return;
        }

        for (AdUnitEntity entity : adUnitEntities) {
            if (!TextUtils.isEmpty(entity.getAdSource()) && !TextUtils.isEmpty(entity.getSourceId()) && !TextUtils.isEmpty(adSource)) {
                if (entity.getAdSource().equals(adSource)) {
                    PlacementEntity placement = getPlacement(placementId);
                    if (placement == null) {
                        continue;
                    }
                    // Type 3 marks the rewarded list ready and type 1 the video list; any other
                    // type leaves all states unchanged.
                    if (placement.getAdType().intValue() == 3) {
                        setRewardedState(placementId, 1); //状态
                    } else if (placement.getAdType().intValue() == 1) {
                        setVideoState(placementId, 1); //状态
                    }
                }
            }
        }
    }


    /**
     * Returns null when the video list is empty but an empty list when nothing matches. A
     * placement is added once for each matching unit, so two units with the same source list that
     * placement twice.
     */
    public List<PlacementEntity> getCacheVideoPlacement(String adSource) {
        List<PlacementEntity> supportList = new ArrayList<>();
        if (videoPlacements.size() == 0) {
            return null;
        }

        Iterator<PlacementEntity> iterator = videoPlacements.iterator();
        while (iterator.hasNext()) {
            PlacementEntity placementEntity = iterator.next();
            List<AdUnitEntity> mediaSources = AdUnitManager.getInstance().getSupportAdUnit(placementEntity.getPlacementId());
            if (mediaSources == null) {
                continue;
            }
            for (AdUnitEntity item : mediaSources) {
                if (item != null &&
                        !TextUtils.isEmpty(item.getAdSource()) &&
                        !TextUtils.isEmpty(item.getSourceId()) && !TextUtils.isEmpty(adSource)) {

                    if (item.getAdSource().equals(adSource)) {
                        supportList.add(placementEntity);
                    }

                }
            }
        }

        return supportList;
    }

    /**
     * Same matching as getCacheVideoPlacement, applied to the rewarded list, with the same
     * null-versus-empty results.
     */
    public List<PlacementEntity> getCacheRewardedVideoPlacement(String adSource) {
        List<PlacementEntity> supportList = new ArrayList<>();
        if (rewardedVideoPlacements.size() == 0) {
            return null;
        }

        Iterator<PlacementEntity> iterator = rewardedVideoPlacements.iterator();
        while (iterator.hasNext()) {
            PlacementEntity placementEntity = iterator.next();
            List<AdUnitEntity> mediaSources = AdUnitManager.getInstance().getSupportAdUnit(placementEntity.getPlacementId());
            if (mediaSources == null) {
                continue;
            }
            for (AdUnitEntity item : mediaSources) {
                if (item != null &&
                        !TextUtils.isEmpty(item.getAdSource()) &&
                        !TextUtils.isEmpty(item.getSourceId()) && !TextUtils.isEmpty(adSource)) {

                    if (item.getAdSource().equals(adSource)) {
                        supportList.add(placementEntity);
                    }

                }
            }
        }

        return supportList;
    }

    /**
     * Defaults to 60; only a type-4 placement with a nonzero configured value overrides it.
     * Example: a configured 30 gives 30, while 0 or a non-banner type gives 60.
     */
    public int getBannerRefreshFrequency(String placementId)
    {
        int frequency = 60;

        PlacementEntity placement = getPlacement(placementId);

        if(placement != null) {
            if (placement.getAdType().intValue() == 4) {
                if(placement.getBannerRefreshFrequency()!= 0)
                {
                    frequency = placement.getBannerRefreshFrequency();
                }
            }
        }

        return frequency;
    }

    /**
     * Reads the map directly with no empty-id check, unlike getPlacement.
     */
    public PlacementEntity getAllPlacements(String placementId) {
        return placementsById.get(placementId);
    }

    /**
     * Returns -1 when the id is empty or unknown; otherwise the numeric type used by
     * separatePlacements.
     */
    public int getPlacementType(String placementId) {
        PlacementEntity placement = getPlacement(placementId);
        if (placement == null) {
            return -1;
        }

        return placement.getAdType();
    }

    public PlacementEntity getPlacement(String placementId) {
        PlacementEntity placement = null;
        if (!TextUtils.isEmpty(placementId)) {
            placement = placementsById.get(placementId);
        }
        return placement;
    }

    /**
     * Returns the configuration's own list as is, or null when no configuration is given.
     */
    public List<PlacementEntity> getAllPlacements(SSPConfigurationEntity configurationEntity) {
        if (configurationEntity == null) {
            return null;
        }
        return configurationEntity.getPlacements();
    }

    /**
     * Returns the live list, so a caller's changes alter the manager's state.
     */
    public List<PlacementEntity> getBannerPlacements() {
        return bannerPlacements;
    }

    /**
     * Builds a new list of ids in the order the placements were added.
     */
    public List<String> getBannerPlacementsIdList() {
        List<String> list = new ArrayList<>();
        for (PlacementEntity placement : bannerPlacements) {
            list.add(placement.getPlacementId());
        }
        return list;
    }

    public void increaseFrequency(Context context, String placementId) {
    }
}
