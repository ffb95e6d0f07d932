/*
 * Posts notifications through NotifyManager under Robolectric and inspects what the
 * NotificationManager holds and which badge broadcasts the app sends. Setup creates the remind
 * channel at high importance and empties NotifiCache; post builds each notification with
 * DefaultNotifyBuilder on that channel. Because tests overwrite Build.BRAND through reflection,
 * the real value is saved first and put back after each test.
 */
package com.miralor.lib.notification.nocitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;


import com.miralor.lib.notification.nocitation.builder.BaseNotifyBuilder;
import com.miralor.lib.notification.nocitation.builder.DefaultNotifyBuilder;
import com.miralor.lib.notification.nocitation.channel.DefaultNcBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyManagerTest {
    private Context context;
    private NotificationManager manager;
    private String brand;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        brand = Build.BRAND;
        NotifiCache.NOTIFI_CACHE.clear();
        NotifyManager.getInstance().createNotificationChannel(context,
                new DefaultNcBuilder("remind", "Remind", NotificationManager.IMPORTANCE_HIGH).createNotificationChannel());
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }

    private void post(int id, String text) {
        NotifyManager.getInstance().notify(context, id,
                new BaseNotifyBuilder(new DefaultNotifyBuilder("Title", text).setChannelId("remind")).builder(context));
    }

    private Notification active(int id) {
        // Returns the active notification with this id, or null if it is not posted.
        for (StatusBarNotification sbn : manager.getActiveNotifications()) {
            if (sbn.getId() == id) return sbn.getNotification();
        }
        return null;
    }

    @Test
    public void postsOnItsChannelWithTheBadgeCountingTheActiveOnes() {
        post(1, "first");
        post(2, "second");
        assertEquals("remind", manager.getNotificationChannel("remind").getId());
        assertEquals("remind", active(2).getChannelId());
        assertEquals("second", active(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Each notification's number counts the channel's active ones at posting time: 1 for the
        // first, 2 for the second.
        assertEquals(1, active(1).number);
        assertEquals(2, active(2).number);
        assertEquals(2, NotifyManager.getNotificationNumByChannelId(context, "remind"));

        NotifyManager.getInstance().deleteNotify(context, "remind");
        // Deleting by channel also empties the cache.
        assertTrue(NotifiCache.NOTIFI_CACHE.isEmpty());
    }

    @Test
    public void badgePathPicksThePhoneTypeByManufacturer() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Samsung");
        post(3, "samsung");
        // Broadcasts accumulate, so the one for this post is the last in the list.
        List<Intent> sent = shadowOf().getBroadcastIntents();
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", sent.get(sent.size() - 1).getAction());
        // badge_count is 1 because only id 3 is active.
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "htc");
        post(4, "htc");
        sent = shadowOf().getBroadcastIntents();
        // This brand sends two broadcasts, the set action and then the shortcut update, so they
        // are the last two.
        assertEquals("com.htc.launcher.action.SET_NOTIFICATION", sent.get(sent.size() - 2).getAction());
        assertEquals("com.htc.launcher.action.UPDATE_SHORTCUT", sent.get(sent.size() - 1).getAction());
        // count is 2 because ids 3 and 4 are both active.
        assertEquals(2, sent.get(sent.size() - 1).getIntExtra("count", -1));

        // Xiaomi posts three seconds later, without a broadcast.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
        int before = shadowOf().getBroadcastIntents().size();
        post(5, "xiaomi");
        // Checking before the looper is idled proves the post is delayed rather than immediate.
        assertEquals(null, active(5));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(active(5) != null);
        assertEquals(before, shadowOf().getBroadcastIntents().size());
    }

    private org.robolectric.shadows.ShadowApplication shadowOf() {
        // Shadow of the application, whose getBroadcastIntents lists every broadcast sent so far.
        return org.robolectric.Shadows.shadowOf((android.app.Application) context);
    }
}
