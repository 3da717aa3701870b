/*
 * Resumes a suspended coroutine with the outcome of writing a new token to a sensor. The address
 * is logged but the token is masked.
 */
package app.sensor.add;

import app.resources.Outcome;
import app.ui.widgets.TokenCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import timber.log.Timber;

public final class UpdateSensorTokenCallback implements TokenCallback {
    public final String address;
    public final CancellableContinuation completer;
    public final String newToken;

    public UpdateSensorTokenCallback(CancellableContinuation completer, AddSensorViewModel addSensorViewModel, String address, String newToken) {
        this.completer = completer;
        this.address = address;
        this.newToken = newToken;
    }

    @Override
    public void onOutcome(Outcome outcome) {
        Intrinsics.checkNotNullParameter(outcome, "outcome");
        // The new token is kept in a field but appears in the log only as asterisks.
        Timber.d("updateSensorToken(address(" + this.address + "), newToken(***) called with: outcome = [" + outcome + "]");
        // Only the first outcome resumes the continuation. Once it is completed or cancelled,
        // later outcomes are ignored.
        if (!this.completer.isCompleted()) {
            this.completer.resumeWith(outcome);
        }
    }
}
