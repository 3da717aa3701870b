/*
 * Launches MainActivity under Robolectric and checks that the app registers the device with the
 * backend before it sends any other request. It must store the returned id and token in
 * preferences and send that token on every later call. A second test seeds a device id the backend
 * already knows and checks that the app then uses the id itself as its token. The AppTestSupport
 * rule gives both tests the backend server, the preferences and the waiting helpers.
 */
package com.syrivia.ui.main;

import static com.syrivia.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import com.syrivia.App;
import com.syrivia.R;
import com.syrivia.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.network.ConnectionState;
import app.network.NetworkMonitor;
import stubs.BackendServer;

/** The app starts for real and registers the device before its first call. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void startsAndRegistersTheDevice() throws Exception {
        // start() launches the activity. The two checks confirm that the application is the app's
        // own App class and that the navigation host sits in its container.
        MainActivity activity = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container)
                instanceof NavHostFragment);

        // At start the view model refreshes the push settings: register first, then POST firebase.
        waitUntil("push settings sent", () -> requests("/rest/firebase") > 0);

        // There must be exactly one registered device. A second one would mean the app registered
        // again instead of reusing what it stored.
        List<String> devices = server().registeredDevices();
        assertEquals(1, devices.size());
        String deviceId = devices.get(0);
        String token = server().tokenForDevice(deviceId);
        assertEquals(deviceId, prefs().getString("DEVICE_ID_KEY", null));
        assertEquals(token, prefs().getString("DEVICE_TOKEN_KEY", null));

        // The request log keeps arrival order. Index 0 being the register call with no token
        // proves that registration came first, and every later request must carry the token the
        // backend issued.
        List<BackendServer.Request> requests = server().requests();
        assertEquals("/rest/register", requests.get(0).path());
        assertNull(requests.get(0).token());
        for (BackendServer.Request request : requests.subList(1, requests.size())) {
            assertEquals(request.toString(), token, request.token());
        }
        // Counting register calls separately also catches a repeated registration anywhere in the
        // log, not only at index 0.
        assertEquals(1, requests("/rest/register"));
        assertTrue(server().pushEnabled(token));

        // The activity's network monitor, listening, follows the platform's callbacks.
        NetworkMonitor monitor = activity.getConnectivityListener();
        // Listening is switched on before the shadow's registered callbacks are invoked by hand.
        // idle() runs the queued main-looper work so the new state is in connectionState before it
        // is read.
        monitor.setListening(true);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(network));
        idle();
        assertEquals(ConnectionState.Connected, monitor.connectionState.getValue());
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(network));
        idle();
        assertEquals(ConnectionState.Disconnected, monitor.connectionState.getValue());
    }

    /**
     * A device the backend already knows (its id kept, its token lost) is told "already registered"
     * (code 2): it then uses its device id as the token, which the backend accepts.
     */
    @Test
    public void alreadyRegisteredDeviceUsesItsIdAsToken() throws Exception {
        String deviceId = "phone-already-known";
        // commit() writes synchronously, so the id is stored before start() runs. No token is
        // stored, which makes this the lost-token case.
        prefs().edit().putString("DEVICE_ID_KEY", deviceId).commit();
        // The id is registered on the backend before the launch, so the app's own register call
        // meets an id the backend already holds.
        register(deviceId); // as from an earlier install

        start();
        waitUntil("push settings sent", () -> requests("/rest/firebase") > 0);

        assertEquals(deviceId, prefs().getString("DEVICE_TOKEN_KEY", null));
        // The first firebase request is the one sent at start. Its token must be the stored device
        // id, not a newly issued token.
        BackendServer.Request firebase = server().requests().stream()
                .filter(r -> r.path().equals("/rest/firebase")).findFirst().get();
        assertEquals(deviceId, firebase.token());
        assertTrue(server().pushEnabled(deviceId));
    }
}
