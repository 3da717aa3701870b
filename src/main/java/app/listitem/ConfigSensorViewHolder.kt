/*
 * Binds one sensor configuration row: Wi-Fi SSID and password inputs, reconfigure, save and cancel
 * buttons, and a status line with an icon or progress bar. Two text watchers copy each keystroke
 * into the item's edited values and redraw the status only when the item's pending-changes flag
 * flips. A full bind fills the inputs, then applies the edit state, then the status. A payload
 * bind refreshes only the part its key names. The listener comes from the adapter args in setArgs,
 * which must run before any click reaches it.
 */
package app.listitem

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.syrivia.R
import app.resources.ResourceIds
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem
import app.sensor.BluetoothConnectState
import com.syrivia.widget.TextInputLayout
import com.syrivia.widget.TextWatcherAdapter
import timber.log.Timber

class ConfigSensorViewHolder(view: View) : BaseViewHolder<ConfigSensorListItem>(view) {
    /**
     * Set only by setArgs; a click before that throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: Listener

    /**
     * Redraws the status only on a transition: the first keystroke that makes the values differ
     * shows the save prompt, and later keystrokes skip updateStatus. setText in fillInputs also
     * fires this, writing back the value it just read from the item.
     */
    private val ssidWatcher = object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val hadChanges = item.hasPendingChanges()
            item.editedSsid = s?.toString() ?: ""
            if (hadChanges != item.hasPendingChanges()) {
                updateStatus()
            }
        }
    }

    private val passwordWatcher = object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val hadChanges = item.hasPendingChanges()
            item.editedPassword = s?.toString() ?: ""
            if (hadChanges != item.hasPendingChanges()) {
                updateStatus()
            }
        }
    }

    init {
        with(itemView) {
            // Always asks to enter edit mode; leaving it goes through save or cancel.
            findViewById<MaterialButton>(ResourceIds.reconfigure_bt)
                .apply { setOnClickListener { listener.onEditRequested(true) } }
            // Sends the values held in the item when clicked, not the field text, which the
            // watchers keep in step.
            findViewById<MaterialButton>(ResourceIds.save_changes_bt)
                .apply { setOnClickListener { listener.onSave(item.address, item.editedSsid, item.editedPassword) } }
            findViewById<MaterialButton>(ResourceIds.cancel_changes_bt)
                .apply { setOnClickListener { listener.onCancel() } }

            findViewById<TextInputLayout>(ResourceIds.wifi_ssid_input)
                .requireInputText
                .addTextChangedListener(ssidWatcher)

            findViewById<TextInputLayout>(ResourceIds.wifi_password_input)
                .requireInputText
                .addTextChangedListener(passwordWatcher)
        }
    }

    /**
     * Outside editing, shows reconfigure and the overlay and hides save and cancel; while editing,
     * the reverse. The inner text fields accept input only while editing.
     */
    fun updateEditState(){
        Timber.d("updateConfigState() called item = [$item]")
        val editing = item.isEditing
        with(itemView) {
            //Обновление видимости панелек при редактировании параметров сенсора
            findViewById<MaterialButton>(ResourceIds.reconfigure_bt)
                .isVisible = editing.not()
            findViewById<View>(ResourceIds.editing_block_overlay)
                .isVisible = editing.not()
            findViewById<MaterialButton>(ResourceIds.save_changes_bt)
                .isVisible = editing
            findViewById<MaterialButton>(ResourceIds.cancel_changes_bt)
                .isVisible = editing
            //Редактирование ssid и пароля от вайфай точки
            findViewById<TextInputLayout>(ResourceIds.wifi_ssid_input)
               .requireInputText
               .isEnabled = editing
            findViewById<TextInputLayout>(ResourceIds.wifi_password_input)
               .requireInputText
               .isEnabled = editing
            // Focus is cleared so no field stays focused once it is disabled.
            if (editing.not()) {
                findViewById<TextInputLayout>(ResourceIds.wifi_ssid_input)
                    .requireInputText
                    .apply { clearFocus() }
                findViewById<TextInputLayout>(ResourceIds.wifi_password_input)
                    .requireInputText
                    .apply { clearFocus() }
            }
        }
    }
    /**
     * Copies the item's edited values into the fields; this passes through the watchers above.
     */
    fun fillInputs(){
        Timber.d("updateConfigState() called item = [$item]")
        with(itemView) {
            findViewById<TextInputLayout>(ResourceIds.wifi_ssid_input)
                .requireInputText
                .setText(item.editedSsid)
            findViewById<TextInputLayout>(ResourceIds.wifi_password_input)
                .requireInputText
                .setText(item.editedPassword)
        }
    }
    /**
     * The Editing state is handled here: with pending changes it shows the bold save prompt and
     * the edit icon, without them no text and no icon. Every other state takes its message and
     * icon from the state itself. The state's buttonEnabled flag gates the save button and both
     * input layouts.
     */
    fun updateStatus(){
        val connectState = item.bluetoothConnectState
        Timber.d("updateStatus() called item.bluetoothConnectState = [${item.bluetoothConnectState}]")
        val context = itemView.context
        val hasPendingChanges = item.hasPendingChanges()
        val statusText: CharSequence? = when (connectState) {
            BluetoothConnectState.Editing -> {
                if (hasPendingChanges) {
                    val text1 = context.getString(R.string.save_new_configuration1)
                    val text2 = context.getString(R.string.save_new_configuration2)
                    // The bold span covers only the first part; a space and the plain second part
                    // follow it.
                    SpannableStringBuilder()
                        .append(text1, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        .append(" ")
                        .append(text2)
                        .let { SpannableString.valueOf(it) }
                } else {
                    null
                }
            }
            else -> connectState.messageRes?.let { context.getString(it) }
        }

        val iconRes = when (connectState) {
            BluetoothConnectState.Editing -> if (hasPendingChanges) R.drawable.ic_edit else null
            else -> connectState.iconRes
        }
        val enabled = connectState.buttonEnabled
        with(itemView) {
            val saveButton = findViewById<MaterialButton>(ResourceIds.save_changes_bt)
            // Save visibility is also set here from isEditing, so a status-only payload keeps it
            // consistent.
            saveButton.visibility = if (item.isEditing) View.VISIBLE else View.GONE
            saveButton
                .isEnabled = enabled
            // Без изменений в режиме редактирования блок статуса скрыт
            findViewById<Group>(ResourceIds.update_status_group)
                .visibility = if (connectState == BluetoothConnectState.Editing && hasPendingChanges
                .not()
            ) View.GONE else View.VISIBLE
            findViewById<TextInputLayout>(ResourceIds.wifi_ssid_input)
                .isEnabled = enabled
            findViewById<TextInputLayout>(ResourceIds.wifi_password_input)
                .isEnabled = enabled
            findViewById<TextView>(ResourceIds.update_status_tv)
                .text = statusText
            // The progress bar stands in whenever no icon is chosen, including states whose
            // iconRes is null.
            findViewById<ProgressBar>(ResourceIds.update_progress_bar)
                .visibility = if (iconRes == null) View.VISIBLE else View.GONE
            findViewById<ImageView>(ResourceIds.update_iv)
                .apply {
                    visibility = if (iconRes != null) View.VISIBLE else View.GONE
                    // The drawable is cleared so a recycled row does not keep the previous icon.
                    if (iconRes != null) setImageResource(iconRes) else setImageDrawable(null)
                }
        }
    }

    override fun setArgs(args: AdapterArgs) {
        // Takes the first Listener among the args; with none, first throws NoSuchElementException.
        listener = args.items.first { it is Listener } as Listener
    }
    override fun onBindPayloads(payloads: List<Any>?) {
        // Null or empty payloads mean a full rebind. Inputs are filled before updateStatus reads
        // hasPendingChanges.
        if (payloads.isNullOrEmpty()) {
            fillInputs()
            updateEditState()
            updateStatus()
            return
        }

        // Keys are handled in the order given; unknown payloads are ignored. The config key
        // applies the edit state and then refills the inputs.
        payloads.forEach {
            when (it) {
                "UPDATE_BLUETOOTH_CONNECTION_STATE_KEY" -> {
                    updateStatus()
                }
                "UPDATE_CONFIG_STATE_KEY" -> {
                    updateEditState()
                    fillInputs()
                }
            }
        }
    }

    interface Listener: SettingsItem {
        fun onEditRequested(edit: Boolean)
        /**
         * mac receives the item's address.
         */
        fun onSave(mac: String, ssid: String, password: String)
        fun onCancel()
    }

    /** The listener under the name the edit screen implements it by. */
    interface ConfigListener : Listener
}
