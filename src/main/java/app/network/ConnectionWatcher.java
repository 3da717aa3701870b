package app.network;

/**
 * Holds the platform callback of one NetworkMonitor; the callback posts into the monitor's state.
 */
public final class ConnectionWatcher {
    public final NetworkMonitor monitor;
    /**
     * Made once per watcher, so the object that is registered is the same one that is later
     * unregistered.
     */
    public final NetworkStateCallback callback = new NetworkStateCallback(this);

    public ConnectionWatcher(NetworkMonitor monitor) {
        this.monitor = monitor;
    }
}
