/*
 * The two connectivity states NetworkStateCallback posts: Connected when a network appears,
 * Disconnected otherwise.
 */
package app.network;

public enum ConnectionState {
    Connected,
    Disconnected
}
