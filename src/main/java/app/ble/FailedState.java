/*
 * Singleton connection state for a failed attempt; listeners test for it by type.
 */
package app.ble;

public final class FailedState extends ConnectionState {
    public static final FailedState INSTANCE = new FailedState();

    public FailedState() {
        super(null);
    }
}
