/*
 * A push notification with only a title and a body, compared by value. Both fields may be null:
 * equals treats two nulls as equal, and hashCode counts a null as 0 and combines the two as 31 *
 * hash(title) + hash(body), so a null title with body "a" hashes to 97. getTitle and getBody
 * return the fields unchanged.
 */
package app.notification;

import java.util.Objects;

public final class DefaultNotification extends PushNotification {
    public final String title;
    public final String body;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DefaultNotification) {
                DefaultNotification other = (DefaultNotification) o;
                if (Objects.equals(title, other.title) && Objects.equals(body, other.body)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        int result = (title != null ? title.hashCode() : 0) * 31;
        String body = this.body;
        return result + (body != null ? body.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DefaultNotification(title=" + title + ", body=" + body + ")";
    }

    public DefaultNotification(String title, String body) {
        super();
        this.title = title;
        this.body = body;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBody() {
        return body;
    }
}
