package app.view

/** The address without its colons ("AA:BB:CC" gives "AABBCC"): the sensor id of a sensor's address. */
fun removeColons(address: String): String = HexUtilsKt.removeColons(address)
