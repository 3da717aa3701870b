package app.ble;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Progress of a connection task before its task group runs: StartedState (a scan looks for the
 * device), ConnectingState (the device was found and its task group starts) and FailedState (the
 * scan ended without finding it). Each kind has one shared instance.
 */
public abstract class ConnectionState {
    /**
     * Each kind has one shared instance, so this constructor is reached only when those instances
     * are made.
     */
    public ConnectionState(DefaultConstructorMarker marker) {
    }

    @Override
    public String toString() {
        // Prints only the kind, e.g. "FailedState", so log lines name the state.
        return getClass().getSimpleName();
    }
}
