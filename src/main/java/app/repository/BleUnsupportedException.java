/*
 * Bluetooth unsupported failure; mask 11 keeps only its message resource.
 */
package app.repository;

import com.syrivia.R;

public final class BleUnsupportedException extends AppThrowable {
    public BleUnsupportedException() {
        super(null, null, R.string.ble_scan_error_unsupported, null, 11);
    }
}
