/*
 * Receives FCM messages and posts each one as a system notification on a channel named after the
 * app. On Android O and later the channel is created for every message; older versions rely on the
 * builder's priority instead.
 */
package com.solvevia.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvevia.R;

/**
 * Turns every received message that has a notification payload into a high-priority notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public MyFirebaseMessagingService() {

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // For notification messages, FCM calls this only while the app is in the foreground; in
        // the background the system shows them itself.
        sendMyNotification(remoteMessage);
    }

    private void sendMyNotification(RemoteMessage remoteMessage) {
        // Data-only messages have no notification payload and are dropped here without posting
        // anything.
        if (remoteMessage.getNotification() == null) return;

        // Casting the millisecond time to int keeps its low 32 bits and gives each message its own
        // ID. A new post therefore does not replace an earlier one unless both fall in the same
        // millisecond.
        int notificationId = (int) System.currentTimeMillis();

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String channelId = getApplicationContext().getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not change its importance, so
            // repeating this on every message has no effect on importance after the first.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelId);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(getApplicationContext(), channelId).setChannelId(channelId)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(soundUri)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVibrate(new long[0]);
        }

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }


}
