/*
 * Binds a SetSensorNameItem to a name input with a progress indicator and two error lines. A text
 * watcher copies the input into item.name and reports it through onNameChanged. bindArgs has to
 * run before any text change. A full bind writes the item's name into the input and then refreshes
 * the error, progress and enabled state. The UPDATE_EXPECT_NAME_KEY payload repeats only that
 * refresh.
 */
package app.listitem

import android.text.Editable
import android.view.View
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem
import app.ui.widgets.SimpleTextWatcher
import kotlinx.android.synthetic.main.item_set_sensor_name.view.*
import timber.log.Timber

class SensorNameListenerHolder(view: View)
    : BaseViewHolder<SetSensorNameItem>(view) {

    interface Listener : SettingsItem {
        fun onNameChanged(name: String?)

        /** The name as the add screen handles it; implementations pass onNameChanged on to it. */
        fun onSensorNameChanged(name: String?)
    }

    private lateinit var listener: Listener

    private val nameWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            // A null editable stores a null name.
            item.name = editable?.toString()
            listener.onNameChanged(item.name)
        }
    }

    init {
        with(itemView) {
            sensor_name_input.requireInputText.addTextChangedListener(nameWatcher)
        }
    }

    override fun bindArgs(args: AdapterArgs) {
        // first throws NoSuchElementException if no listener implements Listener.
        listener = args.listeners.first { it is Listener } as Listener
    }

    override fun onBindItem(payloads: List<Any>?) {
        Timber.d("bindType() called with: item = [$item], payloads = [$payloads]")
        when {
            payloads.isNullOrEmpty() -> {
                with(itemView) {
                    // setText fires nameWatcher, so the listener receives onNameChanged with the
                    // bound name during binding.
                    sensor_name_input.requireInputText.setText(item.name)
                }
                updateViews()
            }
            else -> payloads.forEach {
                when (it) {
                    "UPDATE_EXPECT_NAME_KEY" -> updateViews()
                }
            }
        }
    }

    private fun updateViews() {
        with(itemView) {
            // A blank error only highlights the field; the message is shown in error_1_tv
            sensor_name_input.error = if (item.error.isNullOrEmpty()) null else " "
            // While updating, the progress indicator shows and the text field is disabled, so the
            // name cannot change mid-update.
            progress_circular.visibility =
                if (item.updating) View.VISIBLE else View.GONE
            sensor_name_input.requireInputText.isEnabled = !item.updating
            // Both error lines are assigned even when null, which clears text left from an earlier
            // bind.
            error_1_tv.text = item.error
            error_2_tv.text = item.secondaryError
        }
    }
}
