/*
 * Bundles a listener with a queue of tasks to run and a list that starts empty.
 * DirectConnectionListener searches that list for a read result on completion.
 */
package app.ble;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import kotlin.jvm.internal.Intrinsics;

public final class TaskGroup {
    public final TaskListener connectionListener;
    public final Queue<BleTask> pendingTasks;
    public final List<BleTask> tasks;

    public TaskGroup(int expectedTaskCount, TaskListener connectionListener, Queue<BleTask> pendingTasks) {
        Intrinsics.checkNotNullParameter(connectionListener, "connectionListener");
        Intrinsics.checkNotNullParameter(pendingTasks, "pendingTasks");
        this.connectionListener = connectionListener;
        this.pendingTasks = pendingTasks;
        this.tasks = new ArrayList<>();
    }
}
