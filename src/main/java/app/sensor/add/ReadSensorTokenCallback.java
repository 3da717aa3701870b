package app.sensor.add;

import app.resources.Outcome;
import app.core.callback.TokenCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the token read outcome for one address to a completer once.
 */
public final class ReadSensorTokenCallback implements TokenCallback {
    public final String address;
    public final m.a.i completer;

    public ReadSensorTokenCallback(m.a.i completer, AddSensorViewModel addSensorViewModel, String address) {
        this.completer = completer;
        this.address = address;
    }

    @Override
    public void onOutcome(Outcome outcome) {
        Intrinsics.e(outcome, "outcome");
        // The log line includes the address and the outcome.
        x.a.a.d.a("readSensorToken(address(" + this.address + ")) called with: outcome = [" + outcome + "]", new Object[0]);
        // Later outcomes are dropped once the completer is finished, so it is completed at most
        // once.
        if (!this.completer.c()) {
            this.completer.e(outcome);
        }
    }
}
