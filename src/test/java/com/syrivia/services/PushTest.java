package com.syrivia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.syrivia.R;
import com.syrivia.database.AppDatabase;
import com.syrivia.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.BackendServer;

/** Job 8: pushes delivered to the service become notifications; new push tokens reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String SENSOR = "C0FFEE000001";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, Paths.get("stubs/readings.json"));
        System.setProperty("syrivia.baseUrl", server.baseUrl());
        AppDatabase.INSTANCE = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
        }
        AppDatabase.INSTANCE = null;
    }

    @Test
    public void sensorPushOpensThatSensorWithTheWarning() throws Exception {
        String token = savedSensor("Living room");
        FirebasePushMessagingService service =
                Robolectric.buildService(FirebasePushMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("sensorId", SENSOR),
                new RemoteMessage.Notification("Air quality", "PM2.5 is high in the living room")));
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("Title only", null)));

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Air quality", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("PM2.5 is high in the living room",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Tapping it: the app starts on that sensor's details, with the air-quality warning.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        NavController nav = host.getNavController();
        waitUntil(() -> warningDialog(host) != null);
        NavBackStackEntry entry = nav.getCurrentBackStackEntry();
        assertEquals(R.id.sensorDetailsFragment, entry.getDestination().getId());
        Bundle args = entry.getArguments();
        assertEquals(SENSOR, args.getString("sensorId"));
        assertTrue(args.getBoolean("showAirQualityWarning"));
        waitUntil(() -> server.requests().stream().anyMatch(r -> SENSOR.equals(r.sensor()) && token.equals(r.token())));
    }

    @Test
    public void pushWithoutSensorOpensTheAppPlainly() {
        FirebasePushMessagingService service =
                Robolectric.buildService(FirebasePushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("News", "Hello")));

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("sensorId"));
        assertFalse(intent.getBooleanExtra("showAirQualityWarning", false));
    }

    @Test
    public void newTokenGoesToTheBackendOnlyWhileNotificationsAreEnabled() throws Exception {
        AppDatabase db = AppDatabase.Companion.buildDatabase(app);
        AppDatabase.INSTANCE = db;
        db.getOpenHelper().getWritableDatabase()
                .execSQL("INSERT OR REPLACE INTO notifications_settings (id, enabled) VALUES (1, 0)");
        FirebasePushMessagingService service =
                Robolectric.buildService(FirebasePushMessagingService.class).create().get();

        service.onNewToken("push-token-1");
        long end = System.currentTimeMillis() + 1_500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, firebaseCalls());

        db.getOpenHelper().getWritableDatabase()
                .execSQL("INSERT OR REPLACE INTO notifications_settings (id, enabled) VALUES (1, 1)");
        service.onNewToken("push-token-2");
        waitUntil(() -> "push-token-2".equals(server.pushToken(deviceToken())));
        assertEquals(1, firebaseCalls());
        assertTrue(server.pushEnabled(deviceToken()));
    }

    private String deviceToken() {
        return app.getSharedPreferences("com.syrivia.preferences", 0).getString("DEVICE_TOKEN_KEY", null);
    }

    private long firebaseCalls() {
        return server.requests().stream().filter(r -> r.path().equals("/rest/firebase")).count();
    }

    /** A sensor saved in the app and attached to this (registered) device at the backend; the token. */
    private String savedSensor(String name) throws Exception {
        java.net.HttpURLConnection connection =
                (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "register").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(
                "{\"mobileToken\": \"push-phone\", \"system\": \"android\", \"appVersion\": \"1.0.0\"}".getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        String token = server.tokenForDevice("push-phone");
        app.getSharedPreferences("com.syrivia.preferences", 0).edit()
                .putString("DEVICE_ID_KEY", "push-phone").putString("DEVICE_TOKEN_KEY", token).commit();
        AppDatabase db = AppDatabase.Companion.buildDatabase(app);
        AppDatabase.INSTANCE = db;
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO sensors (id, address, name, ssid, password, repeat, position, token) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{SENSOR, "AA:BB:CC:DD:EE:01", name, "home", "secret", 30, 1, null});
        server.attachSensor(token, SENSOR, 30);
        return token;
    }

    /** The air-quality warning the details screen shows, or null. */
    private static Fragment warningDialog(NavHostFragment host) {
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown != null ? shown.getChildFragmentManager().findFragmentByTag("InfoBottomDialog") : null;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
