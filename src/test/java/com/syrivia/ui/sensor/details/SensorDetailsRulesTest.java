/*
 * Covers the details screen's branches. These are the gauge's mapping from a value to a level, the
 * no-connection dialog for a sensor the backend cannot reach, the air-quality warning shown once
 * when the app opens from a notification, and the jump to the add-sensor intro when no sensor is
 * saved. Screen tests seed the database and the backend with registeredWithSensors and launch with
 * start(). They then advance the main looper by fixed amounts to trigger the screen's periodic
 * refresh.
 */
package com.syrivia.ui.sensor.details;

import static com.syrivia.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivia.R;
import com.syrivia.AppTestSupport;
import com.syrivia.ui.main.MainActivity;
import com.syrivia.widget.MetricProgressBar;

import app.notification.NotificationHelper;
import app.sensor.BadLevel;
import app.sensor.GoodLevel;
import app.sensor.LevelState;
import app.sensor.MediumLevel;
import app.sensor.MetricType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The rules and branches the details screen rests on: levels, dialogs, no sensor saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SensorDetailsRulesTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport(DETAILS_READINGS);

    /** The gauge's level of a value: ranges open below, closed above; told only on a change. */
    @Test
    public void gaugeLevelFollowsTheMetricThresholds() {
        // The bar is built directly with the app theme, outside any activity, so only its level
        // logic runs.
        MetricProgressBar bar = new MetricProgressBar(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        List<LevelState> told = new ArrayList<>();
        // The listener records each state it is told, so the size of told counts the level
        // changes.
        bar.setListener((previous, state) -> told.add(state));

        bar.metricType = MetricType.PM25;
        // A value of 0 gives no level, so the lowest range starts above 0.
        bar.setValue(0);
        assertNull(bar.getCurrentMetricState());
        // Each pair tests a range edge. 25 is still good and 26 moderate, 50 is moderate and 51
        // bad, and 500 is the top of the bad range.
        int[] values = {10, 25, 26, 50, 51, 500};
        Class<?>[] levels = {GoodLevel.class, GoodLevel.class, MediumLevel.class, MediumLevel.class, BadLevel.class, BadLevel.class};
        for (int index = 0; index < values.length; index++) {
            bar.setValue(values[index]);
            assertEquals("PM2.5 " + values[index], levels[index], bar.getCurrentMetricState().getClass());
        }
        // 501 is past the last range, so the bar has no level again.
        bar.setValue(501);
        assertNull(bar.getCurrentMetricState());
        // There are three entries: good at 10, moderate at 26 and bad at 51. Values that stay in
        // the same level, and the drop to no level at 501, add nothing.
        assertEquals(3, told.size());

        // PM1 has lower bounds than PM2.5: 16 is already moderate, 36 bad
        bar.metricType = MetricType.PM1;
        bar.setValue(16);
        assertTrue(bar.getCurrentMetricState() instanceof MediumLevel);
        bar.setValue(36);
        assertTrue(bar.getCurrentMetricState() instanceof BadLevel);
        // The count goes from 3 to 5 across the two values, and both 16 and 36 change the level,
        // so switching the metric type told the listener nothing.
        assertEquals(5, told.size());
    }

    /**
     * A sensor the backend can't reach: the screen shows its name and the no-connection dialog
     * (once, however often the refresh fails); the dialog goes when readings arrive.
     */
    @Test
    public void unreachableSensorShowsNoConnectionUntilReadingsArrive() throws Exception {
        // The cellar sensor starts out unreachable on the backend, so its refreshes fail until
        // setReachable is called below.
        registeredWithSensors("phone-cellar", new String[]{CELLAR, "Cellar"});
        MainActivity activity = start();

        waitUntil("no-connection dialog", () -> dialog(activity, "CONNECTION_DIALOG_TAG") != null
                && dialog(activity, "CONNECTION_DIALOG_TAG").getView() != null);
        String dialogText = viewText(dialog(activity, "CONNECTION_DIALOG_TAG").getView());
        assertTrue(dialogText, dialogText.startsWith("No connection\n"));
        assertTrue(dialogText, dialogText.contains("connected to Wi-Fi."));
        assertEquals("Cellar", text(activity, R.id.header_title_tv));
        // The status line stays empty while no reading has arrived.
        assertEquals("", text(activity, R.id.status_tv));

        // Advancing 15 s of main-looper time triggers the next refresh. The wait counts the
        // cellar's requests to confirm that a second one has gone out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitUntil("second failed refresh", () -> server().requests().stream()
                .filter(request -> CELLAR.equals(request.sensor())).count() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The extra 500 ms lets a second dialog appear if one were raised. One child fragment on
        // the shown screen means repeated failures did not stack dialogs.
        assertEquals(1, shown(activity).getChildFragmentManager().getFragments().size());

        server().setReachable(CELLAR, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Once the sensor is reachable, the refresh 15 s later brings the CO₂ reading of 500, and
        // the dialog goes after it.
        waitUntil("cellar's reading", () -> screenText(activity).contains("CO₂\n500\n"));
        waitUntil("dialog dismissed", () -> dialog(activity, "CONNECTION_DIALOG_TAG") == null);
    }

    /**
     * Opened for a sensor's notification: that sensor is shown, with the air-quality warning once,
     * even when the saved sensors change again.
     */
    @Test
    public void airQualityWarningShowsOnceForTheNotifiedSensor() throws Exception {
        registeredWithSensors("phone-warning", new String[]{LIVING_ROOM, "Living room"}, new String[]{BEDROOM, "Bedroom"});
        // The extras name the bedroom, the second saved sensor, so the screen must pick it over
        // the first one it would otherwise show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(NotificationHelper.EXTRA_SENSOR_ID, BEDROOM)
                .putExtra(NotificationHelper.EXTRA_SHOW_AIR_QUALITY_WARNING, true);
        MainActivity activity = start(intent);

        waitUntil("warning", () -> dialog(activity, "InfoBottomDialog") != null
                && dialog(activity, "InfoBottomDialog").getView() != null);
        String warning = viewText(dialog(activity, "InfoBottomDialog").getView());
        assertTrue(warning, warning.startsWith("Poor air quality\nThe PM2.5 level measured by Bedroom is too high."));
        waitUntil("bedroom shown", () -> text(activity, R.id.header_title_tv).equals("Bedroom"));

        dialog(activity, "InfoBottomDialog").dismiss();
        waitUntil("warning closed", () -> dialog(activity, "InfoBottomDialog") == null);
        // The rename is written with raw SQL, and refreshVersionsAsync makes the invalidation
        // tracker pick it up. The dropdown showing the new name proves the app's observers fired.
        db().getOpenHelper().getWritableDatabase().execSQL("UPDATE sensors SET name = ? WHERE id = ?", new Object[]{"Big bedroom", BEDROOM});
        db().getInvalidationTracker().refreshVersionsAsync();
        RecyclerView dropdown = activity.findViewById(R.id.added_sensors_list);
        waitUntil("renamed sensor in the dropdown", () -> dropdownNames(dropdown).contains("Big bedroom"));
        // Half a second more gives a repeated warning time to appear after the data change. The
        // assertion requires that none does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(dialog(activity, "InfoBottomDialog"));
    }

    @Test
    public void noSavedSensorGoesToTheAddSensorIntro() throws Exception {
        // No sensor is seeded, so the app lands on the intro. The second wait makes sure the
        // intro's view is inflated.
        MainActivity activity = start();
        waitUntil("add-sensor intro", () -> destination(activity) == R.id.addSensorIntroFragment);
        waitUntil("intro shown", () -> activity.findViewById(R.id.add_sensor_btn) != null);
    }
}
