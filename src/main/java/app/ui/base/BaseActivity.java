package app.ui.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ConnectionState;
import app.network.NetworkMonitor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;

/**
 * Abstract super class for all activities in the app.
 *
 * Implements common activity functionality
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Nullable
    public final SystemUiFlags systemUiFlags;

    @Nullable
    public NetworkMonitor connectivityListener;

    /**
     * Created on first call and reused afterwards, so callers and the save and restore steps share
     * one instance; this getter never returns null.
     */
    @NonNull
    public final NetworkMonitor getConnectivityListener() {

        if (this.connectivityListener == null) {

            final Lifecycle lifecycle = getLifecycle();
            this.connectivityListener =
                    new NetworkMonitor(this, lifecycle, connectionState -> {
                        onConnectionStatusChanged(connectionState);
                        return Unit.INSTANCE;
                    });
        }
        return this.connectivityListener;
    }

    private void onConnectionStatusChanged(
            @NonNull final ConnectionState connectionState) {
        // Connection status changes are not acted upon here.
    }

    /**
     * Creates an activity without applying system UI flags
     */
    public BaseActivity() {
        this.systemUiFlags = null;
    }

    /**
     * Creates an activity that adds the given system UI flags to the window's current ones.
     *
     * @param systemUiFlags UI flags for this activity
     */
    public BaseActivity(final SystemUiFlags systemUiFlags) {
        this.systemUiFlags = systemUiFlags;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags are applied once here and again on every focus gain in onWindowFocusChanged.
        applySystemUiFlags();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean onOptionsItemSelected;
        // The Up button (android.R.id.home) acts like Back, and returning true marks the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            onOptionsItemSelected = true;
        } else {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        }
        return onOptionsItemSelected;
    }

    /**
     * Reapplies the desired system UI flags whenever the window regains focus.
     *
     * @param hasFocus Whether the window of this activity has focus.
     */
    @CallSuper
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Only on gaining focus, so flags the system cleared while the window lacked focus are set
        // again.
        if (hasFocus) {
            applySystemUiFlags();
        }
    }

    public final void applySystemUiFlags() {

        // The requested flags are ORed into the current ones, so bits set elsewhere are kept and
        // nothing is ever cleared here. When systemUiFlags is null, the current value is written
        // back unchanged.
        int systemUiVisibilityFlags = getWindow().getDecorView().getRootView().getSystemUiVisibility();

        if (systemUiFlags != null) {
            systemUiVisibilityFlags |= systemUiFlags.flags;
        }

        getWindow().getDecorView().getRootView().setSystemUiVisibility(systemUiVisibilityFlags);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is present only if a monitor already existed when state was saved. Without it,
        // no monitor is created on restore.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("com.example.app.CONNECTIVITY_LISTENER_STATE_KEY")) {

            boolean connectivityStateWasListening =
                    savedInstanceState.getBoolean("com.example.app.CONNECTIVITY_LISTENER_STATE_KEY");

            getConnectivityListener().setListening(connectivityStateWasListening);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Reads the field rather than the getter, so saving never creates a monitor just to record
        // its state.
        boolean connectivityListenerRetrieved = connectivityListener != null;

        if (connectivityListenerRetrieved) {
            boolean connectivityListening = getConnectivityListener().registered;
            outState.putBoolean("com.example.app.CONNECTIVITY_LISTENER_STATE_KEY", connectivityListening);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Each constant is a bitmask of View.SYSTEM_UI_FLAG_* values that applySystemUiFlags ORs into
     * the window's current flags.
     */
    public enum SystemUiFlags {

        /**
         * Lays the content out behind the system bars, which stay visible.
         */
        DrawUnderSystemControls(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION),
        /**
         * Hides the status and navigation bars in sticky immersive mode.
         */
        FullScreen(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY),
        /**
         * Hides the status bar in sticky immersive mode.
         */
        HideStatusBar(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        public final int flags;

        SystemUiFlags(int flags) {
            this.flags = flags;
        }
    }
}
