// The start's launcher (run by start.sh): does the phone's part under Robolectric and no more; not a test.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivia.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app for real: Robolectric creates App from the manifest and MainActivity; the main
 * looper runs (bounded, about 20 s at most) until the first screen settles, that is its visible
 * text stays the same for a while. Then it prints that text and writes a PNG of the window
 * (Robolectric's native graphics) to target/screen.png, or to the path in -Dsyrivia.screenshot.
 *
 * The backend is whatever -Dsyrivia.baseUrl names (start.sh starts the stand-in and passes it).
 * The class is not named *Test, so the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private static final long MAX_WAIT_MS = 20_000;
    private static final long SETTLED_MS = 2_000;

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        long start = System.currentTimeMillis();
        long end = start + MAX_WAIT_MS;
        String last = null;
        long sameSince = start;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            String text = String.join("\n", visibleText(activity));
            long now = System.currentTimeMillis();
            if (!text.equals(last)) {
                last = text;
                sameSince = now;
            } else if (!text.isEmpty() && now - sameSince >= SETTLED_MS) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getClass().getSimpleName() + " after "
                + (System.currentTimeMillis() - start) / 1000.0 + " s; visible text:");
        for (String line : visibleText(activity)) {
            System.out.println("  " + line);
        }
        File png = new File(System.getProperty("syrivia.screenshot", "target/screen.png"));
        writePng(activity.getWindow().getDecorView(), png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** The text of every shown TextView (buttons included) of the window, then of open dialogs. */
    private static List<String> visibleText(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                lines.add("[dialog]");
                collect(dialog.getWindow().getDecorView(), lines);
            }
        }
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                lines.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    private static void writePng(View view, File file) throws IOException {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
