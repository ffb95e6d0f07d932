/*
 * Drives a received push through to the screen its tap opens. A RemoteMessage built from a Bundle
 * goes to MemoryFirebaseMessagingService.onMessageReceived, and the main looper is idled. The
 * posted notification is then read back from the shadow NotificationManager. Its content
 * PendingIntent's saved intent goes straight to NotificationReceiver.onReceive, and the next
 * started activity shows where the tap lands: HomeTabActivity while a screen is open,
 * SplashActivity when none is, each carrying launch code 6 and the data string.
 */
package com.ralrilor.app.noxmemory.thirdpart.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.receiver.NotificationReceiver;
import com.ralrilor.app.noxmemory.ui.home.DateCalculatorActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message becomes a local notification whose tap opens the home screen with the push's launch code. */
@RunWith(RobolectricTestRunner.class)
public class MemoryFirebaseMessagingServiceTest {
    @Rule
    public Screens screens = new Screens();


    @Test
    public void aPushIsShownAndItsTapCarriesTheLaunchCodeAndData() {
        Context app = RuntimeEnvironment.getApplication();
        // An open screen is what sends the tap straight to HomeTabActivity; the last test leaves
        // this out and lands on SplashActivity instead.
        screens.open(DateCalculatorActivity.class);
        Bundle data = new Bundle();
        // The gcm.n keys are where RemoteMessage reads its notification part from;
        // firebase_launch_type and firebase_data come back below as LAUNCH_CODE 6 and the first
        // LAUNCH_ARGS entry.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "New themes");
        data.putString("firebase_launch_type", "6");
        data.putString("firebase_data", "spring");
        new MemoryFirebaseMessagingService().onMessageReceived(new RemoteMessage(data));
        // Work the service posted to the main looper has to run before the notification manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New themes", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent is what the PendingIntent would deliver; its type extra is how
        // NotificationReceiver tells a push tap apart.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.TYPE_FIREBASE, tap.getIntExtra("type", -1));
        // Activities started earlier are dropped from the queue, so the next read returns the one
        // the receiver starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        new NotificationReceiver().onReceive(app, tap);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(6, opened.getIntExtra(HomeTabActivity.LAUNCH_CODE, -1));
        // LAUNCH_ARGS is a serialized Object array whose first element is the firebase_data value.
        assertEquals("spring", ((Object[]) opened.getSerializableExtra(HomeTabActivity.LAUNCH_ARGS))[0]);
    }

    @Test
    public void aPushWithATitleButNoBodyIsShown() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New themes");
        // A title without a body is still enough for one notification.
        new MemoryFirebaseMessagingService().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void aPushTappedWhileNoScreenIsOpenGoesThroughTheSplashWithItsLaunchCodeAndData() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "New themes");
        data.putString("firebase_launch_type", "6");
        data.putString("firebase_data", "spring");
        new MemoryFirebaseMessagingService().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        new NotificationReceiver().onReceive(app, shadowOf(shown.contentIntent).getSavedIntent());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(6, opened.getIntExtra(HomeTabActivity.LAUNCH_CODE, -1));
        assertEquals("spring", ((Object[]) opened.getSerializableExtra(HomeTabActivity.LAUNCH_ARGS))[0]);
    }
}
