/*
 * Shows a Bluetooth device's name in a list row. A tap on the row goes to the first
 * BleDeviceListener among the adapter's listeners.
 */
package app.listitem

import android.view.View
import android.widget.TextView
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem
import com.syrivia.R

class BleDeviceSelectListenerHolder(view: View) : BaseViewHolder<BleDeviceItem>(view) {

    interface BleDeviceListener : SettingsItem {
        fun onDeviceClick(item: BleDeviceItem)
    }

    /** The add screen's listener: a tapped device is the one chosen to add. */
    interface Listener : BleDeviceListener {
        fun onBleDeviceSelected(bleDeviceItem: BleDeviceItem)
    }

    private lateinit var listener: BleDeviceListener

    init {
        with(itemView) {
            setOnClickListener {
                // item is read when the tap happens, so the tap reports whichever item was last
                // bound to this row.
                listener.onDeviceClick(item)
            }
        }
    }

    override fun bindArgs(args: AdapterArgs) {
        // This must run before any tap, because the lateinit listener is read on click. first
        // throws if no listener of this type is passed.
        listener = args.listeners.first { it is BleDeviceListener } as BleDeviceListener
    }

    override fun onBindItem(payloads: List<Any>) {
        with(itemView) {

            findViewById<TextView>(R.id.name_tv).text = item.name
        }
    }
}
