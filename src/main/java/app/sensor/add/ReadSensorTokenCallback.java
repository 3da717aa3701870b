/*
 * Bridges a token-read callback into a suspended coroutine. When the outcome arrives, it is logged
 * with the sensor address and used to resume the waiting continuation.
 */
package app.sensor.add;

import app.resources.Outcome;
import app.ui.widgets.TokenCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import timber.log.Timber;

public final class ReadSensorTokenCallback implements TokenCallback {
    public final String address;
    public final CancellableContinuation completer;

    public ReadSensorTokenCallback(CancellableContinuation completer, AddSensorViewModel addSensorViewModel, String address) {
        this.completer = completer;
        this.address = address;
    }

    @Override
    public void onOutcome(Outcome outcome) {
        Intrinsics.checkNotNullParameter(outcome, "outcome");
        Timber.d("readSensorToken(address(" + this.address + ")) called with: outcome = [" + outcome + "]");
        // A continuation that is already completed or cancelled is left alone, so a late or
        // repeated outcome is dropped rather than resuming twice.
        if (!this.completer.isCompleted()) {
            this.completer.resumeWith(outcome);
        }
    }
}
