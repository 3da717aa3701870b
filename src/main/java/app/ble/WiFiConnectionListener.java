/*
 * Drives the setup of a sensor from a SensorConfig. Its task group connects, enables
 * notifications, and writes the WiFi credentials and further string and long values. Each
 * connection event is turned into a SensorState posted to stateLiveData. Observers see progress
 * states, a WiFiConnectionStatus when a confirm task carries a result, and SuccessState or
 * ErrorState at the end.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class WiFiConnectionListener extends ConnectionTaskListener {
    public final SensorConfig sensorConfig;
    /**
     * postValue hands values to the main thread, so it may be called from any thread. When several
     * posts land before the main thread runs, only the last is delivered.
     */
    public final MutableLiveData<SensorState> stateLiveData = new MutableLiveData<>();

    @Override
    public final String getAddress() {
        return this.sensorConfig.address;
    }

    public WiFiConnectionListener(SensorConfig sensorConfig) {
        super(null);
        Intrinsics.checkNotNullParameter(sensorConfig, "sensorConfig");
        this.sensorConfig = sensorConfig;
    }

    @Override
    public final void onStateChanged(ConnectionState connectionState) {
        MutableLiveData<SensorState> liveData;
        SensorState sensorState;
        Intrinsics.checkNotNullParameter(connectionState, "state");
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
        liveData.postValue(sensorState);
    }

    @Override
    public final void onError(BleTask bleTask) {
        Intrinsics.checkNotNullParameter(bleTask, "task");
        // A confirm task that errors yet holds a status reports that status, such as
        // InvalidPassword, instead of a generic ErrorState.
        if (bleTask instanceof BleConfirmConnection) {
            BleConfirmConnection bleConfirmConnection = (BleConfirmConnection) bleTask;
            if (bleConfirmConnection.result != null) {
                onWifiConnectionChanged(bleConfirmConnection);
                return;
            }
        }
        this.stateLiveData.postValue(ErrorState.INSTANCE);
    }

    @Override
    public final TaskGroup createTaskGroup(BluetoothDevice bluetoothDevice) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");
        SensorConfig sensorConfig = this.sensorConfig;
        WiFiConnectionListener wiFiConnectionListener = this;
        // Ten tasks run in this order: connect, discover services, and enable notifications on the
        // Ff03 descriptor. Then write ssid to Ff01 and password to Ff02, and confirm the
        // connection on Ff03. Last, write repeat to Ff04 and fixed strings to Ff05, Ff06 and Ff07.
        return new TaskGroup(1, wiFiConnectionListener, new ArrayDeque(CollectionsKt.mutableListOf(new BleTask[]{new BleConnect(bluetoothDevice), new BleDiscoverServices(null, 1), new BleNotify(new Descriptor.ClientConfigDescriptor(), true), new BleWriteString(new Characteristic.CharacteristicFf01(), sensorConfig.ssid), new BleWriteString(new Characteristic.CharacteristicFf02(), sensorConfig.password), new BleConfirmConnection(null, null, 3), new BleWriteLong(new Characteristic.CharacteristicFf04(), sensorConfig.repeat), new BleWriteString(new Characteristic.CharacteristicFf05(), "data.example"), new BleWriteString(new Characteristic.CharacteristicFf06(), "80"), new BleWriteString(new Characteristic.CharacteristicFf07(), "/api/sensor/update")})));
    }

    @Override
    public final void onCompleted(TaskGroup taskGroup) {
        Intrinsics.checkNotNullParameter(taskGroup, "taskGroup");
        StringBuilder sb = new StringBuilder();
        sb.append("onCompleted() called with: taskGroup = [");
        sb.append(taskGroup);
        sb.append(']');
        Timber.d(sb.toString());
        // Success is posted only after the whole group completes, so it follows any
        // WiFiConnectionStatus posted along the way.
        this.stateLiveData.postValue(SuccessState.INSTANCE);
    }

    @Override
    public final void onWifiConnectionChanged(BleConfirmConnection bleConfirmConnection) {
        Intrinsics.checkNotNullParameter(bleConfirmConnection, "task");
        StringBuilder sb = new StringBuilder();
        sb.append("onWifiConnectionChanged() called with: task = [");
        sb.append(bleConfirmConnection);
        sb.append("]");
        Timber.d(sb.toString());
        ConnectionStatus result = bleConfirmConnection.result;
        // With a null result nothing is posted, because WiFiConnectionStatus rejects null.
        if (result != null) {
            this.stateLiveData.postValue(new WiFiConnectionStatus(result));
        }
    }
}
