package app.sensor.add;

import app.resources.Outcome;
import app.core.callback.TokenCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the token update outcome for one address to a completer once.
 */
public final class UpdateSensorTokenCallback implements TokenCallback {
    public final String address;
    public final m.a.i completer;
    public final String newToken;

    public UpdateSensorTokenCallback(m.a.i completer, AddSensorViewModel addSensorViewModel, String address, String newToken) {
        this.completer = completer;
        this.address = address;
        this.newToken = newToken;
    }

    @Override
    public void onOutcome(Outcome outcome) {
        Intrinsics.e(outcome, "outcome");
        // The new token is written as *** in the log so its value is not recorded.
        x.a.a.d.a("updateSensorToken(address(" + this.address + "), newToken(***) called with: outcome = [" + outcome + "]", new Object[0]);
        // Only the first outcome completes the completer; later ones are ignored.
        if (!this.completer.c()) {
            this.completer.e(outcome);
        }
    }
}
