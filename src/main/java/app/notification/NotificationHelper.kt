package app.notification

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.syrivia.R
import com.syrivia.ui.main.MainActivity

/**
 * Posts a push as a notification. Tapping it opens MainActivity; for a sensor's push the intent
 * carries the sensor id and the air-quality warning flag, so the app opens that sensor's details
 * with the warning.
 */
object NotificationHelper {
    const val CHANNEL_ID = "air_quality"

    /** Extras of the content intent: the sensor-details arguments of the navigation graph. */
    const val EXTRA_SENSOR_ID = "sensorId"
    const val EXTRA_SHOW_AIR_QUALITY_WARNING = "showAirQualityWarning"

    /** Notification id of the pushes that name no sensor (each new one replaces the last). */
    private const val DEFAULT_NOTIFICATION_ID = 0

    @JvmStatic
    fun create(context: Context, notification: PushNotification) {
        val manager = NotificationManagerCompat.from(context)
        // Channels exist only from Android O. Creating one again on every push does not reset an
        // existing channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.notification_channel_name),
                    android.app.NotificationManager.IMPORTANCE_HIGH
                )
            )
        }

        // Only a SensorNotification names a sensor. Any other push gets no extras and shares id 0.
        val sensorId = (notification as? SensorNotification)?.sensorId
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (sensorId != null) {
            intent.putExtra(EXTRA_SENSOR_ID, sensorId)
            intent.putExtra(EXTRA_SHOW_AIR_QUALITY_WARNING, true)
        }
        // One notification (and one pending intent) per sensor: a newer push about the same
        // sensor replaces the older one, pushes about other sensors stay.
        val id = sensorId?.hashCode() ?: DEFAULT_NOTIFICATION_ID
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // FLAG_IMMUTABLE exists from API 23. Android 12 and later require a mutability flag, and
        // getActivity throws without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        // The request code is the notification id. FLAG_UPDATE_CURRENT refreshes the extras of the
        // same sensor's intent and leaves other sensors' intents alone.
        val pendingIntent = PendingIntent.getActivity(context, id, intent, flags)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
        ContentIntentBlock(pendingIntent).invoke(builder, builder)
        manager.notify(id, builder.build())
    }
}
