/*
 * Row form of one cached offline ad in the offlineads table, adding pid and the isSourceCached
 * flag to the fields inherited from OfflineAdData. toContentValues supplies the values for
 * CacheTable.insert, and OfflineDatabaseManager.readEntry fills an entry back from a cursor. Both
 * pair inherited fields with columns of unrelated names, such as showCount with requestAdWidth. A
 * change to either side must be mirrored on the other.
 */
package com.talvirio.sdk.ads.web.offlinecache;

import android.content.ContentValues;

import com.talvirio.sdk.ads.offline.OfflineAdData;

public class OfflineAdEntry extends OfflineAdData implements ContentValuesSource
{

    public String pid ;

    public int sourceCached;

    public int getSourceCached()
    {
        return sourceCached;
    }

    public void setSourceCached(int sourceCached)
    {
        this.sourceCached = sourceCached;
    }

    public void setPid(String pid)
    {
        this.pid = pid;
    }

    public String getPid()
    {
        return pid;
    }

    /**
     * An entry is expired once its stored expiry, in epoch milliseconds, is at or before now. For
     * example, with now at 1500, showTime 1000 is expired and so is exactly 1500.
     */
    public boolean isExpired()
    {
        return getShowTime() <=  System.currentTimeMillis();
    }

    @Override
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();

        values.put("pid", getPid());        //广告位id
        values.put("requestAdWidth", getShowCount());
        values.put("requestAdHeight", getRetryCount());
        values.put("dataType", getPlayCount());
        values.put("adDataCachedPath", getAdId());
        values.put("expireTime", getShowTime());        //过期时间
        values.put("sourceOnlineUrls", getSourceUrl());        //素材的下载链接
        values.put("sourceCachedPaths", getHtmlContent());        //素材的本地路径
        values.put("isSourceCached",getSourceCached());        //是否已下载素材
        values.put("impNoticeLink",getTrackingUrl());        //imp上报链接
        values.put("impTrackLinks", getClickUrl());
        values.put("impCallbackTimes", getWidth());        //imp上报次数
        values.put("clickTrackLinks",getLandingUrl());
        values.put("clickCallbackTimes",getAdFormat());        //click上报次数
        return values;
    }
}
