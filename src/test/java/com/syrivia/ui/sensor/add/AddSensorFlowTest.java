/*
 * Walks the whole add-sensor wizard from the intro through the power, Bluetooth, Wi-Fi and name
 * pages. At each step it checks which buttons are enabled and what the sensor object and the
 * backend server have recorded. The SensorDevice holds the networks and passwords it accepts and
 * logs what the app writes to it, while the backend server keeps the sensor's auth tokens. The
 * walk ends on the details screen with checks on the saved row, the token sent to the backend and
 * the token written back to the sensor.
 */
package com.syrivia.ui.sensor.add;

import static com.syrivia.AppTestSupport.*;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivia.R;
import com.syrivia.AppTestSupport;
import com.syrivia.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.SensorDevice;

/** Adding a sensor from the app's start, with the sensor and the backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AddSensorFlowTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /**
     * The permission is granted before each test so the scan on the Bluetooth page runs without a
     * permission prompt.
     */
    @Before
    public void grantPermission() {
        grantLocation();
    }

    @Test
    public void addsSensorOverBluetoothAndShowsIt() throws Exception {
        // The sensor accepts only HomeNet with the password secret, so the first attempt with
        // "wrong" fails and the retry succeeds.
        SensorDevice sensor = new SensorDevice("C0:FF:EE:00:00:02", "factory-token")
                .addNetwork("HomeNet", "secret").advertise(-50);
        MainActivity activity = openWizardFromIntro();

        // power page, then the Bluetooth page scans and lists the sensor
        next(activity, 1);
        assertEquals(string(R.string.find_device), text(activity, R.id.next_btn));
        nextButton(activity).performClick();
        waitUntil("sensor listed", () -> deviceList(activity) != null && deviceList(activity).getChildCount() == 1);
        RecyclerView devices = deviceList(activity);
        // The row's label is pinned exactly, including the suffix in brackets.
        assertEquals("syriVia (1)", ((TextView) devices.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        // once the scan ran, closing asks first; "stay" keeps the wizard
        navigationButton(activity).performClick();
        waitUntil("close dialog", () -> shownDialog() != null);
        // On this dialog BUTTON_POSITIVE is the stay choice. The destination check that follows
        // proves the wizard stayed open.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("dialog closed", () -> shownDialog() == null);
        assertEquals(R.id.addSensorFragment, destination(activity));

        // The wait on the button text makes sure the choice was taken before next() moves the
        // wizard on.
        devices.getChildAt(0).performClick();
        waitUntil("sensor chosen", () -> string(R.string.further).equals(text(activity, R.id.next_btn)));
        next(activity, 2);

        // Wi-Fi page: no connecting without an SSID; the wrong password is reported, a retry works
        assertFalse(nextButton(activity).isEnabled());
        // A password alone keeps the button off and only the SSID turns it on, so the SSID is the
        // field the page requires.
        type(activity, R.id.wifi_password_input, "wrong");
        assertFalse(nextButton(activity).isEnabled());
        type(activity, R.id.wifi_ssid_input, "HomeNet");
        assertTrue(nextButton(activity).isEnabled());
        nextButton(activity).performClick();
        waitUntil("wrong password shown", () -> string(R.string.ble_state_invalid_password).equals(text(activity, R.id.update_status_tv)));
        // The sensor reported exactly one status for the failed attempt, and that status is
        // INVALID_PASSWORD.
        assertEquals(singletonList(SensorDevice.INVALID_PASSWORD), sensor.statusesSent());
        type(activity, R.id.wifi_password_input, "secret");
        nextButton(activity).performClick();
        // Page index 3 is the name page, and the wizard only reaches it after the retry has
        // succeeded.
        waitUntil("name page after the sensor joined Wi-Fi", () -> pager(activity).getCurrentItem() == 3);
        assertEquals("secret", sensor.writtenText(SensorDevice.PASSWORD));
        // The user never types the host or the interval. These checks pin the values the app
        // writes on its own.
        assertEquals("data.example", sensor.writtenText(SensorDevice.HOST));
        assertEquals(Long.valueOf(30000), sensor.interval());

        // name page: no adding without a name; then the sensor is attached, saved and shown
        assertFalse(nextButton(activity).isEnabled());
        type(activity, R.id.sensor_name_input, "Kitchen");
        assertTrue(nextButton(activity).isEnabled());
        nextButton(activity).performClick();
        waitUntil("details screen shows the new sensor", () -> destination(activity) == R.id.sensorDetailsFragment
                && "Kitchen".equals(text(activity, R.id.header_title_tv)));

        // The auth token is read from the backend after the sensor is attached. The saved row must
        // hold the sensor id without colons, the name, 1 and that token. The app must have sent
        // the factory token to the backend and written the new token to the sensor.
        String authToken = server().sensorAuthToken("C0FFEE000002");
        assertEquals(singletonList("C0FFEE000002 Kitchen 1 " + authToken), savedSensors());
        assertEquals("factory-token", server().lastSentSensorAuthToken("C0FFEE000002"));
        assertEquals(authToken, sensor.token());
    }
}
