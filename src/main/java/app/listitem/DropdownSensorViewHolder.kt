/*
 * Renders one dropdown option in a row whose root view is itself the TextView. The row shows as
 * selected when the item is, and a tapped option goes to the first DropdownSensorListener in the
 * adapter arguments.
 */
package app.listitem

import android.view.View
import android.widget.TextView
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem

class DropdownSensorViewHolder(view: View) : BaseViewHolder<DropdownSensorListItem>(view) {

    interface DropdownSensorListener : SettingsItem {
        fun onDropdownSelected(item: DropdownSensorListItem)
    }

    private lateinit var listener: DropdownSensorListener

    init {
        with(itemView) {
            setOnClickListener {
                listener.onDropdownSelected(item)
            }
        }
    }

    override fun bindArgs(args: AdapterArgs) {
        listener = args.listeners.first { it is DropdownSensorListener } as DropdownSensorListener
    }

    override fun onBindItem(payloads: List<Any>) {
        with(itemView) {
            // The cast throws if the row layout's root is not a TextView.
            val textView = this as TextView
            textView.text = item.name
            textView.isSelected = item.selected
        }
    }
}
