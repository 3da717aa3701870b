package com.syrivia.ui.sensor.edit;

import static com.syrivia.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivia.R;
import com.syrivia.AppTestSupport;
import com.syrivia.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.SensorDevice;

/**
 * Editing a saved sensor, from the settings screen: rename, new Wi-Fi settings over
 * Bluetooth then the backend, delete; against the backend and sensor stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSensorTest {
    /**
     * The id is ADDRESS without colons.
     */
    private static final String SENSOR_ID = "C0FFEE000001";
    private static final String ADDRESS = "C0:FF:EE:00:00:01";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    private MainActivity activity;
    /** The app's device token on the backend. */
    private String token;

    @Test
    public void renameReconfigureAndDeleteFromSettings() {
        openEditScreen();

        // Rename: saved at once, shown in settings and on the details screen.
        type(row(0), R.id.sensor_name_input, "Living room");
        // The name is saved as typed, with no save button.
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
        // Counted before, so the check below sees exactly one new manage request.
        long managesBefore = requests("/rest/sensor/manage");
        // Row 2 holds the Wi-Fi settings, row 0 the name, row 4 delete.
        row(2).findViewById(R.id.reconfigure_bt).performClick();
        // idle() lets the form open before typing.
        idle();
        type(row(2), R.id.wifi_ssid_input, "HomeNet");
        type(row(2), R.id.wifi_password_input, "secret");
        row(2).findViewById(R.id.save_changes_bt).performClick();
        waitUntil("backend updated", () -> requests("/rest/sensor/manage") == managesBefore + 1
                && statusText().equals(activity.getString(R.string.ble_state_success)));
        assertEquals("HomeNet", device.writtenText(SensorDevice.SSID));
        assertEquals("secret", device.writtenText(SensorDevice.PASSWORD));
        // One Bluetooth connection covers the whole update.
        assertEquals(1, device.connections());
        // The local row now holds "HomeNet" instead of "OldNet".
        assertEquals("HomeNet", saved("ssid"));

        // Delete asks; yes detaches it on the backend and removes it from the app. The screen
        // closes; settings, now empty, goes on to adding a sensor.
        row(4).findViewById(R.id.delete_sensor_btn).performClick();
        idle();
        // POSITIVE is "yes, delete".
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("deleted", () -> !server().attachedSensors(token).contains(SENSOR_ID) && savedName() == null
                && destination(activity) == R.id.addSensorIntroFragment);
    }

    @Test
    public void backAsksOnlyWhilePendingChanges() {
        openEditScreen();
        row(2).findViewById(R.id.reconfigure_bt).performClick();
        idle();
        // The form is open but nothing typed: back leaves at once.
        pressBack();
        idle();
        // Nothing typed, so no dialog: back goes straight to settings.
        assertEquals(R.id.settingsFragment, destination(activity));

        openEditFromSettings();
        row(2).findViewById(R.id.reconfigure_bt).performClick();
        idle();
        type(row(2), R.id.wifi_ssid_input, "Other");
        pressBack();
        idle();
        // Typed settings not sent: it asks; "stay" keeps the screen and the typed text.
        assertEquals(R.id.editSensorFragment, destination(activity));
        // POSITIVE is "stay" here, unlike in the delete dialog.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.editSensorFragment, destination(activity));
        assertEquals("Other", editText(row(2), R.id.wifi_ssid_input).getText().toString());
        // Cancel drops the typed settings, so back no longer asks.
        row(2).findViewById(R.id.cancel_changes_bt).performClick();
        idle();
        pressBack();
        idle();
        assertEquals(R.id.settingsFragment, destination(activity));
    }

    @Test
    public void wrongWifiPasswordReopensFormWithoutUpdatingBackend() {
        openEditScreen();
        SensorDevice device = new SensorDevice(ADDRESS, "sensor-token").addNetwork("HomeNet", "secret").advertise(-40);
        // Counted before, so an unchanged count shows the backend heard nothing.
        long managesBefore = requests("/rest/sensor/manage");
        row(2).findViewById(R.id.reconfigure_bt).performClick();
        idle();
        type(row(2), R.id.wifi_ssid_input, "HomeNet");
        type(row(2), R.id.wifi_password_input, "wrong");
        row(2).findViewById(R.id.save_changes_bt).performClick();
        waitUntil("failure shown", () -> statusText().equals(activity.getString(R.string.ble_state_invalid_password)));
        idle();
        // The sensor itself sent the invalid-password status.
        assertTrue(device.statusesSent().contains(SensorDevice.INVALID_PASSWORD));
        // The form is open again, empty, for another try; the backend was not told anything.
        View form = row(2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.save_changes_bt).getVisibility());
        assertTrue(form.findViewById(R.id.save_changes_bt).isEnabled());
        // The password field is cleared for the next try.
        assertEquals("", editText(form, R.id.wifi_password_input).getText().toString());
        // The backend is told only after the sensor accepts the settings.
        assertEquals(managesBefore, requests("/rest/sensor/manage"));
    }

    @Test
    public void deleteKeepsSensorWhenDeclinedOrRefusedByBackend() {
        openEditScreen();
        long detachesBefore = requests("/rest/sensor/detach");
        row(4).findViewById(R.id.delete_sensor_btn).performClick();
        idle();
        // NEGATIVE declines, so no detach request is sent.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        idle();
        assertEquals(R.id.editSensorFragment, destination(activity));
        assertEquals(detachesBefore, requests("/rest/sensor/detach"));
        assertTrue(server().attachedSensors(token).contains(SENSOR_ID));

        // Moved to another phone meanwhile: the backend refuses (404), so the sensor stays here.
        server().attachSensor(register("other-phone"), SENSOR_ID, 30);
        row(4).findViewById(R.id.delete_sensor_btn).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("detach answered", () -> requests("/rest/sensor/detach") == detachesBefore + 1);
        // The delete button, off while the delete ran, comes back once the refusal is handled.
        waitUntil("refusal handled", () -> row(4).findViewById(R.id.delete_sensor_btn).isEnabled());
        assertEquals(R.id.editSensorFragment, destination(activity));
        // The name is kept, so nothing was removed locally.
        assertEquals("Kitchen", savedName());
    }

    // --- the way in ---

    /** Starts the app with one saved sensor attached on the backend, and opens it from settings. */
    private void openEditScreen() {
        // Location is granted before start, so the later Bluetooth work isn't held up by a
        // permission request.
        grantLocation();
        // Saved with "OldNet", so the later check sees the SSID change.
        saveSensor(SENSOR_ID, ADDRESS, "Kitchen", "OldNet", "old", 30000L, 1);
        activity = start();
        // Registration runs asynchronously at start; its token exists only after it completes.
        waitUntil("device registered", () -> !server().registeredDevices().isEmpty());
        token = server().tokenForDevice(server().registeredDevices().get(0));
        // Attaching needs that token, so it comes after registration.
        server().attachSensor(token, SENSOR_ID, 30);
        waitUntil("details screen", () -> destination(activity) == R.id.sensorDetailsFragment
                && activity.findViewById(R.id.settings_iv) != null);
        activity.findViewById(R.id.settings_iv).performClick();
        openEditFromSettings();
    }

    private void openEditFromSettings() {
        waitUntil("settings list", () -> destination(activity) == R.id.settingsFragment && settingsRow() != null);
        settingsRow().performClick();
        // All five rows are in the adapter and at least one is laid out, so row() can find
        // holders.
        waitUntil("edit list", () -> destination(activity) == R.id.editSensorFragment && editList() != null
                && editList().getAdapter().getItemCount() == 5 && editList().getChildCount() > 0);
    }

    // --- helpers ---

    private RecyclerView editList() {
        return activity.findViewById(R.id.edit_sensor_list);
    }

    private View row(int position) {
        // An off-screen row has no holder, so the list scrolls to it and looks again.
        RecyclerView.ViewHolder holder = editList().findViewHolderForAdapterPosition(position);
        if (holder == null) {
            editList().scrollToPosition(position);
            idle();
            holder = editList().findViewHolderForAdapterPosition(position);
        }
        // Fails naming the row when it still can't be found.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private View settingsRow() {
        RecyclerView list = activity.findViewById(R.id.settings_list);
        // Null while the list isn't shown yet, so callers can poll with waitUntil.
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

    private void pressBack() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** The saved sensor's name in the app's database, or null when it is not saved. */
    private static String savedName() {
        return saved("name");
    }

    private static String saved(String column) {
        // The column is pasted into the SQL; it is only given fixed names here.
        List<String> rows = rows("SELECT " + column + " FROM sensors WHERE id = ?", SENSOR_ID);
        // Null when the sensor has no row.
        return rows.isEmpty() ? null : rows.get(0);
    }
}
