package com.syrivia.listitem;

import app.listitem.DeleteSensorViewHolder;

/**
 * Events of the delete row of the edit-sensor list, as the edit screen takes them.
 */
public final class SensorSaveEvents {
    /**
     * Never instantiated; it only holds Listener.
     */
    private SensorSaveEvents() {
    }

    /** The delete button asks to delete the sensor. */
    public interface Listener extends DeleteSensorViewHolder.DeleteSensorListener {
        void onDeleteSensor(String id);

        /**
         * Implementers supply only onDeleteSensor, which gets the row's id unchanged.
         */
        @Override
        default void onDeleteClick(String id) {
            onDeleteSensor(id);
        }
    }
}
