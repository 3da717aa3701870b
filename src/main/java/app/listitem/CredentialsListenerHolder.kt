/*
 * Binds a WifiConnectItem to an SSID input and a password input, and shows the item's connection
 * status, error tint and which inputs can be edited. One text watcher sits on both inputs;
 * whichever input changes, it copies both texts into the item and reports the pair to the
 * listener. bindArgs has to run before any text changes, since the watcher uses the lateinit
 * listener. A full bind refreshes state, status and errors and then pushes the item's text into
 * the inputs, while a payload bind refreshes only what its string key names.
 */
package app.listitem

import android.content.res.ColorStateList
import android.text.Editable
import android.view.View
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem
import app.sensor.BluetoothConnectState
import app.ui.widgets.SimpleTextWatcher
import app.util.getThemedColor
import com.syrivia.R
import kotlinx.android.synthetic.main.item_wifi_connect.view.*
import timber.log.Timber

class CredentialsListenerHolder(view: View)
    : BaseViewHolder<WifiConnectItem>(view) {

    interface Listener : SettingsItem {
        fun onCredentialsChanged(ssid: String?, password: String?)
    }

    private lateinit var listener: Listener

    /**
     * Reads both inputs on every change, so the item always holds the current pair; the setText
     * calls in a full bind fire it too, which notifies the listener during binding.
     */
    private val credentialsWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            item.ssid = itemView.wifi_ssid_input.requireInputText.text?.toString()
            item.password = itemView.wifi_password_input.requireInputText.text?.toString()
            listener.onCredentialsChanged(item.ssid, item.password)
        }
    }

    init {
        with(itemView) {
            wifi_ssid_input.requireInputText.addTextChangedListener(credentialsWatcher)
            wifi_password_input.requireInputText.addTextChangedListener(credentialsWatcher)
        }
    }

    override fun bindArgs(args: AdapterArgs) {
        // Takes the first listener that implements Listener; first throws NoSuchElementException
        // if there is none.
        listener = args.listeners.first { it is Listener } as Listener
    }

    override fun onBindItem(payloads: List<Any>?) {
        Timber.d("bindType() called with: item = [$item], payloads = [$payloads]")
        when {
            // A null or empty payload list means a full rebind of everything.
            payloads.isNullOrEmpty() -> {
                updateEnabledState()
                updateStatus()
                updateErrors()

                with(itemView) {
                    // Clears the error icon so that the single-space error set by updateErrors
                    // shows no icon.
                    wifi_ssid_input.errorIconDrawable = null
                    // Each setText fires credentialsWatcher, which writes both fields into item, so
                    // the password is read before the SSID's setText overwrites it.
                    val password = item.password
                    wifi_ssid_input.requireInputText.setText(item.ssid)
                    wifi_password_input.errorIconDrawable = null
                    wifi_password_input.requireInputText.setText(password)
                }
            }
            else -> payloads.forEach {
                // Unknown payload keys are ignored; UPDATE_STATE_KEY refreshes all three parts,
                // not just status.
                when (it) {
                    "UPDATE_LOCK_STATE_KEY" -> updateEnabledState()
                    "UPDATE_STATE_KEY" -> {
                        updateStatus()
                        updateEnabledState()
                        updateErrors()
                    }
                }
            }
        }
    }

    private fun updateEnabledState() {
        // The inputs stay editable while Editing, and also in any state where the item reports an
        // error.
        val editable = item.state == BluetoothConnectState.Editing || item.hasError()

        with(itemView) {
            wifi_ssid_input.isEnabled = editable
            wifi_password_input.isEnabled = editable
        }
    }

    private fun updateErrors() {
        val error = item.hasError()

        with(itemView) {
            // A single space flags the field as in error without showing message text.
            wifi_ssid_input.error = if (error) " " else null
            wifi_password_input.error = if (error) " " else null
            // The status icon is tinted colorError while the item has an error, and colorPrimary
            // otherwise.
            wifi_iv.imageTintList =
                ColorStateList.valueOf(
                    context.getThemedColor(
                        if (error) R.attr.colorError
                        else R.attr.colorPrimary
                    )
                )
        }
    }

    private fun updateStatus() {
        val state = item.state
        // The status group is hidden only in the Editing state.
        val updateGroupVisible = state != BluetoothConnectState.Editing

        with(itemView) {
            update_status_group.visibility =
                if (updateGroupVisible) View.VISIBLE else View.GONE

            val updateStatusText = state.let {
                it.messageRes?.let {
                    context.getString(it)
                }
            }
            val updateIcon = state.iconRes

            update_status_tv.text = updateStatusText
            // A state without iconRes shows the progress bar in place of the icon, and a state
            // with one shows the icon, never both.
            update_progress_bar.visibility = if (updateIcon == null) View.VISIBLE else View.GONE
            update_iv.visibility = if (updateIcon == null) View.GONE else View.VISIBLE

            // Clears the image when there is no icon, so a recycled view does not keep the
            // previous state's image.
            updateIcon?.let {
                update_iv.setImageResource(it)
            } ?: update_iv.setImageDrawable(null)
        }
    }
}
