/*
 * Checks that init, with platforms reset to null, reads the four platform names from the manifest;
 * TreeSet sorts the keys so the string does not depend on map order.
 */
package com.gartelin.sharebase;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyShareTest {

    @Test
    public void initReadsThePlatformsFromTheManifest() {
        EasyShare.platforms = null;
        EasyShare.init(RuntimeEnvironment.getApplication());
        assertEquals("[facebook, google, qq, wechat]", new TreeSet<>(EasyShare.getPlatforms().keySet()).toString());
    }
}
