package com.syrivia.ui.sensor.add;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputLayout;
import com.syrivia.R;
import com.syrivia.database.AppDatabase;
import com.syrivia.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the add-sensor tests share: waiting, the wizard's views, the saved sensors. */
final class AddSensorTestSupport {
    private AddSensorTestSupport() {
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            Thread.sleep(30);
        }
    }

    /** The location permission the scan needs, as granted by the user. */
    static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static AppDatabase freshDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.Companion.buildDatabase(app);
        AppDatabase.INSTANCE = db;
        return db;
    }

    static void saveSensor(AppDatabase db, String address, String name, int position) {
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO sensors (id, address, name, ssid, password, repeat, position, token) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{address.replace(":", ""), address, name, "HomeNet", "secret", 30, position, null});
    }

    /** The saved sensors as "id name position token", by position. */
    static List<String> savedSensors(AppDatabase db) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase()
                .query("SELECT id, name, position, token FROM sensors ORDER BY position")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getInt(2) + " " + cursor.getString(3));
            }
        }
        return rows;
    }

    static NavController nav(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getNavController();
    }

    static int destination(FragmentActivity activity) {
        return nav(activity).getCurrentDestination() != null ? nav(activity).getCurrentDestination().getId() : 0;
    }

    /** The app started by the test that runs, so that it can be stopped before the database closes. */
    static ActivityController<MainActivity> started;

    /** Starts the app (MainActivity) as the launcher does. */
    static MainActivity start() {
        started = Robolectric.buildActivity(MainActivity.class).setup();
        return started.get();
    }

    /** Ends the app the test started and closes its database. */
    static void stop(AppDatabase db) throws InterruptedException {
        if (started != null) {
            started.pause().stop().destroy();
            started = null;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(200);
        }
        db.close();
        AppDatabase.INSTANCE = null;
    }

    /** Starts the app and opens the wizard the way a user does from the intro screen. */
    static MainActivity openWizardFromIntro() throws InterruptedException {
        MainActivity activity = start();
        waitUntil("intro screen", () -> destination(activity) == R.id.addSensorIntroFragment
                && activity.findViewById(R.id.add_sensor_btn) != null);
        activity.findViewById(R.id.add_sensor_btn).performClick();
        waitUntil("wizard", () -> destination(activity) == R.id.addSensorFragment && nextButton(activity) != null);
        return activity;
    }

    static TextView nextButton(FragmentActivity activity) {
        return activity.findViewById(R.id.next_btn);
    }

    /** Clicks next and waits until the wizard shows the given page (0 power ... 3 name). */
    static void next(FragmentActivity activity, int page) throws InterruptedException {
        nextButton(activity).performClick();
        waitUntil("page " + page, () -> pager(activity).getCurrentItem() == page);
    }

    static androidx.viewpager2.widget.ViewPager2 pager(FragmentActivity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    /** Types into a text field (a TextInputLayout) of the page shown. */
    static void type(FragmentActivity activity, int inputId, String text) {
        TextInputLayout input = activity.findViewById(inputId);
        input.getEditText().setText(text);
    }

    static String text(FragmentActivity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : null;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The dialog on screen, or null. */
    static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The toolbar's navigation (close) button. */
    static View navigationButton(FragmentActivity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            if (toolbar.getChildAt(index) instanceof ImageButton) {
                return toolbar.getChildAt(index);
            }
        }
        throw new AssertionError("no navigation button");
    }

    static RecyclerView deviceList(FragmentActivity activity) {
        return activity.findViewById(R.id.scanned_devices_list);
    }

    /**
     * From the power page: scans, picks the first sensor listed, and writes the Wi-Fi credentials
     * the sensor accepts, which brings the wizard to the name page.
     */
    static void walkToNamePage(FragmentActivity activity, String ssid, String password) throws InterruptedException {
        next(activity, 1);
        nextButton(activity).performClick();
        waitUntil("sensor listed", () -> deviceList(activity) != null && deviceList(activity).getChildCount() > 0);
        deviceList(activity).getChildAt(0).performClick();
        waitUntil("sensor chosen", () -> string(R.string.further).equals(text(activity, R.id.next_btn)));
        next(activity, 2);
        type(activity, R.id.wifi_ssid_input, ssid);
        type(activity, R.id.wifi_password_input, password);
        nextButton(activity).performClick();
        waitUntil("name page", () -> pager(activity).getCurrentItem() == 3);
    }

    /**
     * Answers the app's last permission request as the system does (Activity's
     * dispatchRequestPermissionsResult), granting or denying every permission asked for.
     */
    static void answerPermissionRequest(FragmentActivity activity, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            grantLocation();
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }
}
