package app.core.list

import app.listitem.DropdownSensorListItem
import app.listitem.DropdownSensorViewHolder

/** The sensors dropdown of the details screen, as its screen sees it. */
object DropdownSensorDelegate {

    /** Told when a sensor of the dropdown is picked (the row holder's DropdownSensorListener). */
    interface Listener : DropdownSensorViewHolder.DropdownSensorListener {
        fun onSensorItemClick(sensorListItem: DropdownSensorListItem)

        /**
         * Forwards the holder's callback, so implementers write only onSensorItemClick.
         */
        override fun onDropdownSelected(item: DropdownSensorListItem) = onSensorItemClick(item)
    }
}
