/*
 * Row kinds, each tied to a layout resource. The ordinal doubles as the RecyclerView view type.
 */
package app.listitem.base;

import com.syrivia.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ItemType {
    /**
     * Reordering or inserting constants changes the view-type numbers. The adapter's switch must
     * also cover each constant, or creating that row's holder throws.
     */
    PowerConnect(R.layout.list_item_power_connect),  // 0
    BleConnect(R.layout.list_item_ble_connect),
    WifiConnect(R.layout.list_item_wifi_connect),
    SetSensorName(R.layout.list_item_name_sensor),
    BleDevice(R.layout.list_item_ble_device),
    SensorScanDetails(R.layout.list_item_sensor_scan_details),
    Sensor(R.layout.list_item_sensor),  // 6
    Separator(R.layout.list_item_separator),
    EditSensorName(R.layout.list_item_edit_sensor_name),  // 8
    EditSensorConfig(R.layout.list_item_edit_config),
    DeleteSensor(R.layout.list_item_delete_sensor),
    Legend(R.layout.list_item_legend),
    MetricProgressDetails(R.layout.list_item_metric_progress_details),
    DropdownSensor(R.layout.list_item_dropdown_sensor);

    public static final Companion COMPANION = new Companion(null);
    /**
     * The layout that onCreateViewHolder inflates for this kind of row.
     */
    public final int layoutRes;

    ItemType(int layoutRes) {
        this.layoutRes = layoutRes;
    }


    /**
     * Holds nothing; the constructor ignores its marker.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker ctorMarker) {

        }
    }
}
