package app.sensor;

import com.syrivia.R;

/**
 * Where writing Wi-Fi settings to a sensor over Bluetooth stands, as the Wi-Fi page of the add
 * wizard and the config row of the edit screen show it.
 *
 * <p>Keep this order: AddSensorFragment reads ordinals. 0 (Editing) and the retryable states (4 to
 * 7, the errors, and 10, sensor not found) send the credentials again; 3 (Success) moves on.
 *
 * <p>messageRes is the status text (null: none), iconRes the status icon (null: a spinner is shown
 * instead), buttonEnabled whether the send/save button and the inputs are usable, and editable
 * whether leaving the screen needs no confirmation.
 */
public enum BluetoothConnectState {
    Editing(null, null, true, true),                                                       // 0
    /**
     * No icon is set while looking for the device or updating, so the spinner shows and input
     * stays locked.
     */
    LookingForDevice(R.string.ble_state_looking_for_device, null, false, false),           // 1
    Updating(R.string.ble_state_updating, null, false, false),                             // 2
    /**
     * Success and the error states unlock input and need no confirmation to leave. Only ordinals
     * 1, 2, 8 and 9 lock input.
     */
    Success(R.string.ble_state_success, R.drawable.ic_check_circle, true, true),           // 3
    Error(R.string.ble_state_error, R.drawable.ic_error, true, true),                      // 4
    InvalidSSID(R.string.ble_state_invalid_ssid, R.drawable.ic_error, true, true),         // 5
    InvalidPassword(R.string.ble_state_invalid_password, R.drawable.ic_error, true, true), // 6
    LoseConnection(R.string.ble_state_lose_connection, R.drawable.ic_error, true, true),   // 7
    // The sensor joined the Wi-Fi network; the remaining settings are still being written.
    Connected(R.string.ble_state_connected, R.drawable.ic_check_circle, false, false),     // 8
    // The Bluetooth connection to the sensor is being opened.
    Connecting(R.string.ble_state_connecting, null, false, false),                         // 9
    /**
     * Last by ordinal. A new state added after it keeps every existing ordinal, which
     * AddSensorFragment depends on.
     */
    SensorNotFound(R.string.ble_state_sensor_not_found, R.drawable.ic_error, true, true);  // 10

    /**
     * Boxed so that null can mean no text. Unboxing it without a null check throws for Editing.
     */
    public final Integer messageRes;
    public final Integer iconRes;
    public final boolean buttonEnabled;
    public final boolean editable;

    BluetoothConnectState(Integer messageRes, Integer iconRes, boolean buttonEnabled, boolean editable) {
        this.messageRes = messageRes;
        this.iconRes = iconRes;
        this.buttonEnabled = buttonEnabled;
        this.editable = editable;
    }
}
