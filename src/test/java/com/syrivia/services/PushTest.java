/*
 * Drives FirebasePushMessagingService directly, built through Robolectric, and checks two paths. A
 * received message becomes a posted notification whose tap intent opens MainActivity, landing on
 * that sensor's details with the warning when the message names a sensor. A new push token is sent
 * to the backend's /rest/firebase path only while the saved notifications setting is enabled. The
 * AppTestSupport rule gives each test a fresh database and backend.
 */
package com.syrivia.services;

import static com.syrivia.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavBackStackEntry;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.syrivia.R;
import com.syrivia.AppTestSupport;
import com.syrivia.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;

/** Pushes delivered to the service become notifications; new push tokens reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String SENSOR = "C0FFEE000001";

    /**
     * The rule also ends any app started with start(), so the tap in the first test leaves nothing
     * running for the next one.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void sensorPushOpensThatSensorWithTheWarning() throws Exception {
        // The sensor is saved in the app and attached to this device on the backend, so the
        // details screen opened later can ask for its readings with the returned token.
        String token = registeredWithSensors("push-phone", new String[]{SENSOR, "Living room"});
        FirebasePushMessagingService service =
                Robolectric.buildService(FirebasePushMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("sensorId", SENSOR),
                new RemoteMessage.Notification("Air quality", "PM2.5 is high in the living room")));
        // A message with a title but no body is expected to post nothing, since only one
        // notification is counted below.
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("Title only", null)));

        ShadowNotificationManager notifications = shadowOf(notificationManager());
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Air quality", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("PM2.5 is high in the living room",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Robolectric keeps the intent the PendingIntent was built from, so the tap can be
        // replayed by starting the activity with it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Tapping it: the app starts on that sensor's details, with the air-quality warning.
        MainActivity activity = start(intent);
        // The warning is a dialog fragment tagged InfoBottomDialog under the shown fragment, so it
        // appears only once navigation has reached the details screen.
        waitUntil("warning", () -> dialog(activity, "InfoBottomDialog") != null);
        NavBackStackEntry entry = nav(activity).getCurrentBackStackEntry();
        assertEquals(R.id.sensorDetailsFragment, entry.getDestination().getId());
        Bundle args = entry.getArguments();
        assertEquals(SENSOR, args.getString("sensorId"));
        assertTrue(args.getBoolean("showAirQualityWarning"));
        // Matching both sensor and token ties the request to the registered device's details
        // screen, not to some other call.
        waitUntil("sensor's readings asked", () -> server().requests().stream()
                .anyMatch(r -> SENSOR.equals(r.sensor()) && token.equals(r.token())));
    }

    @Test
    public void pushWithoutSensorOpensTheAppPlainly() {
        FirebasePushMessagingService service =
                Robolectric.buildService(FirebasePushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("News", "Hello")));

        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, posted.size());
        Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("sensorId"));
        assertFalse(intent.getBooleanExtra("showAirQualityWarning", false));
    }

    @Test
    public void newTokenGoesToTheBackendOnlyWhileNotificationsAreEnabled() throws Exception {
        // Row 1 is the one savedPush reads, and INSERT OR REPLACE sets it whether or not the app
        // already wrote that row.
        db().getOpenHelper().getWritableDatabase()
                .execSQL("INSERT OR REPLACE INTO notifications_settings (id, enabled) VALUES (1, 0)");
        FirebasePushMessagingService service =
                Robolectric.buildService(FirebasePushMessagingService.class).create().get();

        service.onNewToken("push-token-1");
        // Nothing should happen here, so there is no condition to wait on; the looper is run for
        // 1.5 s to give a wrongly sent token time to reach the backend before the zero count is
        // checked.
        long end = System.currentTimeMillis() + 1_500;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(0, requests("/rest/firebase"));

        db().getOpenHelper().getWritableDatabase()
                .execSQL("INSERT OR REPLACE INTO notifications_settings (id, enabled) VALUES (1, 1)");
        service.onNewToken("push-token-2");
        // Waits on the token the backend stored under the device token, since the request count
        // alone could be read before the send completes.
        waitUntil("new push token sent", () -> "push-token-2".equals(server().pushToken(deviceToken())));
        // One request in total shows the first token, given while disabled, was not sent late
        // either.
        assertEquals(1, requests("/rest/firebase"));
        assertTrue(server().pushEnabled(deviceToken()));
    }

    private static NotificationManager notificationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /**
     * Returns null when no device token is saved in the preferences.
     */
    private static String deviceToken() {
        return prefs().getString("DEVICE_TOKEN_KEY", null);
    }
}
