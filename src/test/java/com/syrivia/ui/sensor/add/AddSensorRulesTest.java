/*
 * Checks the rules behind the add-sensor wizard one at a time. The scan list leaves out saved
 * sensors and drops one that is saved during the scan. Closing the wizard asks first only after a
 * scan has run, failures on the name page leave nothing saved, and the Bluetooth page waits for
 * Bluetooth and the location permission. Each test seeds the backend server, the database and
 * SensorDevice objects before launching, then drives the UI and reads state back through the
 * AppTestSupport helpers. offered turns the scan adapter's items into a sorted address list.
 */
package com.syrivia.ui.sensor.add;

import static com.syrivia.AppTestSupport.*;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

import com.syrivia.R;
import com.syrivia.AppTestSupport;
import com.syrivia.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listitem.BleDeviceItem;
import app.listitem.base.ItemAdapter;
import stubs.SensorDevice;

/** The rules adding a sensor rests on: which sensors are offered, when closing asks, and failures. */
@RunWith(RobolectricTestRunner.class)
public class AddSensorRulesTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Before
    public void grantPermission() {
        grantLocation();
    }

    @Test
    public void scanOffersOnlyUnsavedSensorsAndClosingAsksOnlyOnceScanned() throws Exception {
        // The sensor at :01 is saved before launch, so the scan must leave it out even though it
        // advertises. :02 and :06 are not saved.
        saveSensor("C0FFEE000001", "C0:FF:EE:00:00:01", "Kitchen", 1);
        new SensorDevice("C0:FF:EE:00:00:01", "t1").advertise(-40);
        new SensorDevice("C0:FF:EE:00:00:02", "t2").advertise(-60);
        // a sensor whose name the phone has not cached (its advertisement still names it)
        new SensorDevice("C0:FF:EE:00:00:06", "t6").advertise(-70);
        ((ShadowBluetoothDevice) Shadow.extract(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:06"))).setName(null);
        // With a sensor saved, the app opens on the details screen, so the wizard is reached by
        // navigating from there rather than from the intro.
        MainActivity activity = start();
        waitUntil("details screen", () -> destination(activity) == R.id.sensorDetailsFragment);
        nav(activity).navigate(R.id.action_sensorDetailsFragment_to_addSensorFragment);
        waitUntil("wizard", () -> destination(activity) == R.id.addSensorFragment && nextButton(activity) != null);

        // on the power page, closing asks nothing
        navigationButton(activity).performClick();
        waitUntil("back on the details screen", () -> destination(activity) == R.id.sensorDetailsFragment);
        // No dialog after the return shows that closing from the power page asked nothing.
        assertNull(shownDialog());

        nav(activity).navigate(R.id.action_sensorDetailsFragment_to_addSensorFragment);
        waitUntil("wizard again", () -> destination(activity) == R.id.addSensorFragment && nextButton(activity) != null);
        next(activity, 1);
        nextButton(activity).performClick();
        // Three sensors advertise but :01 is saved, so the wait looks for exactly two offered
        // items.
        waitUntil("scan listed", () -> deviceList(activity) != null && offered(activity).size() == 2);
        assertEquals(asList("C0:FF:EE:00:00:02", "C0:FF:EE:00:00:06"), offered(activity));

        // a sensor saved meanwhile drops out of the list
        Thread save = new Thread(() -> db().runInTransaction(() -> saveSensor("C0FFEE000002", "C0:FF:EE:00:00:02", "Hall", 2)));
        save.start();
        save.join();
        waitUntil("list filtered again", () -> offered(activity).equals(singletonList("C0:FF:EE:00:00:06")));

        // after the scan, closing asks; "leave" goes back to the details screen
        navigationButton(activity).performClick();
        waitUntil("close dialog", () -> shownDialog() != null);
        // On this dialog BUTTON_NEGATIVE is the leave choice.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitUntil("left the wizard", () -> destination(activity) == R.id.sensorDetailsFragment);
        // Only the two sensors the test saved are in the database, both with null tokens, so
        // leaving the wizard saved nothing more.
        assertEquals(asList("C0FFEE000001 Kitchen 1 null", "C0FFEE000002 Hall 2 null"), savedSensors());
    }

    /** The addresses of the sensors the scan page offers, sorted. */
    private static List<String> offered(MainActivity activity) {
        // The adapter's current list is read instead of the visible rows, so items off screen
        // count too. Every item is cast to BleDeviceItem.
        List<String> addresses = new ArrayList<>();
        for (Object item : ((ItemAdapter) deviceList(activity).getAdapter()).getCurrentList()) {
            addresses.add(((BleDeviceItem) item).address);
        }
        // Sorting lets the assertions hold whatever order the list uses.
        Collections.sort(addresses);
        return addresses;
    }

    @Test
    public void backendRefusalIsShownOnTheNamePageAndARetryAdds() throws Exception {
        SensorDevice sensor = new SensorDevice("C0:FF:EE:00:00:03", "factory-3").addNetwork("HomeNet", "secret").advertise(-50);
        // The backend is made unable to reach this sensor before the wizard opens, so the first
        // add attempt fails.
        server().setReachable("C0FFEE000003", false);
        MainActivity activity = openWizardFromIntro();
        walkToNamePage(activity, "HomeNet", "secret");
        type(activity, R.id.sensor_name_input, "Garage");
        nextButton(activity).performClick();

        // the backend cannot reach the sensor (code 23): the error shows, nothing is saved
        String unreachable = string(new app.repository.UnknownNetworkException().messageResId);
        waitUntil("error on the name page", () -> unreachable.equals(text(activity, R.id.error_1_tv))
                && nextButton(activity).isEnabled());
        // Nothing is saved, and the sensor still holds its factory token, so the failure left the
        // sensor unchanged.
        assertEquals(emptyList(), savedSensors());
        assertEquals("factory-3", sensor.token());

        server().setReachable("C0FFEE000003", true);
        // The retry uses the same button and the same name, and the saved row must carry the token
        // the sensor holds after the add.
        nextButton(activity).performClick();
        waitUntil("details screen", () -> destination(activity) == R.id.sensorDetailsFragment);
        assertEquals(singletonList("C0FFEE000003 Garage 1 " + sensor.token()), savedSensors());
    }

    @Test
    public void sensorRefusingTheNewTokenLeavesNothingSaved() throws Exception {
        SensorDevice sensor = new SensorDevice("C0:FF:EE:00:00:04", "factory-4").addNetwork("HomeNet", "secret").advertise(-50);
        MainActivity activity = openWizardFromIntro();
        walkToNamePage(activity, "HomeNet", "secret");
        // Writes are refused only after the Wi-Fi step has passed, so the failure falls on the
        // name step that follows.
        sensor.refuseWrites(true);
        type(activity, R.id.sensor_name_input, "Attic");
        nextButton(activity).performClick();

        waitUntil("error on the name page", () -> string(R.string.ble_scan_error).equals(text(activity, R.id.error_1_tv)));
        assertEquals(R.id.addSensorFragment, destination(activity));
        // the sensor was attached and saved, then removed again because it kept its old token
        assertTrue(server().sensorAuthToken("C0FFEE000004") != null);
        assertEquals("factory-4", sensor.token());
        // The removal is waited for because it can arrive after the error is already shown.
        waitUntil("saved sensor removed", () -> savedSensors().isEmpty());
    }

    @Test
    public void findingSensorsWaitsForBluetoothAndTheLocationPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are denied and Bluetooth is off before launch, so the find
        // button first has to get past both.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowBluetoothAdapter bluetooth = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        bluetooth.setEnabled(false);
        MainActivity activity = openWizardFromIntro();
        next(activity, 1);

        // Bluetooth off: the system is asked to turn it on; the user agrees
        nextButton(activity).performClick();
        // The enable request is answered by hand. Bluetooth is switched on and a sensor starts
        // advertising before RESULT_OK is delivered, so the later scan can find it.
        ShadowActivity.IntentForResult enable = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        bluetooth.setEnabled(true);
        new SensorDevice("C0:FF:EE:00:00:05", "factory-5").advertise(-50);
        shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_OK, null);

        // then the location permission is asked; denied for good, the dialog points to the settings
        assertTrue(asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // After a denial, the dialog's positive button carries the settings label. The negative
        // button dismisses the dialog, and the page's button still reads find_device.
        answerPermissionRequest(activity, false);
        waitUntil("settings dialog", () -> shownDialog() != null);
        assertEquals(string(R.string.settings), shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitUntil("dialog closed", () -> shownDialog() == null);
        assertEquals(string(R.string.find_device), text(activity, R.id.next_btn));

        // asked again and granted: the scan runs
        nextButton(activity).performClick();
        answerPermissionRequest(activity, true);
        waitUntil("sensor listed", () -> deviceList(activity) != null && deviceList(activity).getChildCount() == 1);
    }
}
