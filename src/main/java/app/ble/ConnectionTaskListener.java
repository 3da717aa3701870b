/*
 * Abstract base for listeners that drive one device's task run. Subclasses give the device
 * address, build the TaskGroup for a found device and react to connection state changes.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public abstract class ConnectionTaskListener implements TaskListener {
    public ConnectionTaskListener(DefaultConstructorMarker marker) {
    }

    public abstract String getAddress();

    public abstract TaskGroup createTaskGroup(BluetoothDevice bluetoothDevice);

    public abstract void onStateChanged(ConnectionState connectionState);

    /**
     * The default only logs the task at debug level; subclasses override it when a step needs a
     * reaction.
     */
    @Override
    public void onTaskSuccess(BleTask bleTask) {
        Intrinsics.checkNotNullParameter(bleTask, "task");
        String str = "onTaskSuccess() called with: task = [";
        Timber.d(str + bleTask + "]");
    }

    @Override
    public void onWifiConnectionChanged(BleConfirmConnection bleConfirmConnection) {
        Intrinsics.checkNotNullParameter(bleConfirmConnection, "task");
        String str = "onWifiConnectionChanged() called with: task = [";
        Timber.d(str + bleConfirmConnection + "]");
    }
}
