/*
 * Singleton connection state marking the start of a run.
 */
package app.ble;

public final class StartedState extends ConnectionState {
    public static final StartedState INSTANCE = new StartedState();

    public StartedState() {
        super(null);
    }
}
