/*
 * Each test launches MainActivity under Robolectric with three sensors already saved, then opens
 * the settings screen and checks the UI, the saved database state and what the backend server
 * recorded. openSettings needs the details screen to appear first, because the settings icon it
 * taps lives there. Every step after a tap polls with waitUntil, since saves, navigation and
 * network calls finish on later loop turns.
 */
package com.syrivia.ui.settings;

import static com.syrivia.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.iid.FirebaseInstanceId;
import com.syrivia.R;
import com.syrivia.AppTestSupport;
import com.syrivia.ui.main.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen and the legend, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Before
    public void saveSensors() {
        saveKitchenBedroomGarage();
    }

    private static MainActivity openSettings() throws InterruptedException {
        MainActivity activity = start();
        waitUntil("details screen", () -> destination(activity) == R.id.sensorDetailsFragment);
        activity.findViewById(R.id.settings_iv).performClick();
        waitUntil("settings screen", () -> destination(activity) == R.id.settingsFragment
                && activity.findViewById(R.id.settings_list) != null);
        return activity;
    }

    @Test
    public void settingsOrdersSensorsSwitchesPushAndOpensEditAndAdd() throws Exception {
        MainActivity activity = openSettings();
        RecyclerView list = activity.findViewById(R.id.settings_list);
        // Dragging only makes sense once all three rows are bound, so the test waits for that
        // first.
        waitUntil("saved sensors listed", () -> rowTexts(list, R.id.name_tv).equals(asList("Garage", "Bedroom", "Kitchen")));

        // Garage dragged below Kitchen: saved, and still so when settings is opened again
        dragDown(list, row(list, "Garage"), 2);
        // Dragging Garage down two rows moves it from the top to the bottom, so the saved order
        // must be Bedroom, Kitchen, Garage.
        waitUntil("new order saved", () -> savedOrder().equals(asList("Bedroom", "Kitchen", "Garage")));
        // Going back and reopening settings shows the order is read from storage, not kept in the
        // screen's own state; the details dropdown must follow it as well.
        activity.onBackPressed();
        waitUntil("details dropdown in the new order", () -> destination(activity) == R.id.sensorDetailsFragment
                && dropdownNames(activity.findViewById(R.id.added_sensors_list)).equals(asList("Bedroom", "Kitchen", "Garage")));
        activity.findViewById(R.id.settings_iv).performClick();
        waitUntil("settings again", () -> activity.findViewById(R.id.settings_list) != null
                && rowTexts(activity.findViewById(R.id.settings_list), R.id.name_tv).equals(asList("Bedroom", "Kitchen", "Garage")));

        // the sensor refresh and the push settings, both at the start, register the device once
        assertEquals(1, requests("/rest/register"));

        // push: saved on at the start; off sends the unregister body, on the install's push token
        String device = server().tokenForDevice(server().registeredDevices().get(server().registeredDevices().size() - 1));
        // getInstanceId's task is already complete, so getResult reads the install's token at
        // once; this is the token the app is expected to send.
        String pushToken = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        SwitchMaterial push = activity.findViewById(R.id.push_switch);
        // The wait also covers isEnabled, so each click starts only after the previous push change
        // has settled.
        waitUntil("push on", () -> push.isChecked() && push.isEnabled() && server().pushEnabled(device));
        push.performClick();
        waitUntil("push off", () -> !server().pushEnabled(device) && Boolean.FALSE.equals(savedPush()) && push.isEnabled());
        assertFalse(push.isChecked());
        // The server keeps the push token when push is turned off with a false body, so the same
        // token is still there.
        assertEquals(pushToken, server().pushToken(device));
        push.performClick();
        waitUntil("push on again", () -> server().pushEnabled(device) && Boolean.TRUE.equals(savedPush()) && push.isEnabled());
        assertTrue(push.isChecked());
        // Turning push back on must reuse the install's token rather than send a new one.
        assertEquals(pushToken, server().pushToken(device));

        // a tap on a sensor opens its edit screen
        RecyclerView reopened = activity.findViewById(R.id.settings_list);
        row(reopened, "Kitchen").performClick();
        waitUntil("edit screen", () -> destination(activity) == R.id.editSensorFragment);
        // Kitchen is the sensor saved with id C0FFEE000001, and the edit screen gets it as its
        // sensor_id argument.
        assertEquals("C0FFEE000001", nav(activity).getCurrentBackStackEntry().getArguments().getString("sensor_id"));

        // back in settings, the add button opens the add flow, told not to return to the list
        nav(activity).popBackStack();
        waitUntil("settings", () -> activity.findViewById(R.id.add_device_btn) != null);
        activity.findViewById(R.id.add_device_btn).performClick();
        waitUntil("add flow", () -> destination(activity) == R.id.addSensorFragment);
        // The default of true makes the check fail when popToList is absent; only an explicit
        // false passes.
        assertFalse(nav(activity).getCurrentBackStackEntry().getArguments().getBoolean("popToList", true));
    }

    @Test
    public void legendListsEveryLevelAndGoesBack() throws Exception {
        MainActivity activity = openSettings();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The legend is opened as if its menu item were picked, without going through the overflow
        // popup.
        toolbar.getMenu().performIdentifierAction(R.id.legend_action, 0);
        // The wait for three children lets the row checks below read bound views.
        waitUntil("legend", () -> destination(activity) == R.id.legendFragment
                && activity.findViewById(R.id.legend_list) != null
                && ((RecyclerView) activity.findViewById(R.id.legend_list)).getChildCount() == 3);

        RecyclerView legend = activity.findViewById(R.id.legend_list);
        assertEquals(asList("Good", "Moderate", "Bad"), rowTexts(legend, R.id.title_tv));
        List<String> descriptions = rowTexts(legend, R.id.desc_tv);
        // The full text is passed as the failure message, so a mismatch shows what was displayed.
        assertTrue(descriptions.get(0), descriptions.get(0).startsWith("The air is clean"));
        // the separator is under every row but the last
        assertEquals(View.VISIBLE, legend.getChildAt(1).findViewById(R.id.separator).getVisibility());
        assertEquals(View.GONE, legend.getChildAt(2).findViewById(R.id.separator).getVisibility());

        // The toolbar's up button must pop back to settings, not to the details screen.
        navigationButton(activity).performClick();
        waitUntil("back in settings", () -> destination(activity) == R.id.settingsFragment);
    }
}
