/*
 * Phases of the Bluetooth scan row, each laid out by BleScanViewHolder.updateViewsForState.
 */
package app.listitem;

public enum BleScanState {
    StartScanning,
    Scanning,
    ScanningEnded,
    Selected;
}
