/*
 * Maps banner function codes to the screens they open. `click` builds a banner with the given code
 * and link, passes it to `BannerClickHelper.executeClick` and returns the next started intent, or
 * null when none was started. The test covers four known codes, an empty code and an unknown one.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.ui.home.appwidget.WidgetLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A banner's function code opens its screen; an empty or unknown code opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class BannerClickHelperTest {

    static Intent click(Activity activity, String code, String link) {
        DiscoverDataResponse.BannerListBean banner = new DiscoverDataResponse.BannerListBean();
        banner.imgFunction = code;
        banner.linkUrl = link;
        BannerClickHelper.executeClick(activity, banner);
        // Each call pops one started intent, so results from earlier clicks do not leak into later
        // checks.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void codesOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent web = click(activity, "0", "https://example.org/news");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Code "0" starts the web view and passes the banner's link under `WebViewActivity.URL`.
        assertEquals("https://example.org/news", web.getStringExtra(WebViewActivity.URL));
        assertEquals(WidgetLibraryActivity.class.getName(), click(activity, "4", null).getComponent().getClassName());
        assertEquals(DrinkWaterRemindActivity.class.getName(), click(activity, "11", null).getComponent().getClassName());
        assertEquals(PunctualTimeActivity.class.getName(), click(activity, "3", null).getComponent().getClassName());
        // Both the empty code and "13" start nothing.
        assertNull(click(activity, "", null));
        assertNull(click(activity, "13", null));
    }
}
