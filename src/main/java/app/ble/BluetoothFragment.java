package app.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.lifecycle.LiveData;

import app.repository.BleUnsupportedException;
import app.repository.Result;
import app.ui.base.BaseFragment;
import app.ui.base.ViewModelSource;
import app.util.AppUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;
import timber.log.Timber;

/**
 * Base of the screens that talk to a sensor over Bluetooth LE (adding and editing a sensor). Before
 * it scans or connects it makes sure Bluetooth is on (asking the system to turn it on) and that the
 * location permission the scan needs is granted (with the rationale and settings dialogs); the
 * action then runs, or runs once the user has agreed. Bluetooth being switched on or off is passed
 * to onBluetoothStateChanged while the screen is started.
 */
public abstract class BluetoothFragment<VM extends ScanViewModel> extends BaseFragment<VM> {
    /**
     * The two codes differ so the result callbacks can tell the requests apart; both fit in the
     * lower 16 bits that fragment request codes are limited to.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 0x0B1E;
    public static final int REQUEST_ENABLE_BLUETOOTH = 0x0B1F;
    /**
     * Both are asked for together; the result counts as granted only when every one is.
     */
    static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /** The view model's scan results (ScanViewModel.foundDevices), available from onCreate. */
    public LiveData scanResults;
    /** Progress of the latest Wi-Fi configuration sent (ScanViewModel.connectionState), from onCreate. */
    public LiveData<SensorState> connectionState;

    /** What to do once Bluetooth is on and the permission granted, while the user is asked. */
    private Runnable pendingBluetoothAction;
    /** Whether the pending action waits for Bluetooth to come on (rather than for the permission). */
    private boolean waitingForBluetooth;

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra gives ERROR, which maps to null and is not reported.
            AdapterState state = toAdapterState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
            if (state != null) {
                onBluetoothStateChanged(state);
            }
            // The user agreed to turn Bluetooth on and it is on now: go on with what was asked.
            Runnable action = pendingBluetoothAction;
            // Only while waiting for Bluetooth; runWithBluetooth checks again and may still ask
            // for the permission.
            if (state == AdapterState.On && waitingForBluetooth && action != null) {
                runWithBluetooth(action);
            }
        }
    };

    /**
     * @param viewModelSource where the view model is kept; bit 2 of defaults, or null, means This
     */
    public BluetoothFragment(KClass<VM> viewModelClass, ViewModelSource viewModelSource, int defaults,
            DefaultConstructorMarker marker) {
        // A set bit 2 in defaults or a null source gives ViewModelSource.This.
        super(viewModelClass, (defaults & 2) != 0 || viewModelSource == null ? ViewModelSource.This : viewModelSource);
    }

    /** Called when Bluetooth is switched on or off while the screen is started. */
    public abstract void onBluetoothStateChanged(AdapterState state);

    public static AdapterState toAdapterState(int bluetoothAdapterState) {
        switch (bluetoothAdapterState) {
            case BluetoothAdapter.STATE_OFF:
                return AdapterState.Off;
            case BluetoothAdapter.STATE_TURNING_OFF:
                return AdapterState.TurningOff;
            case BluetoothAdapter.STATE_ON:
                return AdapterState.On;
            case BluetoothAdapter.STATE_TURNING_ON:
                return AdapterState.TurningOn;
            default:
                return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VM viewModel = getViewModel();
        scanResults = viewModel.foundDevices();
        connectionState = viewModel.connectionState;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the state reaches onBluetoothStateChanged only
        // while the screen is started.
        requireContext().registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, matching the register after super.onStart.
        requireContext().unregisterReceiver(bluetoothStateReceiver);
        super.onStop();
    }

    /** Scans for sensors; the results arrive in scanResults. */
    public final void startScanning() {
        runWithBluetooth(() -> getViewModel().startBluetoothScanner());
    }

    /** Stops a running scan without posting its results again (ScanViewModel.stopScan). */
    public final void stopScanning() {
        getViewModel().stopScan();
    }

    /**
     * Writes Wi-Fi credentials to the sensor at address (found by a scan if it was not seen yet);
     * the progress arrives in connectionState (the view model's connectionState).
     */
    public final void sendWifiCredentials(String address, String ssid, String password, long repeat) {
        SensorConfig config = new SensorConfig(address, ssid, password, repeat);
        runWithBluetooth(() -> getViewModel().configureSensor(config));
    }

    /** Writes new Wi-Fi credentials to a saved sensor; the same exchange as sendWifiCredentials. */
    public final void updateSensorConfig(String address, String ssid, String password, long repeat) {
        sendWifiCredentials(address, ssid, password, repeat);
    }

    /** Clears the cache of the views looked up by id; subclasses that keep one override it. */
    public void _$_clearFindViewByIdCache() {
    }

    private void runWithBluetooth(Runnable action) {
        ScanViewModel viewModel = getViewModel();
        BluetoothAdapter adapter = viewModel.getBluetoothAdapter();
        // Without an adapter the device has no Bluetooth; the error is shown and nothing is kept.
        if (adapter == null) {
            showError(new Result.Failure(new BleUnsupportedException()));
            return;
        }
        // Replaces any earlier pending action: only the latest one runs.
        pendingBluetoothAction = action;
        // Tells the state receiver and onActivityResult which wait the action is in.
        waitingForBluetooth = !adapter.isEnabled();
        if (!adapter.isEnabled()) {
            Timber.d("Bluetooth is off: asking to turn it on");
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            return;
        }
        if (!viewModel.hasLocationPermission()) {
            Context context = getContext();
            // A rationale is due after an earlier denial: the dialog explains first; otherwise the
            // system is asked directly.
            if (context != null && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                AppUtilsKt.showDialog(context, new PermissionDeniedDialog(this, context));
            } else {
                requestLocationPermissionFor(this);
            }
            return;
        }
        // Cleared before running, so a later state broadcast cannot run the action a second time.
        pendingBluetoothAction = null;
        action.run();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ENABLE_BLUETOOTH) {
            return;
        }
        Runnable action = pendingBluetoothAction;
        // Refused, or nothing pending: the action is dropped.
        if (resultCode != Activity.RESULT_OK || action == null) {
            pendingBluetoothAction = null;
            waitingForBluetooth = false;
            return;
        }
        // Bluetooth may take a moment to come on; then the state broadcast goes on with the action.
        BluetoothAdapter adapter = getViewModel().getBluetoothAdapter();
        // If it is not on yet, waitingForBluetooth stays true and the state broadcast goes on with
        // the action.
        if (adapter != null && adapter.isEnabled()) {
            runWithBluetooth(action);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }
        // An empty result, from an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Runnable action = pendingBluetoothAction;
        // Cleared either way: a denial drops the action.
        pendingBluetoothAction = null;
        if (granted) {
            if (action != null) {
                runWithBluetooth(action);
            }
            return;
        }
        // Denied without a rationale to show: the user chose not to be asked again, so only the
        // app settings can grant it.
        Context context = getContext();
        if (context != null && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            AppUtilsKt.showDialog(context, new LocationPermissionDeniedDialog(this, context));
        }
    }

    /** Asks the system for the location permission that scanning needs. */
    public static void requestLocationPermissionFor(BluetoothFragment<?> fragment) {
        fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSION);
    }

    /** Opens this app's page in the system settings, where the permission can be granted. */
    public static void openAppSettings(BluetoothFragment<?> fragment) {
        Context context = fragment.getContext();
        // Nothing to open once the fragment is detached.
        if (context == null) {
            return;
        }
        // The package URI opens this app's details page rather than the settings list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        fragment.startActivity(intent);
    }
}
