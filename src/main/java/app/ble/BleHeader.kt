/*
 * Holds a fixed snapshot of one scan result's device name, address and signal strength for the
 * device list. Two headers are equal when name and address match, whatever their signal strength.
 */
package app.ble

import android.bluetooth.le.ScanResult

class BleHeader(scanResult: ScanResult) {
    @JvmField
    val name: String? = scanResult.device.name
    @JvmField
    val address: String = scanResult.device.address

    /** The device's identity in the list: its address. */
    @JvmField
    val id: String = address
    @JvmField
    val rssi: Int = scanResult.rssi

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != BleHeader::class.java) return false
        other as BleHeader
        if (name != other.name) return false
        return address == other.address
    }

    /**
     * A null name hashes to 0, so this stays consistent with equals for nameless devices.
     */
    override fun hashCode(): Int = 31 * name.hashCode() + address.hashCode()

    override fun toString(): String = "BleSensorHeader(name=$name, address=$address, rrsi=$rssi)"
}
