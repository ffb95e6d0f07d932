/*
 * Keeps, for six ad kinds, a per-placement list of slots in which a null slot is empty. The resize
 * methods create or grow a placement's list to match its ad unit count, and the put methods then
 * fill a slot by index. The poll, peek and getAvailable methods take from the first filled slot,
 * while the hasAvailable methods sweep out ads that AdPlacementManager reports as no longer
 * usable. The count and hasAt methods only look at filled slots and do not validate. hasCachedAd,
 * countCachedAds and hasAvailableAd look up the placement in CrazyCacheConfig and pick the map by
 * its ad type. A placement's list must exist (through resize) before any put for it is kept.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.entity.AudioAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no abstract members; instances come from subclasses such as PrimaryCachePool and
 * SecondaryCachePool. Each instance owns its own six maps, but the static LOCK is shared by all of
 * them.
 */
public abstract class HighPriorityCachePool {
    /**
     * Static, so one monitor serves every pool instance. Within this class only
     * countInterstitialAds synchronizes on it.
     */
    public static final Object LOCK = new Object();

    //<placementId, container>
    public Map<String, List<NoxAd>> noxAds = new HashMap<>();
    /**
     * Same layout as noxAds: the list length is the placement's slot count, each index is one
     * slot, and null marks an empty slot. The maps are public, so code outside this class can read
     * or replace these lists directly.
     */
    public Map<String, List<NativeAd>> nativeAds = new HashMap<>();
    public Map<String, List<InterstitialAd>> interstitialAds = new HashMap<>();
    public Map<String, List<RewardedVideoAd>> rewardedVideoAds = new HashMap<>();
    public Map<String, List<AudioAd>> audioAds = new HashMap<>();
    public Map<String, List<AppOpenAd>> appOpenAds = new HashMap<>();

    /**
     * Stores noxAd in slot index of the placement's list, replacing whatever was there. It never
     * grows the list; growth is the job of resizeNoxAdList.
     */
    public void putNoxAd(AdSize adSize, PlacementEntity placement, int index, NoxAd noxAd) {

        String placementId = placement.getPlacementId();
        // A placement with no key is ignored, so resizeNoxAdList must already have created the
        // entry. Otherwise the ad is dropped without any signal to the caller.
        if (!noxAds.containsKey(placementId)) {
            return;
        }

        List<NoxAd> container = noxAds.get(placementId);
        // Reached only when the key is present but mapped to null. The new list has no slots, so
        // the set below is skipped and the key ends up mapped to an empty list.
        if (container == null) {
            container = new ArrayList<>();
        }

        // The index must lie inside the list. For example, index 3 with size 2 drops the ad
        // without error. A negative index passes this test, and List.set then throws
        // IndexOutOfBoundsException.
        if (index < container.size()) {
            container.set(index, noxAd);
        }

        // Usually re-stores the same list object. It only changes the map when a new list was
        // created above.
        noxAds.put(placementId, container);
    }

