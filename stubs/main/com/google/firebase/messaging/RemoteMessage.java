// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here); data map and notification title/body.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One push message: a string data map and an optional notification part. */
public final class RemoteMessage {

    /** The notification part of a push: title and body, either may be null. */
    public static final class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Notification(title=" + title + ", body=" + body + ")";
        }
    }

    private final Map<String, String> data;
    private final Notification notification;

    /** data may be null (taken as empty); notification may be null for a data-only message. */
    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(data));
        this.notification = notification;
    }

    /** The data entries, never null. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    @Override
    public String toString() {
        return "RemoteMessage(data=" + data + ", notification=" + notification + ")";
    }
}
