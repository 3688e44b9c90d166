package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase Cloud Messaging (not served by any registry here): a received message,
 * read from the extras of the intent that delivered it. Its notification part is the
 * gcm.notification.title and gcm.notification.body extras; without either it has none.
 */
public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public Notification getNotification() {
        if (!data.containsKey("gcm.notification.title") && !data.containsKey("gcm.notification.body")) {
            return null;
        }
        return new Notification(data.getString("gcm.notification.title"), data.getString("gcm.notification.body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
