package settings

import app.entity.SensorEntity

/** The same sensor at another position (SensorEntity is Java: no named copy of its own). */
fun SensorEntity.copy(position: Int): SensorEntity =
    SensorEntity(id, address, name, ssid, password, repeat, position, token)
