/*
 * Serves as a fragment base that lazily creates a network monitor tied to its lifecycle, keeps
 * whether that monitor was listening across state saves, hides the soft keyboard on pause, and
 * shows failures as short toasts. The monitor is made only once a context exists. Saving writes
 * its registered flag only if the monitor already exists, and restoring the view state reads the
 * flag back and applies it through setListening, creating the monitor if needed.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.network.ConnectionState;
import app.network.NetworkMonitor;
import app.repository.Result;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;

public abstract class NetworkAwareFragment extends Fragment {

    @Nullable
    public NetworkMonitor connectivityListener;

    /**
     * Returns null while the fragment has no context, as before attach; otherwise it creates the
     * monitor once and reuses it afterwards.
     */
    @Nullable
    public final NetworkMonitor getConnectivityListener() {

        if (connectivityListener == null) {

            final Context context = getContext();

            if (context == null) {
                return null;
            }

            final Lifecycle lifecycle = getLifecycle();
            // The callback passes each connection state to onConnectionStatusChanged and returns
            // Unit, as a Kotlin function type requires.
            connectivityListener =
                    new NetworkMonitor(context, lifecycle, connectionState -> {
                        onConnectionStatusChanged(connectionState);
                        return Unit.INSTANCE;
                    });
        }
        return connectivityListener;
    }

    private void onConnectionStatusChanged(@NonNull final ConnectionState connectionState) {
        // Connection status changes are not acted upon here.
    }

    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A missing key, as when no monitor existed at save time, leaves the listening state
        // untouched and creates no monitor.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("com.example.app.CONNECTIVITY_LISTENER_STATE_KEY")) {

            boolean connectivityStateWasListening =
                    savedInstanceState.getBoolean("com.example.app.CONNECTIVITY_LISTENER_STATE_KEY");

            final NetworkMonitor l = getConnectivityListener();

            if (l != null) {
                l.setListening(connectivityStateWasListening);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Checked on the field rather than through the getter, so saving never creates a monitor
        // just to record false.
        boolean connectivityListenerRetrieved = connectivityListener != null;

        if (connectivityListenerRetrieved) {

            NetworkMonitor l = getConnectivityListener();
            boolean connectivityListening = false;

            if (l != null) {
                connectivityListening = l.registered;
            }
            outState.putBoolean("com.example.app.CONNECTIVITY_LISTENER_STATE_KEY", connectivityListening);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Hook called every time the fragment resumes.
     */
    @CallSuper
    public void onFragmentReady() {
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onFragmentReady();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        // Hide the keyboard
        View view = getView();

        // Any missing step skips hiding: no view, a view with no window token, no context, or no
        // input method service. Otherwise the keyboard is hidden from this view's window with
        // flags 0.
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null) {
                Context ctx = getContext();
                Object systemService = null;
                if (ctx != null) {
                    systemService = ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                InputMethodManager inputMethodManager =
                        systemService instanceof InputMethodManager
                                ? (InputMethodManager) systemService
                                : null;

                if (inputMethodManager != null) {

                    inputMethodManager.hideSoftInputFromWindow(
                            token,
                            0);
                }
            }
        }
    }

    /**
     * Returns whether a permission rationale should be shown for at least one of the given permissions.
     */
    public final boolean hasPermissions(final String[] permissions) {

        boolean shouldShowRationale = false;

        // Stops at the first permission that needs a rationale; an empty array returns false. For
        // [A, B] where only B needs one, A is checked and passes, then B sets true and ends the
        // loop.
        for(final String p : permissions) {


            if (shouldShowRequestPermissionRationale(p)) {

                shouldShowRationale = true;
                break;
            }
        }

        return shouldShowRationale;
    }

    /**
     * Shows a toast with the message of the provided error.
     *
     * @param error [Result.Failure] containing the exception indicating an error condition
     */
    public void showError(@NonNull final Result.Failure error) {

        Context context = getContext();

        if (context != null) {

            // messageRes is a string resource id held by the failure's exception; without a
            // context, as after detach, nothing is shown.
            String message = context.getString(error.exception.messageRes);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same for a failure typed as Result.Error (the base of Failure): a toast with its
     * message.
     */
    public void showError(@NonNull final Result.Error error) {
        Context context = getContext();
        if (context != null) {
            // Same lookup as above, reading the resource id from the error field instead of
            // exception.
            Toast.makeText(context, context.getString(error.error.messageRes), Toast.LENGTH_SHORT).show();
        }
    }
}
