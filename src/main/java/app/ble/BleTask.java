/*
 * Common abstract base for the task values queued in a TaskGroup; it holds no state.
 */
package app.ble;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BleTask {
    public BleTask(DefaultConstructorMarker marker) {
    }

    public BleTask() {
    }
}
