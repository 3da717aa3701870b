/*
 * Internal Bluetooth scan failure; mask 11 keeps only its message resource.
 */
package app.repository;

import com.syrivia.R;

public final class BleScanInternalException extends AppThrowable {
    public BleScanInternalException() {
        super(null, null, R.string.ble_scan_error_internal, null, 11);
    }
}
