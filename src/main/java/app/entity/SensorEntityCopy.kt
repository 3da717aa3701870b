package app.entity

/**
 * The same sensor with the named fields replaced: SensorEntity's own copy, with named arguments
 * (mask 0 takes every field from the arguments).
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
): SensorEntity = SensorEntity.copy(this, id, address, name, ssid, password, repeat, position, token, 0)
