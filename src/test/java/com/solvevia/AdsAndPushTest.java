/*
 * Robolectric tests of ads and push messages. They expect the banner container to hide once the
 * clock runs without an ad, and the interstitial never to load. They also expect a message with a
 * notification part to be posted on a channel named after the app, while a data-only message posts
 * nothing.
 */
package com.solvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvevia.activities.HowToUseActivity;
import com.solvevia.adhelper.AdHelper;
import com.solvevia.adhelper.InterstitialAdsHelper;
import com.solvevia.firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPushTest {

    @Test
    public void bannerContainerStaysAsLaidOutUntilNoAdIsSaidThenGoesGone() {
        Activity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        // 100 ms of clock is enough for the laid-out banner container to be gone and for no
        // interstitial to be held.
        AppDriver.run(100);
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        assertNull(InterstitialAdsHelper.getInstance().googleInterstitialAd);

        // A fresh container shows the banner flow directly: it is visible with one child right
        // after the call and hidden once the clock runs.
        LinearLayout container = new LinearLayout(activity);
        AdHelper.loadAdsBanner(activity, container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        AppDriver.run(100);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aPushMessageBecomesANotificationOnTheAppNameChannelAndADataOnlyOneNone() {
        // The gcm.notification extras are how the intent carries a notification part; their title
        // and body are expected back as the notification's title and text.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "New covers")
                .putExtra("gcm.notification.body", "Ten gold frames are in.");
        // startCommand delivers the intent to the service as a messaging event.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1).get();

        NotificationManager manager = service.getSystemService(NotificationManager.class);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("New covers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten gold frames are in.", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel id is expected to equal the app_name string.
        assertEquals(service.getString(R.string.app_name), notification.getChannelId());

        // A data-only message has no notification part: the service goes on and posts none.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("covers", "10")).create().startCommand(0, 2);
        // The count stays at 1, so the data-only message added nothing.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
