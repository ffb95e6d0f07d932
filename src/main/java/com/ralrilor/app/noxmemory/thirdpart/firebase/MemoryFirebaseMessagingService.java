/*
 * Shows a local notification for each incoming push message that has a notification payload,
 * posting the work to the main thread. Tapping the notification broadcasts to NotificationReceiver
 * with type TYPE_FIREBASE. If the message data had a numeric "firebase_launch_type", it is
 * forwarded as "launch_type", together with any "firebase_data", and the receiver uses it as the
 * launch code. The current time serves as both the request code and the notification id, so
 * successive notifications neither replace each other nor share extras.
 */
package com.ralrilor.app.noxmemory.thirdpart.firebase;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralrilor.app.noxmemory.receiver.NotificationReceiver;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.NotifyCompat;

public class MemoryFirebaseMessagingService extends FirebaseMessagingService {

    public static void sendNotify(String text, int type, Intent intent) {
        // Points the notification sound at the bell_0 raw resource in this app's own package.
        Uri uri = Uri.parse("android.resource://" + MApp.getApplication().getPackageName() + "/raw/bell_0");
        Intent intnetNotify = new Intent(Utils.getApp(), NotificationReceiver.class);
        intnetNotify.putExtra("type", type);
        // If the launch type is not a number, parsing throws, so neither "launch_type" nor
        // "firebase_data" is added, and the receiver falls back to launch code 0.
        if (intent != null && intent.hasExtra("firebase_launch_type")) {
            String fromTypeStr = intent.getStringExtra("firebase_launch_type");
            try {
                int fromType = Integer.valueOf(fromTypeStr);
                intnetNotify.putExtra("launch_type", fromType);
                if (intent.hasExtra("firebase_data")) {
                    intnetNotify.putExtra("firebase_data", intent.getStringExtra("firebase_data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Intents that differ only in extras count as equal, so a fixed request code with
        // FLAG_UPDATE_CURRENT would overwrite earlier notifications' extras; a time-based code
        // keeps them apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(),
                (int) System.currentTimeMillis(),
                intnetNotify,
                PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = NotifyCompat.getCustomSoundBuilder("0763d5ca041a4cafa102bb24cfa519b9");
        Notification notification;
        // Text of up to 15 characters, or null, is set as plain content text; for example, a
        // 40-character body goes through BigTextStyle, so it shows in full when expanded.
        if (text == null || text.length() <= 15) {
            notification = builder.setContentText(text).setContentIntent(pendingIntent).
                    setSound(uri).build();
        } else {
            notification = builder.setStyle(new NotificationCompat.BigTextStyle().
                    bigText(text)).
                    setContentIntent(pendingIntent).
                    setSound(uri).build();
        }

        // The built notification becomes the builder's public version, and the same builder is
        // then handed to NotifyCompat.notify.
        builder.setPublicVersion(notification);
        NotifyCompat.notify((int) System.currentTimeMillis(),
                builder);
    }

    @Override
    public void onMessageReceived(@NonNull final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The intent is made before posting, so the Runnable forwards the message's data extras.
        final Intent intent = remoteMessage.toIntent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Data-only messages have no notification part and show nothing.
                if (remoteMessage != null && remoteMessage.getNotification() != null) {
                    sendNotify(remoteMessage.getNotification().getBody(),
                            NotificationReceiver.TYPE_FIREBASE,
                            intent);
                }
            }
        });
    }
}
