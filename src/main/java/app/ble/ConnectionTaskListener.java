package app.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Base for listeners that build one TaskGroup per device. The default onTaskSuccess and
 * onWifiConnectionChanged only pass a message naming the task to x.a.a.d.a.
 */
public abstract class ConnectionTaskListener implements TaskListener {
    public ConnectionTaskListener(t.q.b.f marker) {
    }

    public abstract String getAddress();

    public abstract TaskGroup createTaskGroup(BluetoothDevice bluetoothDevice);

    public abstract void onStateChanged(ConnectionState connectionState);

    @Override
    public void onTaskSuccess(BleTask bleTask) {
        t.q.b.j.e(bleTask, "task");
        String str = "onTaskSuccess() called with: task = [";
        x.a.a.d.a(str + bleTask + "]", new Object[0]);
    }

    @Override
    public void onWifiConnectionChanged(BleConfirmConnection bleConfirmConnection) {
        t.q.b.j.e(bleConfirmConnection, "task");
        String str = "onWifiConnectionChanged() called with: task = [";
        x.a.a.d.a(str + bleConfirmConnection + "]", new Object[0]);
    }
}
