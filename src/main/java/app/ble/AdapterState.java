/*
 * Four power states a Bluetooth adapter can be in or between.
 */
package app.ble;

public enum AdapterState {
    Off,
    TurningOff,
    On,
    TurningOn
}
