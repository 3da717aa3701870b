package app.ble;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayDeque;

/**
 * Drives the WiFi setup of one sensor and publishes progress as SensorState values in
 * stateLiveData.
 */
public final class WiFiConnectionListener extends ConnectionTaskListener {
    public final SensorConfig sensorConfig;
    public final q.o.c0<SensorState> stateLiveData = new q.o.c0<>();

    @Override
    public final String getAddress() {
        return this.sensorConfig.address;
    }

    public WiFiConnectionListener(SensorConfig sensorConfig) {
        super(null);
        t.q.b.j.e(sensorConfig, "sensorConfig");
        this.sensorConfig = sensorConfig;
    }

    @Override
    public final void onStateChanged(ConnectionState connectionState) {
        q.o.c0<SensorState> liveData;
        SensorState sensorState;
        t.q.b.j.e(connectionState, "state");
        if (connectionState instanceof StartedState) {
            liveData = this.stateLiveData;
            sensorState = LookingForDeviceState.INSTANCE;
        } else if (connectionState instanceof FailedState) {
            liveData = this.stateLiveData;
            sensorState = SensorNotFoundState.INSTANCE;
        } else if (!(connectionState instanceof ConnectingState)) {
            return;
        } else {
            liveData = this.stateLiveData;
            sensorState = UpdatingState.INSTANCE;
        }
        liveData.i(sensorState);
    }

    @Override
    public final void onError(BleTask bleTask) {
        t.q.b.j.e(bleTask, "task");
        // A failed confirm task that carries a ConnectionStatus is reported as that status. Every
        // other failure becomes ErrorState.
        if (bleTask instanceof BleConfirmConnection) {
            BleConfirmConnection bleConfirmConnection = (BleConfirmConnection) bleTask;
            if (bleConfirmConnection.result != null) {
                onWifiConnectionChanged(bleConfirmConnection);
                return;
            }
        }
        this.stateLiveData.i(ErrorState.INSTANCE);
    }

    @Override
    public final TaskGroup createTaskGroup(BluetoothDevice bluetoothDevice) {
        t.q.b.j.e(bluetoothDevice, "bluetoothDevice");
        SensorConfig sensorConfig = this.sensorConfig;
        WiFiConnectionListener wiFiConnectionListener = this;
        t.q.b.j.e(bluetoothDevice, "bluetoothDevice");
        t.q.b.j.e(sensorConfig, "sensorConfig");
        t.q.b.j.e(wiFiConnectionListener, "connectionListener");
        // Order counts. Notifications on the FF03 descriptor are enabled before the SSID and
        // password writes and the FF03 confirmation, and repeat plus the fixed FF05 to FF07
        // strings follow the confirmation.
        return new TaskGroup(1, wiFiConnectionListener, new ArrayDeque(d.d.a.c.c0.d_2.g0(new BleTask[]{new BleConnect(bluetoothDevice), new BleDiscoverServices(null, 1), new BleNotify(new Descriptor.ClientConfigDescriptor(), true), new BleWriteString(new Characteristic.CharacteristicFf01(), sensorConfig.ssid), new BleWriteString(new Characteristic.CharacteristicFf02(), sensorConfig.password), new BleConfirmConnection(null, null, 3), new BleWriteLong(new Characteristic.CharacteristicFf04(), sensorConfig.repeat), new BleWriteString(new Characteristic.CharacteristicFf05(), "data.example"), new BleWriteString(new Characteristic.CharacteristicFf06(), "80"), new BleWriteString(new Characteristic.CharacteristicFf07(), "/api/sensor/update")})));
    }

    @Override
    public final void onOnCompleted(TaskGroup taskGroup) {
        t.q.b.j.e(taskGroup, "taskGroup");
        StringBuilder sb = new StringBuilder();
        sb.append("onCompleted() called with: taskGroup = [");
        sb.append(taskGroup);
        sb.append(']');
        x.a.a.d.a(sb.toString(), new Object[0]);
        // SuccessState is posted only here.
        this.stateLiveData.i(SuccessState.INSTANCE);
    }

    @Override
    public final void onWifiConnectionChanged(BleConfirmConnection bleConfirmConnection) {
        t.q.b.j.e(bleConfirmConnection, "task");
        StringBuilder sb = new StringBuilder();
        sb.append("onWifiConnectionChanged() called with: task = [");
        sb.append(bleConfirmConnection);
        sb.append("]");
        x.a.a.d.a(sb.toString(), new Object[0]);
        ConnectionStatus result = bleConfirmConnection.result;
        // A confirm task without a result posts nothing.
        if (result != null) {
            this.stateLiveData.i(new WiFiConnectionStatus(result));
        }
    }
}
