package app.ble;

import java.util.UUID;

/**
 * A characteristic of the sensor's main service. Two characteristics are equal when their service
 * and uuid are.
 *
 * <pre>
 * FF01 Wi-Fi SSID (write)          FF05 server host (write)
 * FF02 Wi-Fi password (write)      FF06 server port (write)
 * FF03 Wi-Fi status (notify)       FF07 server path (write)
 * FF04 report interval (write)     FF08 sensor auth token (read, write)
 * </pre>
 */
public abstract class Characteristic {
    public final UUID uuid;
    public final BluetoothService service;

    public Characteristic(int shortUuid) {
        // Places the 16-bit uuid in the Bluetooth base UUID: 0xFF01 gives
        // 0000ff01-0000-1000-8000-00805f9b34fb. shortUuid must fit in 16 bits.
        this.uuid = UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
        // A new MainService per instance; BluetoothService equality by uuid keeps equal
        // characteristics equal.
        this.service = new BluetoothService.MainService();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Characteristic)) {
            return false;
        }
        Characteristic other = (Characteristic) obj;
        // The GATT callbacks match by uuid alone; equality also checks the service.
        return uuid.equals(other.uuid) && service.equals(other.service);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals.
        return uuid.hashCode() * 31 + service.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(uuid=" + uuid + ")";
    }

    public static final class CharacteristicFf01 extends Characteristic {
        public CharacteristicFf01() {
            super(0xFF01);
        }
    }

    public static final class CharacteristicFf02 extends Characteristic {
        public CharacteristicFf02() {
            super(0xFF02);
        }
    }

    public static final class CharacteristicFf03 extends Characteristic {
        public CharacteristicFf03() {
            super(0xFF03);
        }
    }

    public static final class CharacteristicFf04 extends Characteristic {
        public CharacteristicFf04() {
            super(0xFF04);
        }
    }

    public static final class CharacteristicFf05 extends Characteristic {
        public CharacteristicFf05() {
            super(0xFF05);
        }
    }

    public static final class CharacteristicFf06 extends Characteristic {
        public CharacteristicFf06() {
            super(0xFF06);
        }
    }

    public static final class CharacteristicFf07 extends Characteristic {
        public CharacteristicFf07() {
            super(0xFF07);
        }
    }

    public static final class CharacteristicFf08 extends Characteristic {
        public CharacteristicFf08() {
            super(0xFF08);
        }
    }
}
