package com.syrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;
import com.syrivia.database.AppDatabase;
import com.syrivia.ui.main.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.listitem.DropdownSensorListItem;
import app.listitem.base.ItemAdapter;
import stubs.BackendServer;

/**
 * What the app's tests share, as a rule: each test gets the backend stand-in (the app pointed at
 * it) and a fresh database; afterwards the app started is ended, the database closed and the
 * backend stopped. The static helpers start the app, wait on the main looper, read the screen and
 * what the app saved.
 */
public final class AppTestSupport extends ExternalResource {
    /** Sensors of {@link #DETAILS_READINGS}. */
    public static final String LIVING_ROOM = "D37A11000001";
    public static final String BEDROOM = "D37A11000002";
    public static final String CELLAR = "D37A110000FF";

    /**
     * Readings for the details screen: two readings each for the living room and the bedroom
     * (humidity in hundredths of a percent, as the app reads it), and an unreachable cellar.
     */
    public static final String DETAILS_READINGS = "{"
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
            + "}";

    /**
     * These are shared by every test through the static helpers, so tests using this rule cannot
     * run in parallel in one JVM.
     */
    private static BackendServer server;
    private static ActivityController<MainActivity> started;

    /** The readings the backend serves, as JSON; null for stubs/readings.json. */
    private final String readings;

    /** The backend serving stubs/readings.json. */
    public AppTestSupport() {
        this(null);
    }

    /** The backend serving these readings (JSON, as in stubs/readings.json). */
    public AppTestSupport(String readings) {
        this.readings = readings;
    }

    @Override
    protected void before() throws IOException {
        // The path is relative to the working directory the tests run in.
        Path file = Paths.get("stubs/readings.json");
        if (readings != null) {
            file = Files.createTempFile("readings", ".json");
            Files.write(file, readings.getBytes(StandardCharsets.UTF_8));
        }
        // Port 0 lets the system pick a free port. The base URL must be set before the app starts,
        // or the app talks to its configured backend.
        server = BackendServer.start(0, file);
        System.setProperty("syrivia.baseUrl", server.baseUrl());
        // A fresh database replaces the app's singleton for every test, so no test sees rows
        // another one saved.
        AppDatabase.INSTANCE = AppDatabase.Companion.buildDatabase(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        // Order matters: the push refresh finishes, the activity is torn down, and only then is
        // the database closed and the backend stopped.
        try {
            awaitStartPushRefresh();
            if (started != null) {
                started.pause().stop().destroy();
                started = null;
                // Looper time and real time both pass here, so work the teardown posted or started
                // on other threads can end before the database closes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            if (AppDatabase.INSTANCE != null) {
                AppDatabase.INSTANCE.close();
            }
            AppDatabase.INSTANCE = null;
            server.stop();
        }
    }

    /**
     * Lets the start's push refresh (a firebase call, then a settings write) finish before the
     * database closes under it.
     */
    private static void awaitStartPushRefresh() throws InterruptedException {
        // If no request reached the backend, there is no push refresh to wait for.
        if (server.requests().isEmpty()) {
            return; // nothing reached the backend
        }
        // Polls every 50 ms for up to 5 s. It gives up without failing, and then waits 300 ms more
        // for the settings write that follows the call.
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end
                && server.requests().stream().noneMatch(request -> request.path().endsWith("/firebase"))) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
    }

    // ---------------------------------------------------------------- the backend and saved state

    /** The backend stand-in of the test that runs. */
    public static BackendServer server() {
        return server;
    }

    /** The app's database of the test that runs. */
    public static AppDatabase db() {
        return AppDatabase.INSTANCE;
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.syrivia.preferences", Context.MODE_PRIVATE);
    }

