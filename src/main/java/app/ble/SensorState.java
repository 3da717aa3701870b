package app.ble;

import app.sensor.BluetoothConnectState;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Subclasses report which BluetoothConnectState they stand for through getStatus.
 */
public abstract class SensorState {
    public SensorState(DefaultConstructorMarker marker) {
    }

    public SensorState() {
    }

    public abstract BluetoothConnectState getStatus();

    /** The state this one stands for (getStatus), as the add screen reads it. */
    public final BluetoothConnectState getConnectionState() {
        return getStatus();
    }
}
