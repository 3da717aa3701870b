/*
 * Singleton connection state with no data; listeners test for it by type.
 */
package app.ble;

public final class ConnectingState extends ConnectionState {
    public static final ConnectingState INSTANCE = new ConnectingState();

    public ConnectingState() {
        super(null);
    }
}