    /**
     * Returns the lowest-index filled slot without clearing it and without asking
     * AdPlacementManager. Repeated calls therefore return the same ad until a poll empties that
     * slot.
     */
    public NoxAd peekNoxAd(String placementId) {

        NoxAd readyAd = null;

        if (!noxAds.containsKey(placementId)) {
            return null;
        }

        List<NoxAd> container = noxAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }
        for (int i = 0; i < container.size(); i++) {
            NoxAd ad = container.get(i);
            if (ad != null) {
                readyAd = ad;
                break;
            }
        }
        return readyAd;
    }

    /**
     * Same scan as peekNoxAd, but it empties the returned slot, so the next call moves on to the
     * next filled slot. For example, [null, A, B] returns A and leaves [null, null, B]. No
     * validity check is made.
     */
    public NoxAd pollNoxAd(String placementId) {

        NoxAd readyAd = null;
        if (!noxAds.containsKey(placementId)) {
            return readyAd;
        }
        List<NoxAd> container = noxAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }

        for (int i = 0; i < container.size(); i++) {
            NoxAd ad = container.get(i);
            if (ad != null) {
                readyAd = ad;
                container.set(i, null);
                break;
            }
        }
        return readyAd;
    }

    /**
     * Same slot rules as putNoxAd, applied to nativeAds: the key must exist, the index must be in
     * range, and the list is never grown here.
     */
    public void putNativeAd(AdSize adSize, PlacementEntity placement, int index, NativeAd nativeAd, int maxCache) {

        String placementId = placement.getPlacementId();
        if (!nativeAds.containsKey(placementId)) {
            return;
        }

        List<NativeAd> container = nativeAds.get(placementId);
        if (container == null) {
            container = new ArrayList<>();
        }

        if (index < container.size()) {
            container.set(index, nativeAd);
        }

        nativeAds.put(placementId, container);
    }

    /**
     * Scans from slot 0 and removes every filled slot it visits, valid or not, stopping at the
     * first valid one. For example, [A invalid, B valid, C] returns B and leaves [null, null, C].
     * If every ad is invalid, all slots end up empty and null is returned.
     */
    public NativeAd pollNativeAd(String placementId) {
        NativeAd readyAd = null;

        if (!nativeAds.containsKey(placementId)) {
            return readyAd;
        }
        List<NativeAd> container = nativeAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }

        for (int i = 0; i < container.size(); i++) {
            NativeAd ad = container.get(i);
            if (ad != null) {
                // The validity check asks AdPlacementManager by ad id, so the answer depends on
                // that manager's state at call time, not on anything kept in this pool.
                boolean isAvailable = AdPlacementManager.getInstance().isNativeAdValid(ad.getAdId());
                // The slot is cleared before the result is checked, so an invalid ad is discarded
                // as the scan passes it, and a valid one leaves the pool as it is returned.
                container.set(i, null);
                if (isAvailable) {
                    readyAd = ad;
                    break;
                }
            }
        }
        return readyAd;
    }

    /**
     * Same slot rules as putNoxAd, applied to interstitialAds.
     */
    public void putInterstitialAd(AdSize adSize, PlacementEntity placement, int index, InterstitialAd interstitialAd) {
        String placementId = placement.getPlacementId();
        if (!interstitialAds.containsKey(placementId)) {
            return;
        }

        List<InterstitialAd> container = interstitialAds.get(placementId);
        if (container == null) {
            container = new ArrayList<>();
        }

        if (index < container.size()) {
            container.set(index, interstitialAd);
        }
        interstitialAds.put(placementId, container);
    }

    /**
     * Same slot rules as putNoxAd, applied to rewardedVideoAds.
     */
    public void putRewardedVideoAd(AdSize adSize, PlacementEntity placement, int index, RewardedVideoAd rewardedVideoAd) {
        String placementId = placement.getPlacementId();
        if (!rewardedVideoAds.containsKey(placementId)) {
            return;
        }

        List<RewardedVideoAd> container = rewardedVideoAds.get(placementId);
        if (container == null) {
            container = new ArrayList<>();
        }

        if (index < container.size()) {
            container.set(index, rewardedVideoAd);
        }
        rewardedVideoAds.put(placementId, container);
    }

    /**
     * Same slot rules as putNoxAd, applied to audioAds.
     */
    public void putAudioAd(AdSize adSize, PlacementEntity placement, int index, AudioAd audioAd) {
        String placementId = placement.getPlacementId();
        if (!audioAds.containsKey(placementId)) {
            return;
        }

        List<AudioAd> container = audioAds.get(placementId);
        if (container == null) {
            container = new ArrayList<>();
        }

        if (index < container.size()) {
            container.set(index, audioAd);
        }
        audioAds.put(placementId, container);
    }

    /**
     * Same slot rules as putNoxAd, applied to appOpenAds.
     */
    public void putAppOpenAd(AdSize adSize, PlacementEntity placement, int index, AppOpenAd appOpenAd) {
        String placementId = placement.getPlacementId();
        if (!appOpenAds.containsKey(placementId)) {
            return;
        }

        List<AppOpenAd> container = appOpenAds.get(placementId);
        if (container == null) {
            container = new ArrayList<>();
        }

        if (index < container.size()) {
            container.set(index, appOpenAd);
        }
        appOpenAds.put(placementId, container);
    }

    /**
     * Same remove-while-scanning behaviour as pollNativeAd, with validity checked through
     * isAudioAdAvailable.
     */
    public AudioAd pollAudioAd(String placementId) {
        AudioAd readyAd = null;

        if (!audioAds.containsKey(placementId)) {
            return readyAd;
        }
        List<AudioAd> container = audioAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }

        for (int i = 0; i < container.size(); i++) {
            AudioAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isAudioAdAvailable(ad.getAdId());
                container.set(i, null);
                if (isAvailable) {
                    readyAd = ad;
                    break;
                }
            }
        }
        return readyAd;
    }

    /**
     * Same remove-while-scanning behaviour as pollNativeAd, with validity checked through
     * isAppOpenAdAvailable.
     */
    public AppOpenAd pollAppOpenAd(String placementId) {
        AppOpenAd readyAd = null;

        if (!appOpenAds.containsKey(placementId)) {
            return readyAd;
        }
        List<AppOpenAd> container = appOpenAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }

        for (int i = 0; i < container.size(); i++) {
            AppOpenAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isAppOpenAdAvailable(ad.getAdId());
                container.set(i, null);
                if (isAvailable) {
                    readyAd = ad;
                    break;
                }
            }
        }
        return readyAd;
    }

    /**
     * Same remove-while-scanning behaviour as pollNativeAd, with validity checked through
     * isInterstitialAdAvailable.
     */
    public InterstitialAd pollInterstitialAd(String placementId) {
        InterstitialAd readyAd = null;

        if (!interstitialAds.containsKey(placementId)) {
            return readyAd;
        }
        List<InterstitialAd> container = interstitialAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }

        for (int i = 0; i < container.size(); i++) {
            InterstitialAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isInterstitialAdAvailable(ad.getAdId());
                container.set(i, null);
                if (isAvailable) {
                    readyAd = ad;
                    break;
                }
            }
        }
        return readyAd;
    }

    /**
     * Unlike pollInterstitialAd, the returned ad stays in its slot; only invalid ads met before it
     * are cleared. For example, [A invalid, B valid, C] returns B and leaves [null, B, C], so a
     * later poll still finds B.
     */
    public InterstitialAd getAvailableInterstitialAd(String placementId) {
        InterstitialAd readyAd = null;

        if (!interstitialAds.containsKey(placementId)) {
            return readyAd;
        }
        List<InterstitialAd> container = interstitialAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }

        for (int i = 0; i < container.size(); i++) {
            InterstitialAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isInterstitialAdAvailable(ad.getAdId());
                if (isAvailable) {
                    readyAd = ad;
                    break;
                } else {
                    container.set(i, null);
                }
            }
        }
        return readyAd;
    }

    /**
     * Same remove-while-scanning behaviour as pollNativeAd, with validity checked through
     * isRewardedVideoAdAvailable.
     */
    public RewardedVideoAd pollRewardedVideoAd(String placementId) {
        RewardedVideoAd readyAd = null;

        if (!rewardedVideoAds.containsKey(placementId)) {
            return readyAd;
        }
        List<RewardedVideoAd> container = rewardedVideoAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }

        for (int i = 0; i < container.size(); i++) {
            RewardedVideoAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isRewardedVideoAdAvailable(ad.getAdId());
                container.set(i, null);
                if (isAvailable) {
                    readyAd = ad;
                    break;
                }
            }
        }
        return readyAd;
    }

    /**
     * Non-removing counterpart of pollRewardedVideoAd. It clears only the invalid slots it passes
     * before the first valid ad, which it returns while leaving it in place.
     */
    public RewardedVideoAd getAvailableRewardedVideoAd(String placementId) {
        RewardedVideoAd readyAd = null;

        if (!rewardedVideoAds.containsKey(placementId)) {
            return readyAd;
        }
        List<RewardedVideoAd> container = rewardedVideoAds.get(placementId);
        if (container == null || container.size() <= 0) {
            return null;
        }

        for (int i = 0; i < container.size(); i++) {
            RewardedVideoAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isRewardedVideoAdAvailable(ad.getAdId());
                if (isAvailable) {
                    readyAd = ad;
                    break;
                } else {
                    container.set(i, null);
                }
            }
        }
        return readyAd;
    }

    /**
     * Grows the placement's slot list to one slot per ad unit, padding with null. Existing slots
     * and their ads keep their indexes, so puts by unit index stay aligned.
     */
    public void resizeNoxAdList(String placementId, List<AdUnitEntity> adUnitList) {
        List<NoxAd> cachedNoxAdList;
        // The assignment inside the condition means a key mapped to null falls to the else branch,
        // exactly like a missing key.
        if (noxAds.containsKey(placementId) && (cachedNoxAdList = noxAds.get(placementId)) != null) {

            int nowSize = cachedNoxAdList.size();
            int newSize = adUnitList == null ? 0 : adUnitList.size();
            // Lists never shrink. For example, current size 5 with 3 units returns at once and
            // keeps slots 3 and 4, along with any ads in them.
            if (newSize <= nowSize) {
                return;
            }
            // Number of null slots to append. For example, current size 2 with 5 units appends 3,
            // giving size 5.
            int size = newSize - nowSize;
            for (int i = 0; i < size; i++) {
                cachedNoxAdList.add(null);
            }
            noxAds.put(placementId, cachedNoxAdList);
        } else {
            // A null or empty unit list creates no entry, so later puts for this placement are
            // ignored until a non-empty resize happens.
            if (adUnitList == null || adUnitList.size() == 0) {
                return;
            }
            cachedNoxAdList = new ArrayList<>();
            for (int i = 0; i < adUnitList.size(); i++) {
                cachedNoxAdList.add(null);
            }
            noxAds.put(placementId, cachedNoxAdList);
        }

    }

    /**
     * Same grow-only sizing as resizeNoxAdList, applied to nativeAds.
     */
    public void resizeNativeAdList(String placementId, List<AdUnitEntity> adUnitList) {
        List<NativeAd> cachedNativeAdList;
        if (nativeAds.containsKey(placementId) && (cachedNativeAdList = nativeAds.get(placementId)) != null) {

            int nowSize = cachedNativeAdList.size();
            int newSize = adUnitList == null ? 0 : adUnitList.size();
            if (newSize <= nowSize) {
                return;
            }
            int size = newSize - nowSize;
            for (int i = 0; i < size; i++) {
                cachedNativeAdList.add(null);
            }
            nativeAds.put(placementId, cachedNativeAdList);
        } else {
            if (adUnitList == null || adUnitList.size() == 0) {
                return;
            }
            cachedNativeAdList = new ArrayList<>();
            for (int i = 0; i < adUnitList.size(); i++) {
                cachedNativeAdList.add(null);
            }
            nativeAds.put(placementId, cachedNativeAdList);
        }

    }

    /**
     * Same grow-only sizing as resizeNoxAdList, applied to interstitialAds.
     */
    public void resizeInterstitialAdList(String placementId, List<AdUnitEntity> adUnitList) {
        List<InterstitialAd> cachedInterstitialAdList;
        if (interstitialAds.containsKey(placementId)
                && (cachedInterstitialAdList = interstitialAds.get(placementId)) != null) {

            int nowSize = cachedInterstitialAdList.size();
            int newSize = adUnitList == null ? 0 : adUnitList.size();
            if (newSize <= nowSize) {
                return;
            }
            int size = newSize - nowSize;
            for (int i = 0; i < size; i++) {
                cachedInterstitialAdList.add(null);
            }
            interstitialAds.put(placementId, cachedInterstitialAdList);
        } else {
            if (adUnitList == null || adUnitList.size() == 0) {
                return;
            }
            cachedInterstitialAdList = new ArrayList<>();
            for (int i = 0; i < adUnitList.size(); i++) {
                cachedInterstitialAdList.add(null);
            }
            interstitialAds.put(placementId, cachedInterstitialAdList);
        }

    }

    /**
     * Same grow-only sizing as resizeNoxAdList, applied to rewardedVideoAds.
     */
    public void resizeRewardedVideoAdList(String placementId, List<AdUnitEntity> adUnitList) {
        List<RewardedVideoAd> cachedRewardedVideoAdList;
        if (rewardedVideoAds.containsKey(placementId)
                && (cachedRewardedVideoAdList = rewardedVideoAds.get(placementId)) != null) {

            int nowSize = cachedRewardedVideoAdList.size();
            int newSize = adUnitList == null ? 0 : adUnitList.size();
            if (newSize <= nowSize) {
                return;
            }
            int size = newSize - nowSize;
            for (int i = 0; i < size; i++) {
                cachedRewardedVideoAdList.add(null);
            }
            rewardedVideoAds.put(placementId, cachedRewardedVideoAdList);
        } else {
            if (adUnitList == null || adUnitList.size() == 0) {
                return;
            }
            cachedRewardedVideoAdList = new ArrayList<>();
            for (int i = 0; i < adUnitList.size(); i++) {
                cachedRewardedVideoAdList.add(null);
            }
            rewardedVideoAds.put(placementId, cachedRewardedVideoAdList);
        }

    }

    /**
     * Same grow-only sizing as resizeNoxAdList, applied to audioAds.
     */
    public void resizeAudioAdList(String placementId, List<AdUnitEntity> adUnitList) {
        List<AudioAd> cachedAudioAdList;
        if (audioAds.containsKey(placementId) && (cachedAudioAdList = audioAds.get(placementId)) != null) {

            int nowSize = cachedAudioAdList.size();
            int newSize = adUnitList == null ? 0 : adUnitList.size();
            if (newSize <= nowSize) {
                return;
            }
            int size = newSize - nowSize;
            for (int i = 0; i < size; i++) {
                cachedAudioAdList.add(null);
            }
            audioAds.put(placementId, cachedAudioAdList);
        } else {
            if (adUnitList == null || adUnitList.size() == 0) {
                return;
            }
            cachedAudioAdList = new ArrayList<>();
            for (int i = 0; i < adUnitList.size(); i++) {
                cachedAudioAdList.add(null);
            }
            audioAds.put(placementId, cachedAudioAdList);
        }

    }

    /**
     * Same grow-only sizing as resizeNoxAdList, applied to appOpenAds.
     */
    public void resizeAppOpenAdList(String placementId, List<AdUnitEntity> adUnitList) {
        List<AppOpenAd> cachedAppOpenAdList;
        if (appOpenAds.containsKey(placementId) && (cachedAppOpenAdList = appOpenAds.get(placementId)) != null) {

            int nowSize = cachedAppOpenAdList.size();
            int newSize = adUnitList == null ? 0 : adUnitList.size();
            if (newSize <= nowSize) {
                return;
            }
            int size = newSize - nowSize;
            for (int i = 0; i < size; i++) {
                cachedAppOpenAdList.add(null);
            }
            appOpenAds.put(placementId, cachedAppOpenAdList);
        } else {
            if (adUnitList == null || adUnitList.size() == 0) {
                return;
            }
            cachedAppOpenAdList = new ArrayList<>();
            for (int i = 0; i < adUnitList.size(); i++) {
                cachedAppOpenAdList.add(null);
            }
            appOpenAds.put(placementId, cachedAppOpenAdList);
        }

    }

    /**
     * Picks the map by the placement's ad type from CrazyCacheConfig and reports whether slot
     * index is filled, without any validity check. An unknown placement, or a type code outside 2
     * to 7, gives false.
     */
    public boolean hasCachedAd(String placementId, int index) {

        PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
        if (placement == null) {
            return false;
        }
        // Type codes map to maps as follows: 2 native, 3 rewarded video, 4 nox, 5 interstitial, 6
        // audio, 7 app open.
        switch (placement.getAdType()) {
            case 2:
                return hasNativeAdAt(placementId, index);
            case 3:
                return hasRewardedVideoAdAt(placementId, index);
            case 4:
                return hasNoxAdAt(placementId, index);
            case 5:
                return hasInterstitialAdAt(placementId, index);
            case 6:
                return hasAudioAdAt(placementId, index);
            case 7:
                return hasAppOpenAdAt(placementId, index);
            default:
                break;
        }
        return false;
    }

    /**
     * Same type dispatch as hasCachedAd, returning the number of filled slots. It returns 0 for an
     * unknown placement or an unhandled type code.
     */
    public int countCachedAds(String placementId) {
        PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
        if (placement == null) {
            return 0;
        }
        switch (placement.getAdType()) {
            case 2:
                return countNativeAds(placementId);
            case 3:
                return countRewardedVideoAds(placementId);
            case 4:
                return countNoxAds(placementId);
            case 5:
                return countInterstitialAds(placementId);
            case 6:
                return countAudioAds(placementId);
            case 7:
                return countAppOpenAds(placementId);
            default:
                break;
        }
        return 0;
    }

    /**
     * Pure lookup with no validation and no side effects. An empty or null placementId, a missing
     * list, or an index past the end all give false. A negative index reaches container.get, which
     * throws IndexOutOfBoundsException.
     */
    public final boolean hasAppOpenAdAt(String placementId, int index) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<AppOpenAd> container = appOpenAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        if (index >= container.size()) {
            return false;
        }

        return container.get(index) != null;
    }

    /**
     * Same checks as hasAppOpenAdAt, on interstitialAds.
     */
    public final boolean hasInterstitialAdAt(String placementId, int index) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<InterstitialAd> container = interstitialAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        if (index >= container.size()) {
            return false;
        }

        return container.get(index) != null;
    }

    /**
     * Same checks as hasAppOpenAdAt, on nativeAds.
     */
    public final boolean hasNativeAdAt(String placementId, int index) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<NativeAd> container = nativeAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        if (index >= container.size()) {
            return false;
        }

        return container.get(index) != null;
    }

    /**
     * Same checks as hasAppOpenAdAt, on audioAds.
     */
    public final boolean hasAudioAdAt(String placementId, int index) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<AudioAd> container = audioAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        if (index >= container.size()) {
            return false;
        }

        return container.get(index) != null;
    }

    /**
     * Same checks as hasAppOpenAdAt, on noxAds.
     */
    public final boolean hasNoxAdAt(String placementId, int index) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<NoxAd> container = noxAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        if (index >= container.size()) {
            return false;
        }

        return container.get(index) != null;
    }

    /**
     * Same checks as hasAppOpenAdAt, on rewardedVideoAds.
     */
    public final boolean hasRewardedVideoAdAt(String placementId, int index) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<RewardedVideoAd> container = rewardedVideoAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        if (index >= container.size()) {
            return false;
        }

        return container.get(index) != null;
    }

    /**
     * Not a pure query: it visits every slot without stopping early, clears each ad
     * AdPlacementManager rejects, and returns true if at least one remains valid. For example, [A
     * invalid, B valid] returns true and leaves [null, B].
     */
    public boolean hasAvailableAppOpenAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<AppOpenAd> container = appOpenAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        int availableCount = 0;
        for (int i = 0; i < container.size(); i++) {
            AppOpenAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isAppOpenAdAvailable(ad.getAdId());
                if (isAvailable) {
                    availableCount++;
                } else {
                    // Logged once per removed ad, so several stale ads produce several log lines
                    // in one call.
                    Logger2.log("[HighPriorityCachePool] ad available false remove");
                    container.set(i, null);
                }
            }
        }

        return availableCount != 0;
    }

    /**
     * Same full sweep as hasAvailableAppOpenAd, checked through isInterstitialAdAvailable and
     * logging each removal.
     */
    public boolean hasAvailableInterstitialAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<InterstitialAd> container = interstitialAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        int availableCount = 0;
        for (int i = 0; i < container.size(); i++) {
            InterstitialAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isInterstitialAdAvailable(ad.getAdId());
                if (isAvailable) {
                    availableCount++;
                } else {
                    Logger2.log("[HighPriorityCachePool] ad available false remove");
                    container.set(i, null);
                }
            }
        }

        return availableCount != 0;
    }

    /**
     * Same full sweep as hasAvailableAppOpenAd, checked through isAudioAdAvailable, but removals
     * are not logged.
     */
    public boolean hasAvailableAudioAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<AudioAd> container = audioAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        int availableCount = 0;
        for (int i = 0; i < container.size(); i++) {
            AudioAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isAudioAdAvailable(ad.getAdId());
                if (isAvailable) {
                    availableCount++;
                } else {
                    container.set(i, null);
                }
            }
        }

        return availableCount != 0;
    }

    /**
     * Same full sweep as hasAvailableAppOpenAd, checked through isNativeAdValid, without logging.
     */
    public boolean hasAvailableNativeAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<NativeAd> container = nativeAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        int availableCount = 0;
        for (int i = 0; i < container.size(); i++) {
            NativeAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isNativeAdValid(ad.getAdId());
                if (isAvailable) {
                    availableCount++;
                } else {
                    container.set(i, null);
                }
            }
        }

        return availableCount != 0;
    }

    /**
     * Same full sweep as hasAvailableAppOpenAd, checked through isRewardedVideoAdAvailable,
     * without logging.
     */
    public boolean hasAvailableRewardedVideoAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<RewardedVideoAd> container = rewardedVideoAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }
        int availableCount = 0;
        for (int i = 0; i < container.size(); i++) {
            RewardedVideoAd ad = container.get(i);
            if (ad != null) {
                boolean isAvailable = AdPlacementManager.getInstance().isRewardedVideoAdAvailable(ad.getAdId());
                if (isAvailable) {
                    availableCount++;
                } else {
                    container.set(i, null);
                }
            }
        }

        return availableCount != 0;
    }

    /**
     * Counts filled slots, but a slot holding a NativeAd must also pass isNativeAdValid, or it is
     * cleared and not counted. For example, [X, N invalid, null] returns true and leaves [X, null,
     * null].
     */
    public boolean hasAvailableNoxAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<NoxAd> container = noxAds.get(placementId);
        if (container == null || container.size() == 0) {
            return false;
        }

        int availableCount = 0;

        for (int i = 0; i < container.size(); i++) {
            NoxAd ad = container.get(i);
            // non-native ads count as available; only native ads are validated
            boolean isAvailable = true;
            if (ad != null) {
                if (ad instanceof NativeAd) {
                    isAvailable = AdPlacementManager.getInstance().isNativeAdValid(ad.getAdId());
                    if (!isAvailable) {
                        container.set(i, null);
                    }
                }
            } else {
                // An empty slot is never counted, so a list of only nulls returns false.
                isAvailable = false;
            }
            if (isAvailable) {
                availableCount++;
            }
        }
        return availableCount != 0;
    }

    /**
     * Same type dispatch as hasCachedAd, but it runs the sweeping hasAvailable methods, so a call
     * can clear stale ads as a side effect. It returns false for an unknown placement or an
     * unhandled type code.
     */
    public boolean hasAvailableAd(String placementId) {
        PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
        if (placement == null) {
            return false;
        }
        switch (placement.getAdType()) {
            case 2:
                return hasAvailableNativeAd(placementId);
            case 3:
                return hasAvailableRewardedVideoAd(placementId);
            case 4:
                return hasAvailableNoxAd(placementId);
            case 5:
                return hasAvailableInterstitialAd(placementId);
            case 6:
                return hasAvailableAudioAd(placementId);
            case 7:
                return hasAvailableAppOpenAd(placementId);
            default:
                break;

        }
        return false;
    }

    /**
     * Counts filled slots without validating them, so the result can include ads that a
     * hasAvailableInterstitialAd sweep would clear. It is the only method here that holds LOCK,
     * and that applies only while it reads interstitialAds.
     */
    public int countInterstitialAds(String placementId) {
        synchronized (LOCK) {
            int count = 0;
            if (TextUtils.isEmpty(placementId)) {
                return count;
            }
            List<InterstitialAd> container = interstitialAds.get(placementId);
            if (container == null || container.size() == 0) {
                return count;
            }
            for (int i = 0; i < container.size(); i++) {
                InterstitialAd ad = container.get(i);
                if (ad != null) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Same filled-slot count as countInterstitialAds, on appOpenAds, without taking LOCK.
     */
    public int countAppOpenAds(String placementId) {
        int count = 0;
        if (TextUtils.isEmpty(placementId)) {
            return count;
        }
        List<AppOpenAd> container = appOpenAds.get(placementId);
        if (container == null || container.size() == 0) {
            return count;
        }
        for (int i = 0; i < container.size(); i++) {
            AppOpenAd ad = container.get(i);
            if (ad != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same filled-slot count, on audioAds, without taking LOCK.
     */
    public int countAudioAds(String placementId) {
        int count = 0;
        if (TextUtils.isEmpty(placementId)) {
            return count;
        }
        List<AudioAd> container = audioAds.get(placementId);
        if (container == null || container.size() == 0) {
            return count;
        }
        for (int i = 0; i < container.size(); i++) {
            AudioAd ad = container.get(i);
            if (ad != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same filled-slot count, on nativeAds, without taking LOCK.
     */
    public int countNativeAds(String placementId) {
        int count = 0;
        if (TextUtils.isEmpty(placementId)) {
            return count;
        }
        List<NativeAd> container = nativeAds.get(placementId);
        if (container == null || container.size() == 0) {
            return count;
        }
        for (int i = 0; i < container.size(); i++) {
            NativeAd ad = container.get(i);
            if (ad != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same filled-slot count, on rewardedVideoAds, without taking LOCK.
     */
    public int countRewardedVideoAds(String placementId) {
        int count = 0;
        if (TextUtils.isEmpty(placementId)) {
            return count;
        }
        List<RewardedVideoAd> container = rewardedVideoAds.get(placementId);
        if (container == null || container.size() == 0) {
            return count;
        }
        for (int i = 0; i < container.size(); i++) {
            RewardedVideoAd ad = container.get(i);
            if (ad != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same filled-slot count, on noxAds, without validation, so a NativeAd that hasAvailableNoxAd
     * would reject is still counted.
     */
    public int countNoxAds(String placementId) {
        int count = 0;
        if (TextUtils.isEmpty(placementId)) {
            return count;
        }
        List<NoxAd> container = noxAds.get(placementId);
        if (container == null || container.size() == 0) {
            return count;
        }
        for (int i = 0; i < container.size(); i++) {
            NoxAd ad = container.get(i);
            if (ad != null) {
                count++;
            }
        }
        return count;
    }

}
