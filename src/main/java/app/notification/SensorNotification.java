/*
 * A push notification tied to one sensor, carrying its id beside the title and body. Equality
 * needs all three fields equal, nulls included. getTitle and getBody expose only title and body,
 * so the id is read from the public field.
 */
package app.notification;

import java.util.Objects;

public final class SensorNotification extends PushNotification {
    public final String title;
    public final String body;
    public final String sensorId;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SensorNotification) {
                SensorNotification other = (SensorNotification) o;
                if (Objects.equals(title, other.title) && Objects.equals(body, other.body)
                        && Objects.equals(sensorId, other.sensorId)) {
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
        // Folds the fields left to right as (31 * hash(title) + hash(body)) * 31 + hash(sensorId),
        // with null counting as 0; with only sensorId "a" set, the result is 97.
        int result1 = (result + (body != null ? body.hashCode() : 0)) * 31;
        String sensorId = this.sensorId;
        return result1 + (sensorId != null ? sensorId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SensorNotification(title=" + title + ", body=" + body + ", sensorId=" + sensorId + ")";
    }

    public SensorNotification(String title, String body, String sensorId) {
        super();
        this.title = title;
        this.body = body;
        this.sensorId = sensorId;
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
