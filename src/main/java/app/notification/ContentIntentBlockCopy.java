/*
 * Behaves exactly like ContentIntentBlock. It is a two-argument lambda that ignores its first
 * builder, puts the captured PendingIntent on the second as content intent, and returns it.
 */
package app.notification;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContentIntentBlockCopy extends Lambda<NotificationCompat.Builder>
        implements Function2<NotificationCompat.Builder, NotificationCompat.Builder, NotificationCompat.Builder> {
    public final PendingIntent pendingIntent;

    @Override
    public NotificationCompat.Builder invoke(NotificationCompat.Builder receiver, NotificationCompat.Builder builder) {
        return builder.setContentIntent(pendingIntent);
    }

    public ContentIntentBlockCopy(PendingIntent pendingIntent) {
        super(2);
        this.pendingIntent = pendingIntent;
    }
}
