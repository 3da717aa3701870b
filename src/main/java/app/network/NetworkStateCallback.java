/*
 * Turns system network callbacks into ConnectionState updates on the watcher's monitor: an
 * available network posts Connected, while a lost network or a request that finds none posts
 * Disconnected. postValue lets these updates arrive from the callback's own thread.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectionWatcher watcher;

    @Override
    public void onAvailable(Network network) {
        watcher.monitor.connectionState.postValue(ConnectionState.Connected);
    }

    @Override
    public void onUnavailable() {
        watcher.monitor.connectionState.postValue(ConnectionState.Disconnected);
    }

    @Override
    public void onLost(Network network) {
        watcher.monitor.connectionState.postValue(ConnectionState.Disconnected);
    }

    public NetworkStateCallback(ConnectionWatcher watcher) {
        super();
        this.watcher = watcher;
    }

}
