package app.entity

/**
 * The same sensor with the named fields replaced (SensorEntity is Java, so it has no named copy of
 * its own).
 */
fun SensorEntity.copy(
    id: String = this.id,
    address: String = this.address,
    name: String = this.name,
    ssid: String = this.ssid,
    password: String = this.password,
    repeat: Long = this.repeat,
    position: Int = this.position,
    token: String? = this.token
): SensorEntity = SensorEntity(id, address, name, ssid, password, repeat, position, token)
