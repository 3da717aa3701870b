/*
 * A two-argument Kotlin lambda for building notifications. It ignores its first builder, sets the
 * captured PendingIntent as the content intent on the second, and returns that builder so calls
 * can chain.
 */
package app.notification;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContentIntentBlock extends Lambda<NotificationCompat.Builder>
        implements Function2<NotificationCompat.Builder, NotificationCompat.Builder, NotificationCompat.Builder> {
    public final PendingIntent pendingIntent;

    @Override
    public NotificationCompat.Builder invoke(NotificationCompat.Builder receiver, NotificationCompat.Builder builder) {
        return builder.setContentIntent(pendingIntent);
    }

    public ContentIntentBlock(PendingIntent pendingIntent) {
        super(2);
        this.pendingIntent = pendingIntent;
    }
}
