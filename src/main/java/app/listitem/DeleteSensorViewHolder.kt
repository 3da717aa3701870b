/*
 * Drives a row's delete button. The button is enabled or disabled to match the bound item, and a
 * press passes the item's sensor id to the first DeleteSensorListener in the adapter arguments.
 */
package app.listitem

import android.view.View
import com.google.android.material.button.MaterialButton
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem
import com.syrivia.R

class DeleteSensorViewHolder(view: View) : BaseViewHolder<DeleteSensorListItem>(view) {

    interface DeleteSensorListener : SettingsItem {
        fun onDeleteClick(id: String)
    }

    private lateinit var listener: DeleteSensorListener

    init {
        with(itemView) {
            findViewById<MaterialButton>(R.id.delete_sensor_btn).setOnClickListener {
                listener.onDeleteClick(item.sensorId)
            }
        }
    }

    override fun bindArgs(args: AdapterArgs) {
        // first throws if the adapter arguments hold no DeleteSensorListener.
        listener = args.listeners.first { it is DeleteSensorListener } as DeleteSensorListener
    }

    override fun onBindItem(payloads: List<Any>) {
        with(itemView) {
            // A disabled button takes no clicks, so onDeleteClick fires only for enabled items.
            findViewById<MaterialButton>(R.id.delete_sensor_btn).isEnabled = item.enabled
        }
    }
}
