package app.ble;

import java.util.UUID;

/**
 * A GATT service of the sensor. Two services are equal when their uuids are.
 */
public abstract class BluetoothService {
    public final UUID uuid;

    public BluetoothService(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal by uuid alone, so separate MainService instances, one per Characteristic, compare
        // equal.
        return this == obj || (obj instanceof BluetoothService && uuid.equals(((BluetoothService) obj).uuid));
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "BluetoothService(uuid=" + uuid + ")";
    }

    /**
     * The sensor's configuration service (16-bit uuid 0x00FF), which holds the characteristics
     * FF01 to FF08.
     */
    public static final class MainService extends BluetoothService {
        /**
         * The 16-bit uuid 0x00FF placed in the Bluetooth base UUID.
         */
        public static final UUID UUID_MAIN = UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb");

        public MainService() {
            super(UUID_MAIN);
        }
    }
}
