package com.syrivia.listitem;

import app.listitem.EditSensorNameViewHolder;

/**
 * Events of the name row of the edit-sensor list, as the edit screen takes them.
 */
public final class SensorListEvents {
    /**
     * Never instantiated; it only holds Listener.
     */
    private SensorListEvents() {
    }

    /** A changed name in the name row renames the sensor. */
    public interface Listener extends EditSensorNameViewHolder.EditSensorNameListener {
        void onRenameSensor(String id, String name);

        /**
         * Implementers supply only onRenameSensor. The row's callback forwards the id and name
         * unchanged.
         */
        @Override
        default void onNameChanged(String sensorId, String newName) {
            onRenameSensor(sensorId, newName);
        }
    }
}
