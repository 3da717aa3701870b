/*
 * Follows the details screen through a normal session. It covers the first saved sensor's reading,
 * switching sensors from the dropdown, the 15-second refresh and a round trip to settings. The
 * rule is built with DETAILS_READINGS for the readings the backend serves. Most checks read the
 * screen as one block of text through screenText and compare the gauge's level with the status
 * word.
 */
package com.syrivia.ui.sensor.details;

import static com.syrivia.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivia.R;
import com.syrivia.AppTestSupport;
import com.syrivia.ui.main.MainActivity;
import com.syrivia.widget.MetricProgressBar;

import app.sensor.GoodLevel;
import app.sensor.MediumLevel;
import app.sensor.BadLevel;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sensor details screen from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SensorDetailsScreenTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport(DETAILS_READINGS);

    @Test
    public void showsFirstSensorSwitchesThroughDropdownAndFollowsRefresh() throws Exception {
        registeredWithSensors("phone-details", new String[]{LIVING_ROOM, "Living room"}, new String[]{BEDROOM, "Bedroom"});
        MainActivity activity = start();

        // The first sensor: name, PM1 page (6 µg/m³: good), and the rows
        waitUntil("living room's reading", () -> text(activity, R.id.header_title_tv).equals("Living room")
                && text(activity, R.id.status_tv).equals("Good"));
        // The expected text puts each label, value and unit on its own line. The PM1 value appears
        // padded to three digits, as 006.
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("006\n"));
        assertTrue(screen, screen.contains("Air quality\n"));
        assertTrue(screen, screen.contains("Pressure\n1013.0\nhPa\n"));
        assertTrue(screen, screen.contains("Humidity\n41\n%\n"));
        assertTrue(screen, screen.contains("Temperature\n21.5\n°C\n"));
        assertTrue(screen, screen.contains("CO₂\n612\nppm\n"));
        assertTrue(screen, screen.contains("Wind\n-\n"));
        // The test keeps one reference to the gauge and reads it again after each switch and
        // refresh, so the same view must follow the selected sensor.
        MetricProgressBar bar = activity.findViewById(R.id.air_quality_progress);
        assertTrue(bar.isEnabled());
        assertTrue(bar.getCurrentMetricState() instanceof GoodLevel);

        // The dropdown lists both sensors; picking the bedroom shows it (PM1 31: moderate)
        activity.findViewById(R.id.menu_iv).performClick();
        RecyclerView dropdown = activity.findViewById(R.id.added_sensors_list);
        waitUntil("dropdown rows", () -> dropdown.isShown() && dropdown.getChildCount() == 2);
        // The test does not assume the dropdown's row order and finds the bedroom row by its text.
        View bedroomRow = ((TextView) dropdown.getChildAt(0)).getText().toString().equals("Bedroom")
                ? dropdown.getChildAt(0) : dropdown.getChildAt(1);
        bedroomRow.performClick();
        // The value 1450 appears in the bedroom's first reading, so finding it shows the data
        // switched, not only the title.
        waitUntil("bedroom's reading", () -> text(activity, R.id.header_title_tv).equals("Bedroom")
                && screenText(activity).contains("1450\n"));
        // Picking a row also hides the dropdown.
        assertEquals(View.GONE, activity.findViewById(R.id.sensors_dropdown).getVisibility());
        assertEquals("Moderate", text(activity, R.id.status_tv));
        assertTrue(screenText(activity).contains("031\n"));
        assertTrue(bar.getCurrentMetricState() instanceof MediumLevel);

        // 15 s later the screen refreshes with the bedroom's next reading (PM1 40: bad)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitUntil("bedroom's newer reading", () -> screenText(activity).contains("1320\n"));
        // Exactly two readings were served for the bedroom, one after the switch and one from the
        // refresh, so no extra fetch happened.
        assertEquals(2, server().readingsServed(BEDROOM));
        assertEquals("Bad", text(activity, R.id.status_tv));
        assertTrue(screenText(activity).contains("040\n"));
        assertTrue(bar.getCurrentMetricState() instanceof BadLevel);

        // To settings and back: the screen's observers go with its view and come back with the new one
        SensorDetailsFragment details = (SensorDetailsFragment) shown(activity);
        activity.findViewById(R.id.settings_iv).performClick();
        waitUntil("settings", () -> destination(activity) == R.id.settingsFragment);
        // hasObservers is false only if every observer was removed when the view went away.
        assertFalse(details.getViewModel().getSensorDetails().hasObservers());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Coming back shows the bedroom with its latest reading, so the selected sensor outlives
        // the old view.
        waitUntil("bedroom again", () -> destination(activity) == R.id.sensorDetailsFragment
                && "Bedroom".equals(text(activity, R.id.header_title_tv)) && screenText(activity).contains("1320\n"));
    }
}
