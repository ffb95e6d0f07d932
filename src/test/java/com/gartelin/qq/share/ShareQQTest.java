/*
 * Sends shares through EasyShare to an installed package named Tencent.QQ_PACKAGE and inspects the
 * extras of the intent the proxy starts for a result. One test checks that a ShareQQ webpage share
 * maps title, text, target and image URL into the bundle keys; the other checks that ShareQZone
 * sends only the fields set plus an image list. Both check the qq_share_channel value that
 * BaseShare stamps.
 */
package com.gartelin.qq.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.proxy.ProxyActivity;
import com.gartelin.sharebase.share.ShareMedia;
import com.gartelin.sharebase.share.ShareType;
import com.gartelin.sharebase.share.sharecell.ImageCell;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareQQTest {

    Bundle shareThroughQQ(BaseShareFactory share) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EasyShare.init(app);
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(qq);
        EasyShare.share(share.create(), null);
        android.content.Intent proxyIntent = null;
        // Polls up to 500 rounds of 10 ms with the main looper idled, since share may post its
        // start there; if nothing starts, proxyIntent stays null and building the proxy fails.
        for (int i = 0; i < 500 && (proxyIntent = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, proxyIntent).setup().get();
        return shadowOf(proxy).getNextStartedActivityForResult().intent.getExtras();
    }

    interface BaseShareFactory {
        /**
         * Lets each test build its share inside the helper, after EasyShare has been initialised.
         */
        unnamed.BaseShare create();
    }

    @Test
    public void webpageShareSendsTheLinkToQQ() throws Exception {
        Bundle sent = shareThroughQQ(() -> new ShareQQ(new ShareMedia().setShareType(ShareType.TYPE_WEBPAGE)
                .title("Birthday").text("3 days left").targetUrl("https://share.example/e/1")
                .imageObject(ImageCell.withUrl("https://share.example/i.png"))));
        assertEquals(1, sent.getInt("req_type"));
        assertEquals("Birthday", sent.getString("title"));
        assertEquals("3 days left", sent.getString("summary"));
        assertEquals("https://share.example/e/1", sent.getString("targetUrl"));
        assertEquals("https://share.example/i.png", sent.getString("imageUrl"));
        // ShareQQ.TYPE here shows the channel stamp reached the extras.
        assertEquals(ShareQQ.TYPE, sent.getInt("qq_share_channel"));
    }

    @Test
    public void qzoneShareSendsOnlyTheGivenFieldsAndAnImageList() throws Exception {
        Bundle sent = shareThroughQQ(() -> new ShareQZone(new ShareMedia().setShareType(ShareType.TYPE_TEXT_WITH_IMAGE)
                .title("Birthday").setImageList(new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg")))));
        assertEquals(1, sent.getInt("req_type"));
        assertEquals(ShareQZone.TYPE, sent.getInt("qq_share_channel"));
        // No text was set, so summary is absent rather than empty, and imageUrl holds a string
        // list instead of one string.
        assertEquals(false, sent.containsKey("summary"));
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), sent.getStringArrayList("imageUrl"));
    }
}
