package com.syrivia.ui.sensor.details;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.syrivia.R;
import com.syrivia.database.AppDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.BackendServer;

/** What the details screen tests share: readings, saved sensors, waiting, what the screen shows. */
final class SensorDetailsTestSupport {
    static final String LIVING_ROOM = "D37A11000001";
    static final String BEDROOM = "D37A11000002";
    static final String CELLAR = "D37A110000FF";

    private SensorDetailsTestSupport() {
    }

    /**
     * Readings for the backend stand-in: two readings each for the living room and the bedroom
     * (humidity in hundredths of a percent, as the app reads it), and an unreachable cellar.
     */
    static Path readingsFile() throws IOException {
        Path file = Files.createTempFile("details-readings", ".json");
        Files.write(file, ("{"
                + "\"" + LIVING_ROOM + "\": {\"readings\": ["
                + " {\"co2\": 612, \"pressure\": 1013, \"temperature\": 21.5, \"dpsTemperature\": 22.1, \"humidity\": 4120,"
                + "  \"organicCompounds\": 110, \"pollutionData\": {\"pm10\": 6, \"pm25\": 9, \"pm100\": 14}},"
                + " {\"co2\": 845, \"pressure\": 1011, \"temperature\": 22.8, \"dpsTemperature\": 23.4, \"humidity\": 4730,"
                + "  \"organicCompounds\": 240, \"pollutionData\": {\"pm10\": 11, \"pm25\": 18, \"pm100\": 27}}]},"
                + "\"" + BEDROOM + "\": {\"readings\": ["
                + " {\"co2\": 1450, \"pressure\": 998, \"temperature\": 18.2, \"dpsTemperature\": 18.9, \"humidity\": 6310,"
                + "  \"organicCompounds\": 520, \"pollutionData\": {\"pm10\": 31, \"pm25\": 48, \"pm100\": 70}},"
                + " {\"co2\": 1320, \"pressure\": 1000, \"temperature\": 18.6, \"dpsTemperature\": 19.0, \"humidity\": 6020,"
                + "  \"organicCompounds\": 470, \"pollutionData\": {\"pm10\": 40, \"pm25\": 61, \"pm100\": 90}}]},"
                + "\"" + CELLAR + "\": {\"unreachable\": true, \"readings\": ["
                + " {\"co2\": 500, \"pressure\": 1005, \"temperature\": 12.0, \"dpsTemperature\": 12.4, \"humidity\": 7000,"
                + "  \"organicCompounds\": 90, \"pollutionData\": {\"pm10\": 4, \"pm25\": 6, \"pm100\": 9}}]}"
                + "}").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * The state a user who added sensors before has: the device registered with the backend (its
     * token kept in the app's preferences) and the sensors saved in the app and attached to the
     * device there. Each sensor is {id, name}; the first one gets the highest position, so the app
     * shows it first.
     */
    static AppDatabase savedSensors(BackendServer server, String deviceId, String[]... sensors) throws IOException {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String token = register(server, deviceId);
        app.getSharedPreferences("com.syrivia.preferences", 0).edit()
                .putString("DEVICE_ID_KEY", deviceId)
                .putString("DEVICE_TOKEN_KEY", token)
                .commit();
        AppDatabase db = AppDatabase.Companion.buildDatabase(app);
        AppDatabase.INSTANCE = db;
        int position = sensors.length;
        for (String[] sensor : sensors) {
            db.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO sensors (id, address, name, ssid, password, repeat, position, token) VALUES (?,?,?,?,?,?,?,?)",
                    new Object[]{sensor[0], "AA:BB:CC:DD:EE:0" + position, sensor[1], "home", "secret", 30, position, null});
            server.attachSensor(token, sensor[0], 30);
            position--;
        }
        return db;
    }

    /** POST register as a phone would; the token the backend issues. */
    private static String register(BackendServer server, String deviceId) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "register").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"mobileToken\": \"" + deviceId + "\", \"system\": \"android\", \"appVersion\": \"1.0.0\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("mobileToken").getAsString();
        }
    }

    /** Runs the main looper (and its clock, 20 ms a step) until the condition holds; fails after 10 s. */
    static void waitUntil(FragmentActivity activity, String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what + "\nscreen: " + screenText(activity));
            }
            Thread.sleep(30);
        }
    }

    static NavController nav(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getNavController();
    }

    static int destination(FragmentActivity activity) {
        return nav(activity).getCurrentDestination() != null ? nav(activity).getCurrentDestination().getId() : 0;
    }

    /** The fragment the navigation host shows. */
    static Fragment shown(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The dialog the details screen shows under this tag, or null. */
    static DialogFragment dialog(FragmentActivity activity, String tag) {
        Fragment details = shown(activity);
        return details != null ? (DialogFragment) details.getChildFragmentManager().findFragmentByTag(tag) : null;
    }

    /** The visible text of the activity's window, one view a line. */
    static String screenText(FragmentActivity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The visible text under a view, one view a line. */
    static String viewText(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                collectText(group.getChildAt(index), text);
            }
        }
    }
}
