/*
 * Lets CacheTable.insert turn any row object into column values.
 */
package com.talvirio.sdk.ads.web.offlinecache;

import android.content.ContentValues;

public interface ContentValuesSource
{
    ContentValues toContentValues();
}
