package app.ble;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayDeque;
import java.util.Arrays;

import app.repository.BleScanException;
import app.repository.UnspecifiedException;
import app.resources.OutcomeError;
import app.resources.OutcomeSuccess;
import app.ui.widgets.TokenCallback;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Connects to one device and writes a new auth token to CharacteristicFf08, then reports the
 * token written, or an error, through callback. The counterpart of DirectConnectionListener,
 * which reads the token.
 */
public final class ConnectTask extends ConnectionTaskListener {
    public final String address;
    public final String token;
    public final TokenCallback<String> callback;

    @SuppressWarnings("unchecked")
    public ConnectTask(String address, String token, TokenCallback<? super String> callback) {
        super(null);
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.address = address;
        this.token = token;
        // The cast only narrows the wildcard: onResult is only given String outcomes, which a
        // TokenCallback<? super String> accepts.
        this.callback = (TokenCallback<String>) callback;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public TaskGroup createTaskGroup(BluetoothDevice bluetoothDevice) {
        // Order matters: the write finds its characteristic only after services are discovered,
        // and the MTU is raised before the write.
        Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");
        // The larger MTU lets a long token go in one write.
        return new TaskGroup(4, this, new ArrayDeque<BleTask>(Arrays.asList(
                new BleConnect(bluetoothDevice),
                new BleDiscoverServices(null, 1),
                new BleMtuRequest(),
                new BleWriteString(new Characteristic.CharacteristicFf08(), token))));
    }

    @Override
    public void onStateChanged(ConnectionState connectionState) {
        Intrinsics.checkNotNullParameter(connectionState, "state");
        // As in DirectConnectionListener, only a device that was never found is reported here.
        if (connectionState instanceof FailedState) {
            // Any FailedState is reported as UnspecifiedException; other states are not passed on.
            callback.onResult(new OutcomeError<>(new UnspecifiedException()));
        }
    }

    @Override
    public void onCompleted(TaskGroup taskGroup) {
        Timber.d("onCompleted() called with: taskGroup = [" + taskGroup + "]");
        // Reports the token this task wrote; it is not read back from the sensor.
        callback.onResult(new OutcomeSuccess<>(token));
    }

    @Override
    public void onError(BleTask bleTask) {
        Timber.d("onError() called with: task = [" + bleTask + "]");
        // Any failed task, a timeout or a lost connection included, is reported as
        // BleScanException.
        callback.onResult(new OutcomeError<>(new BleScanException()));
    }

    @Override
    public String toString() {
        // The token is left out of the log text.
        return "ConnectTask(address=" + address + ")";
    }
}
