/*
 * Checks that LruProgressManager keeps a playback position both in its static memory cache and in
 * the store behind dbHelper. A value therefore survives evictAll, and a saved 0 or
 * clearAllSavedProgress reads back as 0. Stored writes are awaited through awaitStored before each
 * check that depends on them.
 */
package com.ralrilor.common.videoplayer.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LruProgressManagerTest {
    private static final String URL = "https://example.invalid/v/1.mp4";

    @After
    public void tearDown() {
        // memoryCache is static and would outlive this test; nulling the helper singleton makes
        // the next test build a fresh one.
        LruProgressManager.memoryCache.evictAll();
        ProgressOpenHelper.instance = null;
    }

    /**
     * Polls the stored value every 20 ms for up to 100 tries, about two seconds, and returns the
     * last value read, so a timeout shows up in the caller's assertEquals.
     */
    private static long awaitStored(LruProgressManager manager, long expected) throws InterruptedException {
        long stored = -1;
        for (int i = 0; i < 100 && stored != expected; i++) {
            Thread.sleep(20);
            stored = manager.dbHelper.getSavedProgress(URL);
        }
        return stored;
    }

    @Test
    public void positionOutlivesTheMemoryCacheAndZeroClearsIt() throws InterruptedException {
        LruProgressManager manager = new LruProgressManager();
        manager.saveProgress(URL, 42000);
        assertEquals(42000, manager.getSavedProgress(URL));

        assertEquals(42000, awaitStored(manager, 42000));
        // With the memory entry gone, the 42000 read next can only come from the helper's store.
        LruProgressManager.memoryCache.evictAll();
        assertEquals(42000, manager.getSavedProgress(URL));

        // Saving 0 must overwrite the stored value rather than leave the old 42000 behind.
        manager.saveProgress(URL, 0);
        assertEquals(0, awaitStored(manager, 0));
        assertEquals(0, manager.getSavedProgress(URL));

        manager.saveProgress(URL, 42000);
        assertEquals(42000, awaitStored(manager, 42000));
        manager.clearAllSavedProgress();
        assertEquals(0, manager.getSavedProgress(URL));
    }
}
