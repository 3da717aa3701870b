/*
 * Listener for a one-shot read from a device. Its task group connects, discovers services and
 * reads a string from characteristic Ff08, and the outcome goes to the token callback. A completed
 * group yields a success carrying the read string. A task error yields BleScanException, and a
 * FailedState yields UnspecifiedException.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import app.repository.BleScanException;
import app.repository.UnspecifiedException;
import app.resources.OutcomeError;
import app.resources.OutcomeSuccess;
import app.ui.widgets.TokenCallback;

import java.util.ArrayDeque;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class DirectConnectionListener extends ConnectionTaskListener {
    public final String address;
    public final TokenCallback<String> callback;

    @Override
    public final String getAddress() {
        return this.address;
    }

    public DirectConnectionListener(String address, TokenCallback<? super String> tokenCallback) {
        super(null);
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(tokenCallback, "callback");
        this.address = address;
        // Stored narrowed to TokenCallback<String>, which holds because this class only sends it
        // outcomes over String.
        this.callback = (TokenCallback<String>) tokenCallback;
    }

    @Override
    public final void onCompleted(TaskGroup taskGroup) {
        Intrinsics.checkNotNullParameter(taskGroup, "taskGroup");
        // Takes the result of the first BleReadString task, if any.
        Iterator it = CollectionsKt.toList(taskGroup.tasks).iterator();
        // str is reset on each pass so it stays null when no task matches. The loop stops at the
        // first BleReadString or at the end of the list.
        String str;
        Object found;
        do {
            boolean hasNext = it.hasNext();
            str = null;
            if (!hasNext) {
                found = null;
                break;
            }
            found = it.next();
        } while (!(found instanceof BleReadString));
        // found is either null or a BleReadString here, so this check only turns the no-match case
        // into a null task.
        BleReadString bleReadString = (BleReadString) (!(found instanceof BleReadString) ? null : found);
        if (bleReadString != null) {
            str = bleReadString.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onCompleted() called with: result = [");
        sb.append(str);
        sb.append("], taskGroup = [");
        sb.append(taskGroup);
        sb.append(']');
        Timber.d(sb.toString());
        // A success is sent even when no BleReadString was found or its result is still null, so
        // callers must handle a null token.
        this.callback.onResult(new OutcomeSuccess<>(str));
    }

    @Override
    public final void onStateChanged(ConnectionState connectionState) {
        Intrinsics.checkNotNullParameter(connectionState, "state");
        // Only FailedState reports; Started and Connecting states are ignored.
        if (connectionState instanceof FailedState) {
            this.callback.onResult(new OutcomeError<>(new UnspecifiedException()));
        }
    }

    @Override
    public final void onError(BleTask bleTask) {
        Intrinsics.checkNotNullParameter(bleTask, "task");
        Timber.d("onError() called with: task = [" + bleTask + "]");
        this.callback.onResult(new OutcomeError<>(new BleScanException()));
    }

    @Override
    public final TaskGroup createTaskGroup(BluetoothDevice bluetoothDevice) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");
        DirectConnectionListener directConnectionListener = this;
        // The three tasks are queued in run order: connect, discover services, then read from
        // Ff08. The 3 passed first equals that count.
        return new TaskGroup(3, directConnectionListener, new ArrayDeque(CollectionsKt.mutableListOf(new BleTask[]{new BleConnect(bluetoothDevice), new BleDiscoverServices(null, 1), new BleReadString(new Characteristic.CharacteristicFf08(), null)})));
    }
}
