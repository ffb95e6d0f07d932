/*
 * Stores cached offline ads by pid in the offlineads table and reports whether a pid's cached ad
 * can still be shown. A shared instance from getInstance is set up by init, which supplies the
 * Context and the OfflineAdsDbHelper that the other methods need. findByPid, findAllOfflineData,
 * getExpireTime, deleteByPid and isOfflineCacheAvailable run on the caller's thread.
 * updateOfflineData, updateColumn and the increase methods queue work on BackgroundExecutor and
 * return at once. Within this class, each query, delete, insert and update call runs while holding
 * lock, and the read paths give back their reference count through closeCursor.
 */
package com.talvirio.sdk.ads.web.offlinecache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talvirio.sdk.ads.cache.FileCacheStorage;
import com.talvirio.sdk.ads.offline.OfflineAdData;
import com.talvirio.sdk.ads.offline.OfflineVideoAd;
import com.talvirio.sdk.util.BackgroundExecutor;
import com.talvirio.sdk.util.ConnectionChecker;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineDatabaseManager extends CacheTable
{
    /**
     * Static, so it serializes statement calls from the executor threads and from direct callers
     * alike; cursors are read after it is let go.
     */
    public static final Object lock = new Object();
    public static OfflineDatabaseManager instance = null;
    /**
     * Used by the network check and by FileCacheStorage, so the availability and increase methods
     * also depend on init.
     */
    public Context context;

    public static OfflineDatabaseManager getInstance()
    {
        if (instance == null)
        {
            instance = new OfflineDatabaseManager();
        }

        return instance;
    }

    public OfflineDatabaseManager()
    {
        super("offlineads");
    }

    /**
     * Must run before any database access. Without it dbHelper stays null, and the read methods
     * fall into their catch blocks and return empty results, while deleteByPid returns -1.
     */
    public void init(Context context)
    {
        this.context = context;
        setDbHelper(new OfflineAdsDbHelper(context));
    }

    /**
     * Runs synchronously and deletes every row whose pid matches, returning how many rows were
     * removed. Any exception, including one caused by a missing init, gives -1.
     */
    public int deleteByPid(String pid)
    {
        Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",deleteOfflineData thread:" + Thread.currentThread());

        try
        {
            Map<String, String> selectionArgs = new HashMap<String, String>();
            selectionArgs.put("pid", pid);
            int result = -1;

            synchronized (lock)
            {
                result = delete(selectionArgs);
            }

            Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",deleteOfflineData result:" + result);

            return result;

        } catch (Exception e)
        {

        }

        return -1;
    }

    /**
     * Calls release even when no cursor exists, balancing the acquire that openReadableDatabase
     * always performs first in findByPid and findAllOfflineData.
     */
    public final void closeCursor(SQLiteDatabase db, Cursor cursor)
    {
        try
        {
            if (cursor != null)
            {
                cursor.close();
            }

            release();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Copies the current cursor row into the entry. Each column goes to the setter whose getter
     * toContentValues reads for that column, so clickCallbackTimes lands in adFormat; updateTime
     * fills createTime.
     */
    public final void readEntry(OfflineAdEntry offlineAdEntry, Cursor cursor)
    {
        // getColumnIndex gives -1 for a column missing from the projection, so every column read
        // here must also be listed in the columns arrays of findByPid and findAllOfflineData.
        String pid = cursor.getString(cursor.getColumnIndex("pid"));
        int requestAdWidth = cursor.getInt(cursor.getColumnIndex("requestAdWidth"));
        int requestAdHeight = cursor.getInt(cursor.getColumnIndex("requestAdHeight"));
        int dataType = cursor.getInt(cursor.getColumnIndex("dataType"));
        String adDataCachedPath = cursor.getString(cursor.getColumnIndex("adDataCachedPath"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));//更新时间
        long expireTime = cursor.getLong(cursor.getColumnIndex("expireTime"));//截止时间
        String sourceOnlineUrls = cursor.getString(cursor.getColumnIndex("sourceOnlineUrls"));//素材的下载链接
        String sourceCachedPaths = cursor.getString(cursor.getColumnIndex("sourceCachedPaths"));//素材的本地路径
        int isSourceCached = cursor.getInt(cursor.getColumnIndex("isSourceCached"));//是否已下载素材
        String impNoticeLink = cursor.getString(cursor.getColumnIndex("impNoticeLink"));//imp上报链接
        String impTrackLinks = cursor.getString(cursor.getColumnIndex("impTrackLinks"));
        int impCallbackTimes = cursor.getInt(cursor.getColumnIndex("impCallbackTimes"));//imp上报次数
        String clickTrackLinks = cursor.getString(cursor.getColumnIndex("clickTrackLinks"));
        int clickCallbackTimes = cursor.getInt(cursor.getColumnIndex("clickCallbackTimes"));//click上报次数


        offlineAdEntry.setPid(pid);//广告位id
        offlineAdEntry.setShowCount(requestAdWidth);
        offlineAdEntry.setRetryCount(requestAdHeight);
        offlineAdEntry.setPlayCount(dataType);//广告数据类型
        offlineAdEntry.setAdId(adDataCachedPath);//广告数据缓存路径
        offlineAdEntry.setCreateTime(updateTime);//广告数据更新时间
        offlineAdEntry.setShowTime(expireTime);//广告数据过期时间
        offlineAdEntry.setSourceUrl(sourceOnlineUrls);//素材下载链接
        offlineAdEntry.setHtmlContent(sourceCachedPaths);//素材缓存本地路径
        offlineAdEntry.setSourceCached(isSourceCached);//IsSourceCached
        offlineAdEntry.setTrackingUrl(impNoticeLink);//imp上报链接
        offlineAdEntry.setClickUrl(impTrackLinks);
        offlineAdEntry.setWidth(impCallbackTimes);
        offlineAdEntry.setLandingUrl(clickTrackLinks);
        offlineAdEntry.setAdFormat(clickCallbackTimes);
    }


    /**
     * Replaces any existing rows for the pid with a single new row, so findByPid reads the latest
     * data. The findByPid result is only used as a blank entry to fill in.
     */
    public void updateOfflineData(final String pid, final OfflineVideoAd offlineVideoAd)
    {
        // Runs off the caller's thread; the only outcome is a log line, and exceptions are
        // printed.
        BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",updateOfflineData thread:" + Thread.currentThread());
                try
                {
                    OfflineAdEntry offlineAdEntry = findByPid(pid);

                    offlineAdEntry.setPid(pid);
                    offlineAdEntry.setPlayCount(offlineVideoAd.getPlayCount());
                    offlineAdEntry.setCreateTime(offlineVideoAd.getCreateTime());
                    offlineAdEntry.setShowTime(offlineVideoAd.getShowTime());
                    offlineAdEntry.setSourceUrl(offlineVideoAd.getSourceUrl());
                    offlineAdEntry.setHtmlContent(offlineVideoAd.getHtmlContent());
                    // isAutoPlay is stored as the 1 or 0 isSourceCached flag.
                    offlineAdEntry.setSourceCached(offlineVideoAd.isAutoPlay() ? 1 : 0);
                    offlineAdEntry.setTrackingUrl(offlineVideoAd.getTrackingUrl());
                    offlineAdEntry.setClickUrl(offlineVideoAd.getClickUrl());
                    offlineAdEntry.setWidth(offlineVideoAd.getWidth());
                    offlineAdEntry.setLandingUrl(offlineVideoAd.getLandingUrl());
                    offlineAdEntry.setAdFormat(offlineVideoAd.getAdFormat());
                    offlineAdEntry.setAdId(offlineVideoAd.getAdId());
                    offlineAdEntry.setShowCount(offlineVideoAd.getShowCount());
                    offlineAdEntry.setRetryCount(offlineVideoAd.getRetryCount());

                    Map<String, String> selectionArgs = new HashMap<String, String>();
                    selectionArgs.put("pid", pid);

                    // Holding lock across both calls stops other locked readers and writers from
                    // seeing the pid with no row between the delete and the insert.
                    synchronized (lock)
                    {
                        delete(selectionArgs);
                        long result = insert(offlineAdEntry);
                        Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",updateOfflineData result:" + result);
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null or empty links are ignored, so this cannot clear the column. The links are written
     * later to clickTrackLinks through updateColumn, and readEntry reads that column into
     * landingUrl.
     */
    public void setClickNeedTrackLinks(String pid,String clickNeedTrackLinks)
    {
        if(TextUtils.isEmpty(clickNeedTrackLinks))
        {
            return;
        }
        Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",setClickNeedTrackLinks:" + clickNeedTrackLinks);

        updateColumn(pid,"clickTrackLinks",clickNeedTrackLinks);
    }

    /**
     * Queues an update of one column on every row with the pid and returns before the update runs.
     */
    public final void updateColumn(final String pid,final String column, final Object value)
    {
        BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    ContentValues values = new ContentValues();

                    // A null value does nothing. Only String and Integer values are put, so any
                    // other type leaves values empty; SQLiteDatabase.update rejects empty values,
                    // and the catch prints that exception.
                    if (value != null)
                    {
                        if (value instanceof String)
                        {
                            values.put(column, (String)value);
                        } else if (value instanceof Integer)
                        {
                            values.put(column, (Integer)value);
                        }

                        Map<String, String> selectionArgs = new HashMap<>();
                        selectionArgs.put("pid", pid);

                        synchronized (lock)
                        {
                            long result = update(values, selectionArgs);

                            Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",updateStringAndInteger result:" + result);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Never returns null. When no row matches, or on any error, the entry keeps its defaults and
     * pid stays null. If several rows match, only the first row the query returns is read.
     */
    public OfflineAdEntry findByPid(String pid)
    {
        Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",findByPlacementId thread:" + Thread.currentThread());

        OfflineAdEntry offlineAdEntry = new OfflineAdEntry();

        Cursor cursor = null;
        SQLiteDatabase db = null;

        try
        {
            db = openReadableDatabase();


            String[] columns = new String[]{"pid",
                    "requestAdWidth",
                    "requestAdHeight",
                    "dataType",
                    "adDataCachedPath",
                    "updateTime",
                    "expireTime",
                    "sourceOnlineUrls",
                    "sourceCachedPaths",
                    "isSourceCached",
                    "impNoticeLink",
                    "impTrackLinks",
                    "impCallbackTimes",
                    "clickTrackLinks",
                    "clickCallbackTimes"
            };

            // Only the query call is locked; the cursor is read after the lock is released.
            synchronized (lock)
            {
                cursor = db.query(getTableName(), columns, "pid=?", new String[]{pid}, null, null, null);
            }

            if (cursor.moveToFirst())
            {
                readEntry(offlineAdEntry, cursor);
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        } finally
        {
            closeCursor(db, cursor);
        }

        return offlineAdEntry;
    }

    /**
     * Non-empty links are queued for the impTrackLinks column, which readEntry reads into
     * clickUrl; null or empty input is ignored.
     */
    public void setImpNeedTrackLinks(String pid, String impNeedTrackLinks)
    {
        if(TextUtils.isEmpty(impNeedTrackLinks))
        {
            return;
        }
        Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",setImpNeedTrackLinks:" + impNeedTrackLinks);

        updateColumn(pid,"impTrackLinks",impNeedTrackLinks);
    }

    /**
     * Returns the expireTime column, which is held as showTime. With no matching row it returns
     * whatever showTime an empty entry holds, because findByPid never returns null.
     */
    public long getExpireTime(String pid)
    {
        long result = 0;
        OfflineAdData offlineAdData = findByPid(pid);

        if (offlineAdData != null)
        {
            result = offlineAdData.getShowTime();
        }

        return result;
    }

    /**
     * Does nothing without a network connection. Otherwise it reads the stored count from
     * adFormat, which holds clickCallbackTimes, and queues another task through updateColumn to
     * write that count plus one; for example, a stored 2 becomes 3.
     */
    public void increaseClickCallbackTimes(final String pid)
    {
        BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {

                if(!ConnectionChecker.isNetworkConnected(context))
                {
                    return;
                }

                Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",increaseClickNeedTrackTimes thread:" + Thread.currentThread());

                OfflineAdData offlineAdData = findByPid(pid);

                if (offlineAdData != null)
                {
                    int clickCallbackTimes = offlineAdData.getAdFormat();
                    clickCallbackTimes++;

                    updateColumn(pid, "clickCallbackTimes", clickCallbackTimes);
                }
            }
        });

    }

    /**
     * Works like increaseClickCallbackTimes but reads the count from width, which holds
     * impCallbackTimes; for example, 0 becomes 1, and nothing changes while offline.
     */
    public void increaseImpCallbackTimes(final String pid)
    {
        BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {

                if(!ConnectionChecker.isNetworkConnected(context))
                {
                    return;
                }

                Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",increaseImpNeedTrackTimes thread:" + Thread.currentThread());

                OfflineAdData offlineAdData = findByPid(pid);

                if (offlineAdData != null)
                {
                    int impCallbackTimes = offlineAdData.getWidth();
                    impCallbackTimes++;

                    updateColumn(pid, "impCallbackTimes", impCallbackTimes);
                }
            }
        });

    }

    /**
     * Reads every row in query order into new entries. On an error it returns the rows read before
     * the failure, possibly none.
     */
    public List<OfflineAdEntry> findAllOfflineData()
    {
        Logger2.log("[OfflineDatabaseManager] findAllOfflineData thread:" + Thread.currentThread());

        List<OfflineAdEntry> dataList = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = null;

        try
        {
            db = openReadableDatabase();

            String[] columns = new String[]{"pid",
                    "requestAdWidth",
                    "requestAdHeight",
                    "dataType",
                    "adDataCachedPath",
                    "updateTime",
                    "expireTime",
                    "sourceOnlineUrls",
                    "sourceCachedPaths",
                    "isSourceCached",
                    "impNoticeLink",
                    "impTrackLinks",
                    "impCallbackTimes",
                    "clickTrackLinks",
                    "clickCallbackTimes"
            };

            synchronized (lock)
            {
                cursor = db.query(getTableName(), columns, null, null, null, null, null);
            }

            while (cursor.moveToNext())
            {
                OfflineAdEntry offlineAdEntry = new OfflineAdEntry();

                readEntry(offlineAdEntry, cursor);

                dataList.add(offlineAdEntry);
            }

        } catch (Exception exception)
        {
            exception.printStackTrace();
        } finally
        {
            closeCursor(db, cursor);
        }

        return dataList;
    }

    //获取对应pid的offlineAd实体类：
    //1若不存在，直接返回false并打点记录；
    //2若存在：
    //2.1若过期，直接返回false并打点记录；
    //2.2若未过期，判断文件：
    //2.2.1若文件不存在，返回false并打点记录；
    //2.2.2若文件存在，返回true.
    public boolean isOfflineCacheAvailable(String pid)
    {
        Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",isOfflineCacheAvailable thread:" + Thread.currentThread());

        OfflineAdEntry offlineAdEntry = findByPid(pid);

        boolean needTrackNoAvailableReason = false;
        boolean isAvailable = false;
        String reason = "";

        // findByPid returns an entry with a null pid when nothing matches, so the empty-pid test
        // is what detects a missing row.
        if (offlineAdEntry == null || TextUtils.isEmpty(offlineAdEntry.getPid()))
        {
            reason = "no entry";
            needTrackNoAvailableReason = true;
        } else
        {
            Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",isOfflineCacheAvailable offlineAdEntry is not null");

            if (offlineAdEntry.isExpired())
            {
                reason = "expire";
                needTrackNoAvailableReason = true;
            } else
            {
                Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",isOfflineCacheAvailable is not expire");
                // adId holds the adDataCachedPath column, and htmlContent holds the
                // comma-separated sourceCachedPaths.
                String htmlPath = offlineAdEntry.getAdId();
                String fileUrl = offlineAdEntry.getHtmlContent();

                // Both checks run before any decision so that both results reach the log. When
                // both fail, the html reason is the one reported.
                boolean htmlAvailable = isHtmlAvailable(htmlPath);
                boolean fileAvailable = areFilesAvailable(fileUrl);

                Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",isOfflineCacheAvailable isHtmlAvailable:" + htmlAvailable + ",isFileAvailable:" + fileAvailable);

                if (!htmlAvailable)
                {
                    needTrackNoAvailableReason = true;
                    reason = "html not available";
                } else if (!fileAvailable)
                {
                    needTrackNoAvailableReason = true;
                    reason = "file not found";
                }

                isAvailable = !needTrackNoAvailableReason;
            }
        }

        // Only the first failing reason, in the order no entry, expire, html, file, is sent to
        // FirebaseLog.
        if (needTrackNoAvailableReason)
        {
            FirebaseLog.getInstance().trackOfflineNoAvailableReason(pid, reason);
        }

        return isAvailable;
    }

    /**
     * Every comma-separated path must exist in FileCacheStorage, and the loop stops at the first
     * missing one. String.split drops trailing empty parts, so "a,b," checks only a and b, while
     * "," yields no parts and returns false.
     */
    public final boolean areFilesAvailable(String fileUrl)
    {
        if (!TextUtils.isEmpty(fileUrl))
        {
            String[] urls = fileUrl.split(",");

            if (urls.length > 0)
            {
                for (String url : urls)
                {
                    boolean available = FileCacheStorage.getInstance(context).fileExists(url);
                    Logger2.log("[OfflineDatabaseManager] isCachedFileAvailable available:" + available + ",path:" + url);

                    if (!available)
                    {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * A null or empty path counts as unavailable without asking storage.
     */
    public final boolean isHtmlAvailable(String fileUrl)
    {
        if (!TextUtils.isEmpty(fileUrl))
        {
            FileCacheStorage fileCacheStorage = FileCacheStorage.getInstance(context);
            return fileCacheStorage.fileExists(fileUrl);
        }

        return false;
    }

    /**
     * An empty pid is ignored. Otherwise clickCallbackTimes is set to 0 asynchronously, with the
     * boxed 0 taking the Integer branch of updateColumn.
     */
    public void resetClickNeedTrackTimes(String pid)
    {
        if(TextUtils.isEmpty(pid))
        {
            return;
        }
        Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",resetClickNeedTrackTimes");

        updateColumn(pid, "clickCallbackTimes", 0);
    }

    /**
     * Same as resetClickNeedTrackTimes, but for the impCallbackTimes column.
     */
    public void resetImpNeedTrackTimes(String pid)
    {
        if(TextUtils.isEmpty(pid))
        {
            return;
        }
        Logger2.log("[OfflineDatabaseManager] work for pid:" + pid + ",resetImpNeedTrackTimes");

        updateColumn(pid,"impCallbackTimes",0);
    }

}
