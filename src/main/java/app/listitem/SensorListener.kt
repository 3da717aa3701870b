package app.listitem

import settings.SettingsAdapter

/**
 * What the settings screen answers to: the sensor rows' taps and drag handles
 * ([SensorViewHolder.Listener]) and the moves of a drag ([SettingsAdapter]).
 */
interface SensorListener : SensorViewHolder.Listener, SettingsAdapter
