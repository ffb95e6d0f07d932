/*
 * Builds the parameters of an ad request: callers pick an initRequestEntity overload to fill the
 * key, the placement ids and the token. After that, the device, user and app info and the screen
 * size are filled from the Context, but only where they are still unset. Because those fills are
 * skipped when values already exist, setting w, h or any of the three info objects before calling
 * initRequestEntity keeps the caller's values, and calling it again does not refresh them. cache
 * is kept as 0 or 1 and read back as a boolean through isCache and setCache.
 */
package com.talvirio.sdk.entity;

import android.content.Context;

import com.talvirio.sdk.core.screen.ScreenSizeUtils;
import com.talvirio.sdk.utils.AppInfoUtils;
import com.talvirio.sdk.utils.DeviceInfoUtils;
import com.talvirio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes params used to send ad requests.
 */
public class SDKRequestEntity extends SDKBaseEntity
{
    public String token;

    public String appKey;

    public String placementId;

    public List<String> placementIds;

    public String requestId;

    public String geo;

    public String platform;

    /**
     * w and h start at 0, which initRequestEntity reads as not yet set; they must not be null when
     * it runs, because comparing them with 0 unboxes them.
     */
    public Integer w = 0;

    public Integer h = 0;

    /**
     * Starts as an empty map, so the templated initRequestEntity can add to it without a null
     * check; after setNativeStyle(null), that overload would throw when it tries to add.
     */
    public Map<String, Integer> nativeStyle = new HashMap<>();

    public Integer cache = 0;

    /**
     * Defaults to 1; nothing here caps it or rejects 0 or negative counts.
     */
    public Integer adCount = 1;

    public Integer getAdCount()
    {
        return adCount;
    }

    public String getAppKey()
    {
        return appKey;
    }

    public String getGeo()
    {
        return geo;
    }

    public Integer getH()
    {
        return h;
    }

    public Map<String, Integer> getNativeStyle()
    {
        return nativeStyle;
    }

    public String getPlacementId()
    {
        return placementId;
    }

    public List<String> getPlacementIds()
    {
        return placementIds;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public String getToken()
    {
        return token;
    }

    public Integer getW()
    {
        return w;
    }

    public void initRequestEntity(Context context, String appKey, String placementId, String token)
    {
        this.appKey = appKey;
        // Sets only the single placementId; placementIds keeps whatever a previous call or setter
        // put there.
        this.placementId = placementId;
        this.platform = "android";
        this.token = token;
        this.setVer("4.1.7.0");
        // If either size is 0, both are replaced: for example, w=720 and h=0 become the first and
        // second screen-size entries, so the pair is never half taken from the caller.
        if (this.w == 0 || this.h == 0)
        {
            this.w = ScreenSizeUtils.getScreenSize(context)[0];
            this.h = ScreenSizeUtils.getScreenSize(context)[1];
        }
        if (this.getDevice() == null)
        {
            this.setDevice(DeviceInfoUtils.getDeviceInfo(context));
        }
        if (this.getUserInfo() == null)
        {
            this.setUserInfo(UserInfoUtils.getUserInfo(context));
        }
        if (this.getAppInfo() == null)
        {
            this.setAppInfo(AppInfoUtils.getAppInfo(context));
        }
    }

    public void initRequestEntity(Context context, String appKey, List<String> placementIds, String token)
    {
        this.appKey = appKey;
        // Sets only placementIds and leaves placementId as it was.
        this.placementIds = placementIds;
        this.platform = "android";
        this.token = token;
        this.setVer("4.1.7.0");
        if (this.w == 0 || this.h == 0)
        {
            this.w = ScreenSizeUtils.getScreenSize(context)[0];
            this.h = ScreenSizeUtils.getScreenSize(context)[1];
        }
        if (this.getDevice() == null)
        {
            this.setDevice(DeviceInfoUtils.getDeviceInfo(context));
        }
        if (this.getUserInfo() == null)
        {
            this.setUserInfo(UserInfoUtils.getUserInfo(context));
        }
        if (this.getAppInfo() == null)
        {
            this.setAppInfo(AppInfoUtils.getAppInfo(context));
        }
    }

    public void initRequestEntity(Context context, String appKey, List<String> placementIds, String token, int templateId)
    {
        this.appKey = appKey;
        this.placementIds = placementIds;
        // placementIds must be non-null here. Each id maps to the same templateId: for example,
        // [a, b] with 3 gives {a=3, b=3}. A repeated id just rewrites its value, and entries for
        // ids not in this list stay.
        for (String placementId : placementIds)
        {
            this.nativeStyle.put(placementId, templateId);
        }
        this.platform = "android";
        this.token = token;
        this.setVer("4.1.7.0");
        if (this.w == 0 || this.h == 0)
        {
            this.w = ScreenSizeUtils.getScreenSize(context)[0];
            this.h = ScreenSizeUtils.getScreenSize(context)[1];
        }
        if (this.getDevice() == null)
        {
            this.setDevice(DeviceInfoUtils.getDeviceInfo(context));
        }
        if (this.getUserInfo() == null)
        {
            this.setUserInfo(UserInfoUtils.getUserInfo(context));
        }
        if (this.getAppInfo() == null)
        {
            this.setAppInfo(AppInfoUtils.getAppInfo(context));
        }
    }

    public boolean isCache()
    {
        // Only exactly 1 counts as cached; any other stored number reads as false.
        if (this.cache == 1)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public void setAdCount(Integer adCount)
    {
        this.adCount = adCount;
    }

    public void setAppKey(String appKey)
    {
        this.appKey = appKey;
    }

    public void setCache(boolean cache)
    {
        if (cache)
        {
            this.cache = 1;
        } else
        {
            this.cache = 0;
        }
    }

    public void setGeo(String geo)
    {
        this.geo = geo;
    }

    public void setH(Integer h)
    {
        this.h = h;
    }

    public void setNativeStyle(Map<String, Integer> nativeStyle)
    {
        this.nativeStyle = nativeStyle;
    }

    public void setPlacementId(String placementId)
    {
        this.placementId = placementId;
    }

    public void setPlacementIds(List<String> placementIds)
    {
        this.placementIds = placementIds;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setW(Integer w)
    {
        this.w = w;
    }
}
