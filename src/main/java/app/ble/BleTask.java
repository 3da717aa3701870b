package app.ble;

/**
 * Base for tasks queued in a TaskGroup. The subclasses here define value equality.
 */
public abstract class BleTask {
    public BleTask(t.q.b.f marker) {
    }

    public BleTask() {
    }
}
