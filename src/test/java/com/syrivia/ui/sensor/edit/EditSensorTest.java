package com.syrivia.ui.sensor.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syrivia.R;
import com.syrivia.database.AppDatabase;
import com.syrivia.ui.main.MainActivity;
import com.syrivia.widget.TextInputLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.BackendServer;
import stubs.SensorDevice;

/**
 * Job 5, editing a saved sensor, from the settings screen: rename, new Wi-Fi settings over
 * Bluetooth then the backend, delete; against the backend and sensor stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSensorTest {
    private static final String SENSOR_ID = "C0FFEE000001";
    private static final String ADDRESS = "C0:FF:EE:00:00:01";

    private static BackendServer server;

    private MainActivity activity;
    /** The app's device token on the backend. */
    private String token;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0, Paths.get("stubs/readings.json"));
        System.setProperty("syrivia.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void renameReconfigureAndDeleteFromSettings() {
        openEditScreen();

        // Rename: saved at once, shown in settings and on the details screen.
        typeInto(row(0), R.id.sensor_name_input, "Living room");
        waitUntil("name saved", () -> "Living room".equals(savedName()));
        pressBack();
        waitUntil("settings shows the name", () -> "Living room".equals(settingsRowName()));
        pressBack();
        // The details screen takes the name with its next refresh (every 15 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitUntil("details shows the name", () -> "Living room".equals(
                ((TextView) activity.findViewById(R.id.header_title_tv)).getText().toString()));

        // New Wi-Fi settings go to the sensor over Bluetooth, then to the backend.
        SensorDevice device = new SensorDevice(ADDRESS, "sensor-token").addNetwork("HomeNet", "secret").advertise(-40);
        activity.findViewById(R.id.settings_iv).performClick();
        openEditFromSettings();
        int managesBefore = requests("/rest/sensor/manage");
        row(2).findViewById(R.id.reconfigure_bt).performClick();
        idle();
        typeInto(row(2), R.id.wifi_ssid_input, "HomeNet");
        typeInto(row(2), R.id.wifi_password_input, "secret");
        row(2).findViewById(R.id.save_changes_bt).performClick();
        waitUntil("backend updated", () -> requests("/rest/sensor/manage") == managesBefore + 1
                && statusText().equals(activity.getString(R.string.ble_state_success)));
        assertEquals("HomeNet", device.writtenText(SensorDevice.SSID));
        assertEquals("secret", device.writtenText(SensorDevice.PASSWORD));
        assertEquals(1, device.connections());
        assertEquals("HomeNet", saved("ssid"));

        // Delete asks; yes detaches it on the backend and removes it from the app. The screen
        // closes; settings, now empty, goes on to adding a sensor.
        row(4).findViewById(R.id.delete_sensor_btn).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("deleted", () -> !server.attachedSensors(token).contains(SENSOR_ID) && savedName() == null
                && currentDestination() == R.id.addSensorIntroFragment);
    }

    @Test
    public void backAsksOnlyWhilePendingChanges() {
        openEditScreen();
        row(2).findViewById(R.id.reconfigure_bt).performClick();
        idle();
        // The form is open but nothing typed: back leaves at once.
        pressBack();
        idle();
        assertEquals(R.id.settingsFragment, currentDestination());

        openEditFromSettings();
        row(2).findViewById(R.id.reconfigure_bt).performClick();
        idle();
        typeInto(row(2), R.id.wifi_ssid_input, "Other");
        pressBack();
        idle();
        // Typed settings not sent: it asks; "stay" keeps the screen and the typed text.
        assertEquals(R.id.editSensorFragment, currentDestination());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.editSensorFragment, currentDestination());
        assertEquals("Other", editText(row(2), R.id.wifi_ssid_input).getText().toString());
        // Cancel drops the typed settings, so back no longer asks.
        row(2).findViewById(R.id.cancel_changes_bt).performClick();
        idle();
        pressBack();
        idle();
        assertEquals(R.id.settingsFragment, currentDestination());
    }

    @Test
    public void wrongWifiPasswordReopensFormWithoutUpdatingBackend() {
        openEditScreen();
        SensorDevice device = new SensorDevice(ADDRESS, "sensor-token").addNetwork("HomeNet", "secret").advertise(-40);
        int managesBefore = requests("/rest/sensor/manage");
        row(2).findViewById(R.id.reconfigure_bt).performClick();
        idle();
        typeInto(row(2), R.id.wifi_ssid_input, "HomeNet");
        typeInto(row(2), R.id.wifi_password_input, "wrong");
        row(2).findViewById(R.id.save_changes_bt).performClick();
        waitUntil("failure shown", () -> statusText().equals(activity.getString(R.string.ble_state_invalid_password)));
        idle();
        assertTrue(device.statusesSent().contains(SensorDevice.INVALID_PASSWORD));
        // The form is open again, empty, for another try; the backend was not told anything.
        View form = row(2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.save_changes_bt).getVisibility());
        assertTrue(form.findViewById(R.id.save_changes_bt).isEnabled());
        assertEquals("", editText(form, R.id.wifi_password_input).getText().toString());
        assertEquals(managesBefore, requests("/rest/sensor/manage"));
    }

    @Test
    public void deleteKeepsSensorWhenDeclinedOrRefusedByBackend() {
        openEditScreen();
        int detachesBefore = requests("/rest/sensor/detach");
        row(4).findViewById(R.id.delete_sensor_btn).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        idle();
        assertEquals(R.id.editSensorFragment, currentDestination());
        assertEquals(detachesBefore, requests("/rest/sensor/detach"));
        assertTrue(server.attachedSensors(token).contains(SENSOR_ID));

        // Moved to another phone meanwhile: the backend refuses (404), so the sensor stays here.
        server.attachSensor(registerOtherDevice(), SENSOR_ID, 30);
        row(4).findViewById(R.id.delete_sensor_btn).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("detach answered", () -> requests("/rest/sensor/detach") == detachesBefore + 1);
        // The delete button, off while the delete ran, comes back once the refusal is handled.
        waitUntil("refusal handled", () -> row(4).findViewById(R.id.delete_sensor_btn).isEnabled());
        assertEquals(R.id.editSensorFragment, currentDestination());
        assertEquals("Kitchen", savedName());
    }

    // --- the way in ---

    /** Starts the app with one saved sensor attached on the backend, and opens it from settings. */
    private void openEditScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The database is process-wide (AppDatabase.INSTANCE): this test's app gets its own.
        AppDatabase.INSTANCE = AppDatabase.Companion.buildDatabase(app);
        AppDatabase.INSTANCE.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO sensors (id, address, name, ssid, password, repeat, position, token) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{SENSOR_ID, ADDRESS, "Kitchen", "OldNet", "old", 30000L, 1, null});
        int devicesBefore = server.registeredDevices().size();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("device registered", () -> server.registeredDevices().size() > devicesBefore);
        List<String> devices = server.registeredDevices();
        token = server.tokenForDevice(devices.get(devices.size() - 1));
        server.attachSensor(token, SENSOR_ID, 30);
        waitUntil("details screen", () -> currentDestination() == R.id.sensorDetailsFragment
                && activity.findViewById(R.id.settings_iv) != null);
        activity.findViewById(R.id.settings_iv).performClick();
        openEditFromSettings();
    }

    private void openEditFromSettings() {
        waitUntil("settings list", () -> currentDestination() == R.id.settingsFragment && settingsRow() != null);
        settingsRow().performClick();
        waitUntil("edit list", () -> currentDestination() == R.id.editSensorFragment && editList() != null
                && editList().getAdapter().getItemCount() == 5 && editList().getChildCount() > 0);
    }

    // --- helpers ---

    private RecyclerView editList() {
        return activity.findViewById(R.id.edit_sensor_list);
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = editList().findViewHolderForAdapterPosition(position);
        if (holder == null) {
            editList().scrollToPosition(position);
            idle();
            holder = editList().findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private View settingsRow() {
        RecyclerView list = activity.findViewById(R.id.settings_list);
        RecyclerView.ViewHolder holder = list != null ? list.findViewHolderForAdapterPosition(0) : null;
        return holder != null ? holder.itemView : null;
    }

    private String settingsRowName() {
        View row = settingsRow();
        return row != null ? ((TextView) row.findViewById(R.id.name_tv)).getText().toString() : null;
    }

    private String statusText() {
        return ((TextView) row(2).findViewById(R.id.update_status_tv)).getText().toString();
    }

    private static EditText editText(View row, int inputId) {
        return ((TextInputLayout) row.findViewById(inputId)).getEditText();
    }

    private void typeInto(View row, int inputId, String text) {
        editText(row, inputId).setText(text);
        idle();
    }

    private void pressBack() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private int currentDestination() {
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment_container);
        return nav.getCurrentDestination() != null ? nav.getCurrentDestination().getId() : 0;
    }

    private static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /** The saved sensor's name in the app's database, or null when it is not saved. */
    private String savedName() {
        return saved("name");
    }

    private String saved(String column) {
        SupportSQLiteDatabase sql = AppDatabase.INSTANCE.getOpenHelper().getReadableDatabase();
        try (Cursor cursor = sql.query("SELECT " + column + " FROM sensors WHERE id = ?", new Object[]{SENSOR_ID})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Registers another phone with the backend; returns its token. */
    private static String registerOtherDevice() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "register").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write("{\"mobileToken\": \"other-phone\", \"system\": \"android\", \"appVersion\": \"1\"}"
                    .getBytes(StandardCharsets.UTF_8));
            assertEquals(200, connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return server.tokenForDevice("other-phone");
    }

    private static int requests(String path) {
        int count = 0;
        for (BackendServer.Request request : server.requests()) {
            if (request.path().equals(path)) {
                count++;
            }
        }
        return count;
    }

    /** Where the app stands, for the message of a wait that timed out. */
    private String screenState() {
        if (activity == null) {
            return "not started";
        }
        RecyclerView list = editList();
        return "destination " + activity.getResources().getResourceEntryName(currentDestination())
                + ", edit rows " + (list != null ? list.getChildCount() + "/" + (list.getAdapter() != null ? list.getAdapter().getItemCount() : -1) : "none");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what + " (" + screenState() + ")");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
