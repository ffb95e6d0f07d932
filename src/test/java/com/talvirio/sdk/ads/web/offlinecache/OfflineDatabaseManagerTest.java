/*
 * Tests the offline ad store. Each test resets the singleton and initialises it with the
 * application context. Small files are written to the cache directory, an ad for a placement id is
 * stored, and the stored row is read back. The tests expect an ad to be available only while its
 * expire time lies ahead and every file it lists exists; deleting the row ends availability.
 * Writes happen on a background thread, so the helpers poll until the row appears.
 */
package com.talvirio.sdk.ads.web.offlinecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talvirio.sdk.ads.offline.OfflineVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineDatabaseManagerTest {
    private OfflineDatabaseManager db;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Dropping the static instance gives each test a freshly initialised manager.
        OfflineDatabaseManager.instance = null;
        db = OfflineDatabaseManager.getInstance();
        db.init(context);
    }

    /**
     * Creates or overwrites a file in the cache directory with fixed content and returns its
     * absolute path. Several paths are joined with commas where an ad lists more than one file.
     */
    private String file(String name) throws IOException {
        File f = new File(context.getCacheDir(), name);
        try (FileWriter w = new FileWriter(f)) {
            w.write("<html>ad</html>");
        }
        return f.getAbsolutePath();
    }

    /**
     * The ad has play count 1 and a fixed tracking URL. The given time goes in as the show time,
     * which the tests then read back as both show time and expire time.
     */
    private OfflineVideoAd ad(long expireTime, String html, String files) {
        OfflineVideoAd ad = new OfflineVideoAd();
        ad.setPlayCount(1);
        ad.setShowTime(expireTime);
        ad.setAdId(html);
        ad.setHtmlContent(files);
        ad.setTrackingUrl("http://127.0.0.1/imp");
        return ad;
    }

    /** updateOfflineData writes on a background thread; the row is read back once it is there. */
    private OfflineAdEntry store(String pid, OfflineVideoAd ad) throws InterruptedException {
        // The write is not done when this call returns, so the row is polled for, up to 100 times
        // at 50 ms.
        db.updateOfflineData(pid, ad);
        for (int i = 0; i < 100; i++) {
            OfflineAdEntry entry = db.findByPid(pid);
            // findByPid must return an entry even before the row exists, as getPid is called on it
            // unchecked; a matching pid means the write has landed.
            if (pid.equals(entry.getPid())) {
                return entry;
            }
            Thread.sleep(50);
        }
        // Fails after about 5 s without the row.
        throw new AssertionError("row not written");
    }

    @Test
    public void storedUnexpiredAdWithItsFilesIsAvailableUntilDeleted() throws Exception {
        long expire = System.currentTimeMillis() + 60_000;
        OfflineAdEntry entry = store("p1", ad(expire, file("p1.html"), file("p1.png") + "," + file("p1.mp4")));

        assertEquals(expire, entry.getShowTime());
        assertEquals(1, entry.getAdType());
        assertEquals("http://127.0.0.1/imp", entry.getImpUrl());
        assertEquals(expire, db.getExpireTime("p1"));
        assertTrue(db.isOfflineCacheAvailable("p1"));

        // deleteByPid returns the number of rows removed: one row for this placement.
        assertEquals(1, db.deleteByPid("p1"));
        assertFalse(db.isOfflineCacheAvailable("p1"));
        // A placement with no row reports 0 as its expire time.
        assertEquals(0, db.getExpireTime("p1"));
    }

    @Test
    public void aSecondUpdateReplacesTheStoredAd() throws Exception {
        long expire = System.currentTimeMillis() + 60_000;
        store("p4", ad(expire, file("p4.html"), file("p4.png")));
        // The pid already matches after the first store, so this update cannot use store. The loop
        // polls until the expire time changes instead.
        db.updateOfflineData("p4", ad(expire + 1, file("p4.html"), file("p4.png")));
        for (int i = 0; i < 100 && db.getExpireTime("p4") != expire + 1; i++) {
            Thread.sleep(50);
        }

        assertEquals(expire + 1, db.getExpireTime("p4"));
        // Exactly one row is deleted, so the second update replaced the first rather than adding
        // another.
        assertEquals(1, db.deleteByPid("p4"));
    }

    @Test
    public void expiredAdIsNotAvailableThoughItsFilesExist() throws Exception {
        // Expire time 1 ms in the past, so the entry is expired although both files were just
        // written.
        OfflineAdEntry entry = store("p2", ad(System.currentTimeMillis() - 1, file("p2.html"), file("p2.png")));

        assertTrue(entry.isExpired());
        assertFalse(db.isOfflineCacheAvailable("p2"));
    }

    @Test
    public void adMissingOneOfItsSourceFilesIsNotAvailable() throws Exception {
        // The path lies in the cache directory but is never written, so one of the listed files is
        // absent.
        String missing = new File(context.getCacheDir(), "gone.png").getAbsolutePath();
        store("p3", ad(System.currentTimeMillis() + 60_000, file("p3.html"), file("p3.png") + "," + missing));

        assertFalse(db.isOfflineCacheAvailable("p3"));
    }
}
