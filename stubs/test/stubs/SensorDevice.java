// Stand-in for the air-quality sensor's Bluetooth LE side, written for tests under Robolectric's
// Bluetooth shadows; not the sensor's firmware.
package stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * One sensor as the phone sees it over Bluetooth LE:
 *
 * <ul>
 *   <li>It advertises the name {@value #NAME} (the name the app's scan filter asks for), once
 *       {@link #advertise} has put its scan result into the adapter's scanner; the scanner hands it
 *       to every scan started after that.</li>
 *   <li>It accepts every GATT connection to its address, the MTU request and service discovery,
 *       and offers the service 0x00FF with the characteristics FF01 to FF08:
 *       FF01 Wi-Fi SSID, FF02 Wi-Fi password, FF04 report interval (8 bytes, little endian),
 *       FF05 server host, FF06 port, FF07 path (all written as UTF-8 text), FF03 Wi-Fi status
 *       (notify, with the client configuration descriptor 0x2902), FF08 auth token (read and
 *       write).</li>
 *   <li>When the password has been written it tries to join the network with the SSID and password
 *       it holds and notifies the outcome on FF03 (if notifications are on), as one of the texts
 *       "Connected", "Invalid SSID" (a network it does not know) or "Invalid password". The networks
 *       it can reach are given with {@link #addNetwork}.</li>
 *   <li>{@link #refuseWrites} makes it refuse writes, as a sensor that no longer takes
 *       configuration.</li>
 * </ul>
 *
 * Everything it writes back reaches the app the way Android delivers GATT callbacks: through the
 * callback the app passed to connectGatt. Notifications are posted to the main looper. What the app
 * wrote is kept for tests to read.
 */
public final class SensorDevice {
    public static final String NAME = "syriVia";
    public static final String CONNECTED = "Connected";
    public static final String INVALID_SSID = "Invalid SSID";
    public static final String INVALID_PASSWORD = "Invalid password";

    public static final UUID SERVICE = uuid(0x00FF);
    public static final UUID SSID = uuid(0xFF01);
    public static final UUID PASSWORD = uuid(0xFF02);
    public static final UUID WIFI_STATUS = uuid(0xFF03);
    public static final UUID INTERVAL = uuid(0xFF04);
    public static final UUID HOST = uuid(0xFF05);
    public static final UUID PORT = uuid(0xFF06);
    public static final UUID PATH = uuid(0xFF07);
    public static final UUID TOKEN = uuid(0xFF08);
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String address;
    private final Map<String, String> networks = new HashMap<>();
    private final Map<UUID, byte[]> written = new HashMap<>();
    private final List<String> statusesSent = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private String token;
    private int connections;
    private boolean refuseWrites;

    /**
     * @param address the device's Bluetooth address, e.g. "C0:FF:EE:00:00:02"
     * @param token the auth token the sensor holds before it is added (what FF08 reads)
     */
    public SensorDevice(String address, String token) {
        this.address = address;
        this.token = token;
    }

    private static UUID uuid(int shortUuid) {
        return UUID.fromString(String.format(Locale.ROOT, "0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    /**
     * From the next connection on, the sensor refuses every characteristic write (as a sensor that
     * no longer accepts configuration does); its values stay as they are.
     */
    public SensorDevice refuseWrites(boolean refuse) {
        refuseWrites = refuse;
        return this;
    }

    /** A Wi-Fi network the sensor can join. */
    public SensorDevice addNetwork(String ssid, String password) {
        networks.put(ssid, password);
        return this;
    }

    /**
     * Turns Bluetooth on (if it is off) and makes the device visible to scans of the default
     * adapter with the given signal strength.
     */
    public SensorDevice advertise(int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        if (!adapter.isEnabled()) {
            shadowAdapter.setEnabled(true);
        }
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(this::onNewConnection);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        return this;
    }

    /** The auth token the sensor holds now. */
    public String token() {
        return token;
    }

    /** What the app last wrote to a characteristic, as text; null when nothing was written. */
    public String writtenText(UUID characteristic) {
        byte[] value = written.get(characteristic);
        return value != null ? new String(value, StandardCharsets.UTF_8) : null;
    }

    /** The report interval last written to FF04, or null. */
    public Long interval() {
        byte[] value = written.get(INTERVAL);
        return value != null && value.length == 8 ? ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getLong() : null;
    }

    /** The Wi-Fi statuses notified so far, in order. */
    public List<String> statusesSent() {
        return new ArrayList<>(statusesSent);
    }

    /** How many GATT connections the app opened to the device. */
    public int connections() {
        return connections;
    }

    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Flags: LE general discoverable, BR/EDR not supported.
        out.write(2);
        out.write(ScanRecord.DATA_TYPE_FLAGS);
        out.write(0x06);
        // Complete local name.
        byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
        out.write(name.length + 1);
        out.write(ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE);
        out.write(name, 0, name.length);
        return out.toByteArray();
    }

    private void onNewConnection(BluetoothGatt gatt) {
        connections++;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        for (UUID uuid : new UUID[]{SSID, PASSWORD, INTERVAL, HOST, PORT, PATH}) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid, write, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        BluetoothGattCharacteristic status = new BluetoothGattCharacteristic(WIFI_STATUS,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        status.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(status);
        BluetoothGattCharacteristic tokenCharacteristic = new BluetoothGattCharacteristic(TOKEN,
                BluetoothGattCharacteristic.PROPERTY_READ | write,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        tokenCharacteristic.setValue(token != null ? token.getBytes(StandardCharsets.UTF_8) : new byte[0]);
        service.addCharacteristic(tokenCharacteristic);
        shadowGatt.addDiscoverableService(service);
        if (refuseWrites) {
            shadowGatt.setWriteCharacteristicResult(BluetoothGatt.GATT_WRITE_NOT_PERMITTED);
        }
        shadowGatt.allowCharacteristicNotification(status);
        shadowGatt.setGattCallback(new Peer(gatt, shadowGatt.getGattCallback(), status));
        // The link comes up a moment after connectGatt returns.
        mainHandler.post(() -> shadowGatt.notifyConnection(address));
    }

    /** Sits between the shadow's GATT operations and the app's callback, acting as the sensor. */
    private final class Peer extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic wifiStatus;
        private boolean notificationsOn;

        Peer(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic wifiStatus) {
            this.gatt = gatt;
            this.app = app;
            this.wifiStatus = wifiStatus;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // The sensor's largest MTU.
            app.onMtuChanged(gatt, Math.min(mtu, 247), status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
                notificationsOn = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            byte[] value = characteristic.getValue();
            written.put(uuid, value != null ? value.clone() : new byte[0]);
            if (TOKEN.equals(uuid)) {
                token = new String(written.get(uuid), StandardCharsets.UTF_8);
            }
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (PASSWORD.equals(uuid)) {
                // Here the Wi-Fi status reaches the app's callback on the main looper, after its
                // write callback returns. Android itself runs BluetoothGattCallback methods on a
                // binder thread unless connectGatt was given a Handler.
                mainHandler.post(this::joinNetwork);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        private void joinNetwork() {
            String ssid = writtenText(SSID);
            String password = writtenText(PASSWORD);
            String outcome;
            if (ssid == null || !networks.containsKey(ssid)) {
                outcome = INVALID_SSID;
            } else if (!networks.get(ssid).equals(password)) {
                outcome = INVALID_PASSWORD;
            } else {
                outcome = CONNECTED;
            }
            statusesSent.add(outcome);
            if (notificationsOn) {
                wifiStatus.setValue(outcome.getBytes(StandardCharsets.UTF_8));
                app.onCharacteristicChanged(gatt, wifiStatus);
            }
        }
    }
}
