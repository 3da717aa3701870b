package com.syrivia.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import com.syrivia.App;
import com.syrivia.R;
import com.syrivia.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.BackendServer;

/** Job 1 and 2: the app starts for real and registers the device before its first call. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0, Paths.get("stubs/readings.json"));
        System.setProperty("syrivia.baseUrl", server.baseUrl());
        AppDatabase.INSTANCE = null;
    }

    @After
    public void stopBackend() {
        server.stop();
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
        }
        AppDatabase.INSTANCE = null;
    }

    @Test
    public void startsAndRegistersTheDevice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container)
                instanceof NavHostFragment);

        // At start the view model refreshes the push settings: register first, then POST firebase.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path().equals("/rest/firebase")));

        List<String> devices = server.registeredDevices();
        assertEquals(1, devices.size());
        String deviceId = devices.get(0);
        String token = server.tokenForDevice(deviceId);
        SharedPreferences prefs = activity.getSharedPreferences("com.syrivia.preferences", 0);
        assertEquals(deviceId, prefs.getString("DEVICE_ID_KEY", null));
        assertEquals(token, prefs.getString("DEVICE_TOKEN_KEY", null));

        List<BackendServer.Request> requests = server.requests();
        assertEquals("/rest/register", requests.get(0).path());
        assertNull(requests.get(0).token());
        for (BackendServer.Request request : requests.subList(1, requests.size())) {
            assertEquals(request.toString(), token, request.token());
        }
        assertEquals(1, requests.stream().filter(r -> r.path().equals("/rest/register")).count());
        assertTrue(server.pushEnabled(token));
    }

    /**
     * A device the backend already knows (its id kept, its token lost) is told "already registered"
     * (code 2): it then uses its device id as the token, which the backend accepts.
     */
    @Test
    public void alreadyRegisteredDeviceUsesItsIdAsToken() throws Exception {
        String deviceId = "phone-already-known";
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.syrivia.preferences", 0);
        prefs.edit().putString("DEVICE_ID_KEY", deviceId).commit();
        registerElsewhere(deviceId);

        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path().equals("/rest/firebase")));

        assertEquals(deviceId, prefs.getString("DEVICE_TOKEN_KEY", null));
        BackendServer.Request firebase = server.requests().stream()
                .filter(r -> r.path().equals("/rest/firebase")).findFirst().get();
        assertEquals(deviceId, firebase.token());
        assertTrue(server.pushEnabled(deviceId));
    }

    /** The device id registers once, as from an earlier install. */
    private void registerElsewhere(String deviceId) throws Exception {
        java.net.HttpURLConnection connection =
                (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "register").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(("{\"mobileToken\": \"" + deviceId
                + "\", \"system\": \"android\", \"appVersion\": \"1.0.0\"}").getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
