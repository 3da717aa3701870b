package com.syrivia.ui.settings;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syrivia.R;
import com.syrivia.database.AppDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the settings and legend tests share: waiting, the saved sensors, the screens' rows. */
final class SettingsTestSupport {
    private SettingsTestSupport() {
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

    /**
     * Lets the start's push refresh (a firebase call, then a settings write) finish before the test
     * closes the database under it.
     */
    static void awaitStartPushRefresh(stubs.BackendServer server) throws InterruptedException {
        if (server.requests().isEmpty()) {
            return; // the app did not start
        }
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end
                && server.requests().stream().noneMatch(request -> request.path().endsWith("/firebase"))) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
    }

    static void saveSensor(AppDatabase db, String id, String name, int position) {
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO sensors (id, address, name, ssid, password, repeat, position, token) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{id, "AA:BB:CC:00:00:0" + position, name, "home", "secret", 30, position, null});
    }

    /** The saved sensors' names, in the order the app lists them (position, highest first). */
    static List<String> savedOrder(AppDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query("SELECT name FROM sensors ORDER BY position DESC")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /** The saved push setting, or null when none is saved. */
    static Boolean savedPush(AppDatabase db) {
        SupportSQLiteDatabase sql = db.getOpenHelper().getReadableDatabase();
        try (Cursor cursor = sql.query("SELECT enabled FROM notifications_settings WHERE id = 1")) {
            return cursor.moveToFirst() ? cursor.getInt(0) != 0 : null;
        }
    }

    static NavController nav(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getNavController();
    }

    static int destination(FragmentActivity activity) {
        return nav(activity).getCurrentDestination() != null ? nav(activity).getCurrentDestination().getId() : 0;
    }

    /** The fragment the navigation host shows. */
    static Fragment shown(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The text of one view (by id) in each row the list shows, top to bottom. */
    static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int index = 0; index < list.getChildCount(); index++) {
            View row = list.getChildAt(index);
            TextView text = textId != 0 ? row.findViewById(textId) : (TextView) row;
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The names the details screen's sensor dropdown holds, top to bottom. */
    static List<String> dropdownNames(RecyclerView dropdown) {
        List<String> names = new ArrayList<>();
        for (Object item : ((app.listitem.base.ItemAdapter) dropdown.getAdapter()).getCurrentList()) {
            names.add(((app.listitem.DropdownSensorListItem) item).name);
        }
        return names;
    }

    /** The list's row whose name_tv shows this text. */
    static View row(RecyclerView list, String name) {
        for (int index = 0; index < list.getChildCount(); index++) {
            View row = list.getChildAt(index);
            if (name.equals(((TextView) row.findViewById(R.id.name_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Drags a row by its handle, as a user does: finger down on the row, the handle starts the
     * drag, the finger moves down in steps of half a row, and is lifted.
     */
    static void dragDown(RecyclerView list, View row, int rows) throws InterruptedException {
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float step = row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        row.findViewById(R.id.reorder_iv).performClick();
        for (int index = 1; index <= rows * 2 + 1; index++) {
            y += step;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The toolbar's up arrow. */
    static View upButton(ViewGroup toolbar) {
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            View child = toolbar.getChildAt(index);
            if (child instanceof android.widget.ImageButton) {
                return child;
            }
        }
        throw new AssertionError("no up button");
    }
}
