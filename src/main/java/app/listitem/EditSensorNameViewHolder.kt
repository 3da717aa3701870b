/*
 * Binds an editable sensor-name field. Binding writes the item's name into the field, and every
 * edit writes the text back to the item. Each edit also passes the text, with the sensor id, to
 * the first EditSensorNameListener from the adapter arguments.
 */
package app.listitem

import android.text.Editable
import android.view.View
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem
import app.ui.widgets.SimpleTextWatcher
import com.syrivia.R
import com.syrivia.widget.TextInputLayout

class EditSensorNameViewHolder(view: View) : BaseViewHolder<EditSensorNameListItem>(view) {

    // Listener to set the sensor name.
    interface EditSensorNameListener : SettingsItem {
        fun onNameChanged(sensorId: String, newName: String)
    }

    private lateinit var listener: EditSensorNameListener

    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty name.
            val str = s?.toString() ?: ""
            item.name = str
            // setText in onBindItem also fires this watcher, so the listener must be set before
            // the first bind, and each bind reports the unchanged name once.
            listener.onNameChanged(item.sensorId, str)
        }
    }

    init {
        with(itemView) {
            // The watcher is added once per holder rather than per bind, so recycled rows do not
            // stack watchers.
            findViewById<TextInputLayout>(R.id.sensor_name_input).requireInputText
                    .addTextChangedListener(textWatcher)
        }
    }

    override fun bindArgs(args: AdapterArgs) {
        listener = args.listeners.first { it is EditSensorNameListener } as EditSensorNameListener
    }

    override fun onBindItem(payloads: List<Any>) {
        itemView.findViewById<TextInputLayout>(R.id.sensor_name_input).requireInputText
                .setText(item.name)
    }
}
