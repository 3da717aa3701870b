/*
 * Singleton sensor state reporting BluetoothConnectState.Error. It is posted when a task fails,
 * unless the failing task is a confirm task that holds a result.
 */
package app.ble;

import app.sensor.BluetoothConnectState;

public final class ErrorState extends SensorState {
    public static final ErrorState INSTANCE = new ErrorState();

    public ErrorState() {
        super();
    }

    @Override
    public final BluetoothConnectState getStatus() {
        return BluetoothConnectState.Error;
    }
}
