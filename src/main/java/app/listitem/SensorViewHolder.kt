/*
 * Binds a sensor row that shows its name. A tap on the row reports the item id, and a tap on the
 * reorder icon hands this holder to the listener to start a drag. setArgs must supply the listener
 * before any click.
 */
package app.listitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem

class SensorViewHolder(
    view: View
) : BaseViewHolder<SensorListItem>(view) {
    private lateinit var listener: Listener

    init {
        itemView.setOnClickListener { listener.onItemClick(item.id) }
        itemView.findViewById<ImageView>(ResourceIds.reorder_iv)
            .setOnClickListener { listener.onStartDrag(this) }
    }

    override fun setArgs(args: AdapterArgs) {
        listener = args.items
            .first { it is Listener } as Listener
    }

    /**
     * Payloads are ignored: every bind rewrites the name.
     */
    override fun onBindPayloads(payloads: List<Any>?) {
        itemView
            .findViewById<TextView>(ResourceIds.name_tv)
            .text = item.name
    }

    interface Listener : SettingsItem {
        fun onItemClick(sensorId: String)
        fun onStartDrag(holder: RecyclerView.ViewHolder)
    }
}
