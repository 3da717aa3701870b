package app.ble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Runs the tasks of one TaskGroup, in order, against a BluetoothGatt connection and reports each
 * step to the group's TaskListener: onTaskSuccess per task, onWifiConnectionChanged when the sensor
 * reports that it joined the Wi-Fi network, then onCompleted, or onError for the task that failed,
 * timed out or lost the connection. Either end closes the connection and drops the group.
 *
 * <p>All work runs on the main thread: the GATT callbacks arrive on a binder thread and are posted
 * there, together with the task they answer. A callback of an earlier connection is ignored.
 *
 * <p>The sensor reports the result of joining the Wi-Fi network as a notification on FF03 whose
 * text is one of the ConnectionStatus messages. BleConfirmConnection waits for it; a notification
 * that came before that task started is kept for it.
 */
@SuppressLint("MissingPermission")
public final class BleGattManager {
    /** How long one task may take, from its start to the answer of the sensor. */
    public static final long TASK_TIMEOUT_MS = 30_000L;
    /** The MTU asked for by BleMtuRequest: the largest Bluetooth LE allows. */
    public static final int REQUESTED_MTU = 517;

    public final Application application;
    /** The group being run, or null. Setting it and calling startCurrentTask starts a group. */
    public TaskGroup taskGroup;
    /** The open connection, or null. */
    public BluetoothGatt gatt;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onTimeout;
    /** Last Wi-Fi status the sensor notified on this connection and no task has taken yet. */
    private String pendingWifiStatus;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Posted to the main thread, like every callback here, so all state of this class is
            // only touched there.
            handler.post(() -> onConnectionStateChanged(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                // currentTask is null when no group runs or the callback is from another
                // connection, so a stale callback matches no task and is dropped.
                BleTask task = currentTask(gatt);
                if (task instanceof BleDiscoverServices) {
                    complete(task, status == BluetoothGatt.GATT_SUCCESS);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            handler.post(() -> {
                BleTask task = currentTask(gatt);
                if (task instanceof BleMtuRequest) {
                    // A refused MTU is not an error: the connection keeps the default one.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        ((BleMtuRequest) task).size = mtu;
                    }
                    // Completes even when the MTU was refused; only a missing answer, through the
                    // timeout, fails this task.
                    complete(task, true);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Taken before posting, so the posted code needs nothing more from the descriptor
            // object.
            UUID characteristic = descriptor.getCharacteristic().getUuid();
            handler.post(() -> {
                BleTask task = currentTask(gatt);
                // The characteristic must match as well, so a descriptor write for another
                // characteristic does not complete this task.
                if (task instanceof BleNotify
                        && clientConfig((BleNotify) task).characteristic.uuid.equals(characteristic)) {
                    complete(task, status == BluetoothGatt.GATT_SUCCESS);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            handler.post(() -> {
                BleTask task = currentTask(gatt);
                if ((task instanceof BleWriteString && ((BleWriteString) task).characteristic.uuid.equals(uuid))
                        || (task instanceof BleWriteLong && ((BleWriteLong) task).characteristic.uuid.equals(uuid))) {
                    complete(task, status == BluetoothGatt.GATT_SUCCESS);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            // Read now, not in the posted code: the characteristic object is reused, so a later
            // read or notification could replace its value first.
            byte[] value = characteristic.getValue();
            handler.post(() -> {
                BleTask task = currentTask(gatt);
                if (task instanceof BleReadString && ((BleReadString) task).characteristic.uuid.equals(uuid)) {
                    boolean ok = status == BluetoothGatt.GATT_SUCCESS;
                    // On failure the result is left as it was and the group fails.
                    if (ok) {
                        ((BleReadString) task).result = value != null ? new String(value, StandardCharsets.UTF_8) : null;
                    }
                    complete(task, ok);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            // Copied here for the same reason as in onCharacteristicRead.
            byte[] value = characteristic.getValue();
            // Goes through onNotification whatever task runs, so a Wi-Fi status that comes early
            // can be kept for BleConfirmConnection.
            handler.post(() -> onNotification(gatt, uuid, value));
        }
    };

    public BleGattManager(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    /**
     * Starts the first pending task of taskGroup, or reports the group complete when none is left.
     * Callable from any thread.
     */
    public void startCurrentTask() {
        // Re-posted and returned from, so a caller on another thread never touches the group or
        // the connection itself.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::startCurrentTask);
            return;
        }
        TaskGroup group = taskGroup;
        if (group == null) {
            return;
        }
        // Peek, not poll: the task stays at the head until complete removes it, and callbacks
        // match it there by identity.
        BleTask task = group.pendingTasks.peek();
        if (task == null) {
            // An empty queue means every task succeeded.
            finish(group);
            return;
        }
        Timber.d("startCurrentTask() task = [" + task + "]");
        // Replaces the timeout of the previous task, so each task gets the full TASK_TIMEOUT_MS
        // from its own start.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TASK_TIMEOUT_MS);
        boolean started;
        try {
            started = start(task);
        } catch (RuntimeException e) {
            // A SecurityException for a missing Bluetooth permission ends the group like any failure.
            Timber.e(e, "task [" + task + "] could not start");
            started = false;
        }
        // A task that cannot even be issued fails the group at once, closing the connection and
        // calling onError.
        if (!started) {
            fail(group, task);
        }
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /** Disconnects and releases the connection, if any; callbacks still on their way are ignored. */
    public void closeGatt() {
        BluetoothGatt current = gatt;
        // Cleared before disconnecting, so callbacks of this connection already posted fail the
        // from != gatt check.
        gatt = null;
        // A kept status belongs to this connection and must not answer a task on the next one.
        pendingWifiStatus = null;
        if (current != null) {
            current.disconnect();
            current.close();
        }
    }

    /** Drops the running group without reporting anything more to its listener. */
    public void cancel() {
        // The connection stays open; closeGatt releases it. Callbacks posted later find no group
        // and are ignored.
        cancelTimeout();
        taskGroup = null;
    }

    /** Closes the connection (see closeGatt). */
    public void close() {
        closeGatt();
    }

    private boolean start(BleTask task) {
        if (task instanceof BleConnect) {
            // A new connect always starts from a closed connection, so callbacks of the old one
            // are ignored.
            closeGatt();
            BluetoothDevice device = ((BleConnect) task).bluetoothDevice;
            // The overload with a transport exists from API 23; TRANSPORT_LE keeps a dual-mode
            // device on Bluetooth LE.
            gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? device.connectGatt(application, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
                    : device.connectGatt(application, false, gattCallback);
            // A null connection fails the task; its answer arrives in onConnectionStateChange.
            return gatt != null;
        }
        BluetoothGatt current = gatt;
        // Every task but BleConnect needs an open connection.
        if (current == null) {
            return false;
        }
        if (task instanceof BleDiscoverServices) {
            return current.discoverServices();
        }
        if (task instanceof BleMtuRequest) {
            return current.requestMtu(REQUESTED_MTU);
        }
        if (task instanceof BleNotify) {
            BleNotify notify = (BleNotify) task;
            Descriptor.ClientConfigDescriptor target = clientConfig(notify);
            // A missing service, characteristic or descriptor (services not yet discovered, for
            // one) fails the task.
            BluetoothGattCharacteristic characteristic = find(current, target.characteristic);
            BluetoothGattDescriptor descriptor = characteristic != null
                    ? characteristic.getDescriptor(target.uuid) : null;
            // Both steps are needed: setCharacteristicNotification routes notifications to this
            // app, the descriptor write tells the sensor to send them. Each step runs only if the
            // one before returned true.
            return descriptor != null
                    && current.setCharacteristicNotification(characteristic, notify.enable)
                    && descriptor.setValue(notify.enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
                    && current.writeDescriptor(descriptor);
        }
        if (task instanceof BleWriteString) {
            BleWriteString write = (BleWriteString) task;
            // The sensor receives UTF-8 bytes, so the written length can exceed value.length().
            return write(current, write.characteristic, write.value.getBytes(StandardCharsets.UTF_8));
        }
        if (task instanceof BleWriteLong) {
            BleWriteLong write = (BleWriteLong) task;
            return write(current, write.characteristic, write.toBytes());
        }
        if (task instanceof BleReadString) {
            BluetoothGattCharacteristic characteristic = find(current, ((BleReadString) task).characteristic);
            return characteristic != null && current.readCharacteristic(characteristic);
        }
        if (task instanceof BleConfirmConnection) {
            // Waits for the sensor's notification, unless it came already.
            String status = pendingWifiStatus;
            if (status != null) {
                // Posted, so the task completes only after start has returned and startCurrentTask
                // is done with it.
                handler.post(() -> onWifiStatus((BleConfirmConnection) task, status));
            }
            // True: the task waits for the notification or the timeout.
            return true;
        }
        // An unknown kind of task fails the group.
        return false;
    }

    private boolean write(BluetoothGatt current, Characteristic target, byte[] value) {
        BluetoothGattCharacteristic characteristic = find(current, target);
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(value);
        // A write with response, so onCharacteristicWrite carries the sensor's answer.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return current.writeCharacteristic(characteristic);
    }

    /** The descriptor a BleNotify writes: the client configuration one is the only kind there is. */
    private static Descriptor.ClientConfigDescriptor clientConfig(BleNotify notify) {
        // Throws ClassCastException if the descriptor is of any other kind.
        return (Descriptor.ClientConfigDescriptor) notify.descriptor;
    }

    private static BluetoothGattCharacteristic find(BluetoothGatt current, Characteristic target) {
        BluetoothGattService service = current.getService(target.service.uuid);
        return service != null ? service.getCharacteristic(target.uuid) : null;
    }

    /** The task a callback of this connection answers, or null for a callback of another one. */
    private BleTask currentTask(BluetoothGatt from) {
        TaskGroup group = taskGroup;
        // Compared by identity; after closeGatt gatt is null, so nothing of an old connection
        // matches.
        if (group == null || from != gatt) {
            return null;
        }
        return group.pendingTasks.peek();
    }

    private void onConnectionStateChanged(BluetoothGatt from, int status, int newState) {
        BleTask task = currentTask(from);
        Timber.d("onConnectionStateChange() status = [" + status + "], newState = [" + newState + "], task = [" + task + "]");
        if (task == null) {
            return;
        }
        // Only a BleConnect completes on connect; a connected event during any other task is
        // ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (task instanceof BleConnect) {
                complete(task, status == BluetoothGatt.GATT_SUCCESS);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The connection dropped while the group still had work to do.
            complete(task, false);
        }
    }

    private void onNotification(BluetoothGatt from, UUID uuid, byte[] value) {
        // Only FF03 notifications of the current connection that carry a value count.
        if (from != gatt || !new Characteristic.CharacteristicFf03().uuid.equals(uuid) || value == null) {
            return;
        }
        // Trimmed, so surrounding whitespace or a line end still matches a ConnectionStatus.
        String status = new String(value, StandardCharsets.UTF_8).trim();
        Timber.d("Wi-Fi status notified: [" + status + "]");
        BleTask task = currentTask(from);
        if (task instanceof BleConfirmConnection) {
            onWifiStatus((BleConfirmConnection) task, status);
        } else {
            // The last status wins; closeGatt or onWifiStatus clears it.
            pendingWifiStatus = status;
        }
    }

    private void onWifiStatus(BleConfirmConnection task, String status) {
        // A status posted by start may arrive after the task failed, timed out or was cancelled;
        // it is then dropped.
        if (taskGroup == null || taskGroup.pendingTasks.peek() != task) {
            return;
        }
        pendingWifiStatus = null;
        task.result = parseStatus(status);
        // Any status other than Connected, unknown text (result null) included, fails the task;
        // result stays set for onError.
        complete(task, task.result == ConnectionStatus.Connected);
    }

    /** The ConnectionStatus whose message (or name) the text is; null for any other text. */
    public static ConnectionStatus parseStatus(String text) {
        for (ConnectionStatus status : ConnectionStatus.values()) {
            // Case is ignored. A null text matches nothing and gives null.
            if (status.message.equalsIgnoreCase(text) || status.name().equalsIgnoreCase(text)) {
                return status;
            }
        }
        return null;
    }

    private void complete(BleTask task, boolean success) {
        TaskGroup group = taskGroup;
        // Late or repeated callbacks for a task that is no longer at the head are ignored.
        if (group == null || group.pendingTasks.peek() != task) {
            return;
        }
        if (!success) {
            fail(group, task);
            return;
        }
        // Order: the timeout is cancelled and the task moved to tasks before the listener hears of
        // it, and the next task starts only after the listener returns.
        cancelTimeout();
        group.pendingTasks.poll();
        group.tasks.add(task);
        group.connectionListener.onTaskSuccess(task);
        if (task instanceof BleConfirmConnection) {
            group.connectionListener.onWifiConnectionChanged((BleConfirmConnection) task);
        }
        // Starts the next task, or finishes the group when none is left.
        startCurrentTask();
    }

    private void onTimeout() {
        TaskGroup group = taskGroup;
        // A timeout with no group or no task left does nothing.
        BleTask task = group != null ? group.pendingTasks.peek() : null;
        if (task != null) {
            Timber.w("task [" + task + "] timed out");
            fail(group, task);
        }
    }

    private void fail(TaskGroup group, BleTask task) {
        Timber.d("task failed: [" + task + "]");
        cancelTimeout();
        // Leaves a different group in taskGroup untouched.
        if (taskGroup == group) {
            taskGroup = null;
        }
        // Closed before the listener is told, so the listener can start a new group with a fresh
        // BleConnect.
        closeGatt();
        group.connectionListener.onError(task);
    }

    private void finish(TaskGroup group) {
        cancelTimeout();
        if (taskGroup == group) {
            taskGroup = null;
        }
        // Closed before onCompleted, as in fail.
        closeGatt();
        group.connectionListener.onCompleted(group);
    }
}
