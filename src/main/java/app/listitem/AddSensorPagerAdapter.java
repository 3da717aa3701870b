package app.listitem;

import app.listitem.base.AdapterArgs;

import java.util.List;

/**
 * The pager adapter of the add-sensor wizard (power, Bluetooth, Wi-Fi and name pages): a
 * BleStatusAdapter whose scan-state update the wizard calls updateScanState.
 */
public final class AddSensorPagerAdapter extends BleStatusAdapter {

    public AddSensorPagerAdapter(AdapterArgs adapterArgs) {
        super(adapterArgs);
    }

    /** The scan state (and, when not null, the devices found) of the Bluetooth page: applyState. */
    public final void updateScanState(BleScanState bleScanState, List<BleDeviceItem> list) {
        // A list that is not null replaces the devices shown. The scan state is always applied.
        applyState(bleScanState, list);
    }

    /** Changes only the scan state of the Bluetooth page, keeping its devices: applyState$default. */
    public static void updateScanState$default(AddSensorPagerAdapter adapter, BleScanState bleScanState, List list, int i) {
        // The mask i picks which arguments fall back to their defaults, and it is passed on
        // unchanged.
        applyState$default(adapter, bleScanState, list, i);
    }
}
