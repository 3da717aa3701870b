/*
 * Base type for push notifications, each exposing a title and body.
 */
package app.notification;

public abstract class PushNotification {
    public abstract String getTitle();

    public abstract String getBody();
}
