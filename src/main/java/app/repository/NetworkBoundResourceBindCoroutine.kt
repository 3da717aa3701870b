package app.repository

suspend fun SensorRefreshResource.bindNetworkBoundResource() {
    // The stored value is passed on even when it is null
    val newState = repository.sensorDao.getSensorConfig(sensorId)
    // Any exception from the network fetch goes to handleError instead of propagating.
    try {
        fetchFromNetwork(newState)
    } catch (e: Exception) {
        handleError(e)
    }
}
