package app.ble;

/**
 * Receives what BleGattManager reports while it runs the tasks of a TaskGroup.
 */
public interface TaskListener {
    /** A task finished; called for each task in order. */
    void onTaskSuccess(BleTask task);

    /** The sensor reported that it joined the Wi-Fi network (task.result is Connected). */
    void onWifiConnectionChanged(BleConfirmConnection task);

    /** Every task of the group finished. */
    void onCompleted(TaskGroup taskGroup);

    /**
     * A task failed, timed out or the connection was lost; the rest of the group is dropped. A
     * BleConfirmConnection that fails carries the status the sensor reported, if any.
     */
    void onError(BleTask task);
}
