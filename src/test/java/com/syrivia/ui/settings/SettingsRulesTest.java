package com.syrivia.ui.settings;

import static com.syrivia.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.syrivia.R;
import com.syrivia.AppTestSupport;
import com.syrivia.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.repository.SensorRepository;
import app.repository.SwapPositionsCoroutineKt;
import app.sensors.dao.SensorDaoImpl;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The rules the settings screen rests on: position swaps, drag moves, and a failed push change. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Before
    public void saveSensors() {
        saveKitchenBedroomGarage();
    }

    private void swap(SensorRepository repository, String first, String second) throws InterruptedException {
        // runBlocking waits for the suspend call to finish, so the asserts after each swap see the
        // saved result; Java has to pass the continuation by hand.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SwapPositionsCoroutineKt.swapPositions(repository, first, second, continuation));
    }

    /**
     * A swap exchanges exactly the two positions, keeping each sensor's other fields; an unknown id
     * leaves every sensor where it was.
     */
    @Test
    public void swapPositionsExchangesTwoAndIgnoresUnknownIds() throws Exception {
        // The other four arguments are left null; this test calls nothing on the repository but
        // swapPositions.
        SensorRepository repository = new SensorRepository(db(), new SensorDaoImpl(db()), null, null, null, null);
        // Gives the Garage row a token, so the check below can show that a swap keeps the other
        // columns of a row.
        db().getOpenHelper().getWritableDatabase().execSQL("UPDATE sensors SET token = ? WHERE id = ?",
                new Object[]{"garage-token", "C0FFEE000003"});
        // The saved order starts as Garage, Bedroom, Kitchen, so exchanging 000003 (Garage) and
        // 000001 (Kitchen) gives Kitchen, Bedroom, Garage.
        swap(repository, "C0FFEE000003", "C0FFEE000001");
        assertEquals(asList("Kitchen", "Bedroom", "Garage"), savedOrder());
        assertEquals(asList("garage-token"), rows("SELECT token FROM sensors WHERE id = ?", "C0FFEE000003"));
        // The unknown id is tried in both argument places, and the order must stay as it was after
        // the first swap.
        swap(repository, "C0FFEE000002", "no-such-sensor");
        swap(repository, "no-such-sensor", "C0FFEE000002");
        assertEquals(asList("Kitchen", "Bedroom", "Garage"), savedOrder());
    }

    /**
     * While the list has not shown a swap yet, the touch helper's repeat of the same move is refused
     * (it would swap the rows back); the drop saves the one swap made.
     */
    @Test
    public void aMoveTheListHasNotShownYetIsNotRepeated() throws Exception {
        MainActivity activity = start();
        waitUntil("details screen", () -> destination(activity) == R.id.sensorDetailsFragment);
        nav(activity).navigate(R.id.action_sensorDetailsFragment_to_settingsFragment);
        waitUntil("settings listed", () -> activity.findViewById(R.id.settings_list) != null
                && ((RecyclerView) activity.findViewById(R.id.settings_list)).getChildCount() == 3);
        SettingsFragment fragment = (SettingsFragment) shown(activity);
        RecyclerView list = activity.findViewById(R.id.settings_list);
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);

        assertTrue(fragment.onItemMove(top, second));
        // The holders still report positions 0 and 1, so accepting this move again would swap the
        // rows back.
        assertFalse(fragment.onItemMove(top, second));
        // Moving the top row (Garage) onto the second gives Bedroom, Garage, Kitchen.
        waitUntil("rows swapped", () -> rowTexts(list, R.id.name_tv).equals(asList("Bedroom", "Garage", "Kitchen")));
        // The move alone saves nothing; the saved order changes only once the drop is reported.
        fragment.onItemDrop();
        waitUntil("swap saved", () -> savedOrder().equals(asList("Bedroom", "Garage", "Kitchen")));
    }

    /**
     * With the backend gone, turning push off still saves it off (the switch stays off), and turning
     * it on fails and saves it off (the switch goes back off); each failure is shown.
     */
    @Test
    public void aFailedPushChangeLeavesTheSwitchShowingTheSavedSetting() throws Exception {
        MainActivity activity = start();
        waitUntil("details screen", () -> destination(activity) == R.id.sensorDetailsFragment);
        nav(activity).navigate(R.id.action_sensorDetailsFragment_to_settingsFragment);
        waitUntil("push on", () -> activity.findViewById(R.id.push_switch) != null
                && ((SwitchMaterial) activity.findViewById(R.id.push_switch)).isChecked()
                && Boolean.TRUE.equals(savedPush()));
        SwitchMaterial push = activity.findViewById(R.id.push_switch);
        // With the backend stopped, every push call made after this point fails.
        server().stop();
        // Earlier toasts may already have been counted, so the checks below count from this
        // baseline.
        int toasts = ShadowToast.shownToastCount();

        push.performClick();
        // The wait also needs the switch enabled again, so it ends only after the request has
        // finished, not merely once the setting is saved.
        waitUntil("off saved", () -> Boolean.FALSE.equals(savedPush()) && push.isEnabled() && ShadowToast.shownToastCount() == toasts + 1);
        assertFalse(push.isChecked());

        push.performClick();
        // Nothing is saved for this click (the setting stays off), so the wait rests on the second
        // toast and the switch coming back.
        waitUntil("on failed", () -> push.isEnabled() && ShadowToast.shownToastCount() == toasts + 2);
        assertFalse(push.isChecked());
        assertEquals(Boolean.FALSE, savedPush());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