    /** POST register as a phone would (answered 200); the token the backend issues. */
    public static String register(String deviceId) {
        try {
            // The base URL must end in "/", since "register" is appended to it.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "register").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                // The device id is placed in the JSON as is, so it must not hold quotes or
                // backslashes.
                out.write(("{\"mobileToken\": \"" + deviceId + "\", \"system\": \"android\", \"appVersion\": \"1.0.0\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Any answer other than 200 fails the test here, before the body is read.
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("mobileToken").getAsString();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The state a user who added sensors before has: the device registered with the backend (its
     * token kept in the app's preferences) and the sensors saved in the app and attached to the
     * device there. Each sensor is {id, name}; the first one gets the highest position, so the app
     * shows it first. Returns the device's token.
     */
    public static String registeredWithSensors(String deviceId, String[]... sensors) {
        String token = register(deviceId);
        // commit() writes synchronously, so the values are saved before the app is started.
        prefs().edit().putString("DEVICE_ID_KEY", deviceId).putString("DEVICE_TOKEN_KEY", token).commit();
        // Positions count down from the number of sensors: with three sensors, the first gets 3,
        // the second 2 and the third 1.
        int position = sensors.length;
        for (String[] sensor : sensors) {
            saveSensor(sensor[0], sensor[1], position);
            server.attachSensor(token, sensor[0], 30);
            position--;
        }
        return token;
    }

    /** Three saved sensors; the app lists the highest position first: Garage, Bedroom, Kitchen. */
    public static void saveKitchenBedroomGarage() {
        saveSensor("C0FFEE000001", "Kitchen", 1);
        saveSensor("C0FFEE000002", "Bedroom", 2);
        saveSensor("C0FFEE000003", "Garage", 3);
    }

    /** Saves a sensor in the app (address AA:BB:CC:DD:EE:0position). */
    public static void saveSensor(String id, String name, int position) {
        // Example: position 3 gives "AA:BB:CC:DD:EE:03". Position 10 or more gives a longer
        // string, such as "AA:BB:CC:DD:EE:010".
        saveSensor(id, "AA:BB:CC:DD:EE:0" + position, name, position);
    }

    public static void saveSensor(String id, String address, String name, int position) {
        saveSensor(id, address, name, "home", "secret", 30, position);
    }

    public static void saveSensor(String id, String address, String name, String ssid, String password, long repeat,
            int position) {
        // Writes straight into the table, leaving the app's own data layer out. The token starts
        // as NULL.
        db().getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO sensors (id, address, name, ssid, password, repeat, position, token) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{id, address, name, ssid, password, repeat, position, null});
    }

    /** The rows a query of the app's database gives, each its columns joined by a space. */
    public static List<String> rows(String sql, Object... args) {
        List<String> rows = new ArrayList<>();
        // A NULL column reads as null and is appended as "null". A saved sensor without a token
        // therefore reads "C0FFEE000001 Kitchen 1 null".
        try (Cursor cursor = db().getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int column = 0; column < cursor.getColumnCount(); column++) {
                    row.append(column > 0 ? " " : "").append(cursor.getString(column));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** The saved sensors as "id name position token", by position. */
    public static List<String> savedSensors() {
        return rows("SELECT id, name, position, token FROM sensors ORDER BY position");
    }

    /** The saved sensors' names, in the order the app lists them (position, highest first). */
    public static List<String> savedOrder() {
        return rows("SELECT name FROM sensors ORDER BY position DESC");
    }

    /** The saved push setting, or null when none is saved. */
    public static Boolean savedPush() {
        List<String> enabled = rows("SELECT enabled FROM notifications_settings WHERE id = 1");
        // No row gives null. "0" gives false, and any other stored value gives true.
        return enabled.isEmpty() ? null : !enabled.get(0).equals("0");
    }

    /** How many requests to this path the backend was sent. */
    public static long requests(String path) {
        // The path must match exactly, such as "/rest/firebase", unlike the suffix match used
        // while waiting in after().
        return server.requests().stream().filter(request -> request.path().equals(path)).count();
    }

    // ---------------------------------------------------------------- the app and waiting

    /** The location permission the scan needs, as granted by the user. */
    public static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts the app (MainActivity) as the launcher does. */
    public static MainActivity start() {
        return start(null);
    }

    /** Starts the app with this intent (null: as the launcher does). */
    public static MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume. Only the last started
        // activity is kept, so an earlier one is not ended by after().
        started = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return started.get();
    }

    /** Runs what the main looper has due, without moving its clock. */
    public static void idle() {
        // Only tasks due now run. Posted delayed work needs waitUntil or idleFor to move the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock, 20 ms a step) until the condition holds; fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time. Each round moves the looper clock by 20 ms and sleeps
        // 30 ms of real time, so background threads can make progress too.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only after one idle step, so even a condition that already
            // holds lets the looper run once.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what + "\n" + screenState());
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Where the app stands, for the message of a wait that timed out. */
    private static String screenState() {
        if (started == null) {
            return "app not started";
        }
        FragmentActivity activity = started.get();
        int destination = destination(activity);
        return "destination: " + (destination != 0 ? activity.getResources().getResourceEntryName(destination) : "none")
                + "\nscreen: " + screenText(activity);
    }

    // ---------------------------------------------------------------- navigation and the screen

    public static NavController nav(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getNavController();
    }

    public static int destination(FragmentActivity activity) {
        // 0 stands for no current destination; screenState prints it as "none".
        return nav(activity).getCurrentDestination() != null ? nav(activity).getCurrentDestination().getId() : 0;
    }

    /** The fragment the navigation host shows. */
    public static Fragment shown(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        // This is null until the host has navigated to a first destination.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The dialog the shown fragment shows under this tag, or null. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        Fragment shown = shown(activity);
        // Only the shown fragment's child fragments are searched. A dialog shown through the
        // activity's own fragment manager is not found.
        return shown != null ? (DialogFragment) shown.getChildFragmentManager().findFragmentByTag(tag) : null;
    }

    /** The alert dialog on screen, or null. */
    public static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. If it was dismissed, null is returned even when an
        // older dialog is still showing.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Clicks a button of the alert dialog on screen. */
    public static void clickDialogButton(int which) {
        AlertDialog dialog = shownDialog();
        assertNotNull("a dialog", dialog);
        // The value of which is one of the DialogInterface.BUTTON_* values. A missing button fails
        // with a NullPointerException.
        dialog.getButton(which).performClick();
        idle();
    }

    /** The toolbar's navigation (close, up) button. */
    public static View navigationButton(FragmentActivity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            // The first ImageButton child is taken, so this relies on the navigation icon being
            // the toolbar's first ImageButton.
            if (toolbar.getChildAt(index) instanceof ImageButton) {
                return toolbar.getChildAt(index);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** The text a TextView (by id) shows, or null when there is none. */
    public static String text(FragmentActivity activity, int id) {
        View view = activity.findViewById(id);
        // Null when the id is not found in the activity or names a view that is not a TextView.
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : null;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static EditText editText(View root, int inputId) {
        return ((TextInputLayout) root.findViewById(inputId)).getEditText();
    }

    /** Types into a text field (a TextInputLayout) of the activity. */
    public static void type(FragmentActivity activity, int inputId, String text) {
        type((TextInputLayout) activity.findViewById(inputId), text);
    }

    /** Types into a text field (a TextInputLayout) under a view. */
    public static void type(View root, int inputId, String text) {
        type((TextInputLayout) root.findViewById(inputId), text);
    }

    private static void type(TextInputLayout input, String text) {
        // The field's text is replaced at once, with no key events. The idle lets watchers' posted
        // work run.
        input.getEditText().setText(text);
        idle();
    }

    /** The visible text of the activity's window, one view a line. */
    public static String screenText(FragmentActivity activity) {
        return viewText(activity.getWindow().getDecorView());
    }

    /** The visible text under a view, one view a line. */
    public static String viewText(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        // An invisible or gone view hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add no line.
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

    // ---------------------------------------------------------------- lists

    /** The text of one view (by id; 0: the row itself) in each row the list shows, top to bottom. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only rows laid out on screen are read, not the whole adapter. With textId 0, each row
        // must itself be a TextView.
        for (int index = 0; index < list.getChildCount(); index++) {
            View row = list.getChildAt(index);
            TextView text = textId != 0 ? row.findViewById(textId) : (TextView) row;
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The list's row whose name_tv shows this text. */
    public static View row(RecyclerView list, String name) {
        for (int index = 0; index < list.getChildCount(); index++) {
            View row = list.getChildAt(index);
            // A row scrolled off screen is not found and fails the test.
            if (name.equals(((TextView) row.findViewById(R.id.name_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The names the details screen's sensor dropdown holds, top to bottom. */
    public static List<String> dropdownNames(RecyclerView dropdown) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's list, so rows not laid out are included too. Every item must be a
        // DropdownSensorListItem.
        for (Object item : ((ItemAdapter) dropdown.getAdapter()).getCurrentList()) {
            names.add(((DropdownSensorListItem) item).name);
        }
        return names;
    }

    /**
     * Drags a row by its handle, as a user does: finger down on the row, the handle starts the
     * drag, the finger moves down in steps of half a row, and is lifted.
     */
    public static void dragDown(RecyclerView list, View row, int rows) throws InterruptedException {
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Example: with a 100 px row and rows = 1, there are 3 moves of 50 px each, which ends the
        // finger 150 px lower, past the next row's middle.
        float step = row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The handle is clicked between the down and the first move, so the drag is already
        // running when the finger moves.
        row.findViewById(R.id.reorder_iv).performClick();
        for (int index = 1; index <= rows * 2 + 1; index++) {
            y += step;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            // Looper time and real time both pass around each move, for work timed by either
            // clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // After the lift, 500 ms of looper time let the dragged row settle before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // ---------------------------------------------------------------- the add-sensor wizard

    /** Starts the app and opens the wizard the way a user does from the intro screen. */
    public static MainActivity openWizardFromIntro() {
        MainActivity activity = start();
        // Both must hold: the destination can change before the fragment's views are attached.
        waitUntil("intro screen", () -> destination(activity) == R.id.addSensorIntroFragment
                && activity.findViewById(R.id.add_sensor_btn) != null);
        activity.findViewById(R.id.add_sensor_btn).performClick();
        waitUntil("wizard", () -> destination(activity) == R.id.addSensorFragment && nextButton(activity) != null);
        return activity;
    }

    public static TextView nextButton(FragmentActivity activity) {
        return activity.findViewById(R.id.next_btn);
    }

    /** Clicks next and waits until the wizard shows the given page (0 power ... 3 name). */
    public static void next(FragmentActivity activity, int page) {
        nextButton(activity).performClick();
        // Pages are numbered 0 (power) to 3 (name). Waiting for a page the click does not reach
        // times out after 20 s.
        waitUntil("page " + page, () -> pager(activity).getCurrentItem() == page);
    }

    public static ViewPager2 pager(FragmentActivity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    public static RecyclerView deviceList(FragmentActivity activity) {
        return activity.findViewById(R.id.scanned_devices_list);
    }

    /**
     * From the power page: scans, picks the first sensor listed, and writes the Wi-Fi credentials
     * the sensor accepts, which brings the wizard to the name page.
     */
    public static void walkToNamePage(FragmentActivity activity, String ssid, String password) {
        next(activity, 1);
        // A second click on page 1; the wait that follows expects at least one sensor in the list.
        nextButton(activity).performClick();
        waitUntil("sensor listed", () -> deviceList(activity) != null && deviceList(activity).getChildCount() > 0);
        deviceList(activity).getChildAt(0).performClick();
        // The next button showing the "further" text is taken as the sign that a sensor was
        // picked.
        waitUntil("sensor chosen", () -> string(R.string.further).equals(text(activity, R.id.next_btn)));
        next(activity, 2);
        type(activity, R.id.wifi_ssid_input, ssid);
        type(activity, R.id.wifi_password_input, password);
        nextButton(activity).performClick();
        // The name page is reached only if the sensor accepts these credentials; otherwise the
        // wait times out.
        waitUntil("name page", () -> pager(activity).getCurrentItem() == 3);
    }

    /**
     * Answers the app's last permission request as the system does (Activity's
     * dispatchRequestPermissionsResult), granting or denying every permission asked for.
     */
    public static void answerPermissionRequest(FragmentActivity activity, boolean grant) {
        // The request code ties the answer to the request that asked. Calling this with no request
        // made fails with a NullPointerException.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting also records the permission with the application, so later permission
            // checks agree with the answer. Denying revokes nothing granted before.
            grantLocation();
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The answer goes through Activity's own dispatch, so it reaches the fragment that asked,
        // as a real system answer would.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }
}
