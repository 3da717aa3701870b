/*
 * Adds a sensor in steps and reports through scanResults: it reads the sensor's current token over
 * a direct connection, stores a new entity through the repository, then writes the token the
 * repository returned back to the sensor. Each failure posts a mapped Failure and stops, and a
 * failed token write also deletes the entity stored locally.
 */
package app.sensor.add

import app.ble.ConnectTask
import app.ble.DirectConnectionListener
import app.entity.SensorEntity
import app.repository.ErrorMapper
import app.repository.Result
import app.repository.addSensor
import app.repository.deleteSensorLocally
import app.repository.getMaxPosition
import app.resources.Outcome
import app.sensor.NewSensor
import app.view.removeColons
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

suspend fun AddSensorViewModel.addNewSensor(sensorInput: NewSensor){
    scanResults.postValue(Result.Loading(null))
    val address = sensorInput.address

    // ReadSensorTokenCallback gets the continuation and must resume it, or this call never
    // returns.
    val readTokenOutcome = suspendCancellableCoroutine<Outcome<*>> {
        connect(DirectConnectionListener(address, ReadSensorTokenCallback(it, this, address)))
    }
    Timber.d("readTokenOutcome = [$readTokenOutcome]")
    if(readTokenOutcome is Outcome.OutcomeError){
        scanResults.postValue(Result.Failure(ErrorMapper.map(readTokenOutcome.exception)))
        return
    }
    // Any outcome that is not an error is taken to be a Success carrying the token string.
    val currentSensorToken = (readTokenOutcome as Outcome.Success<String>).data

    // Places the new sensor after the others, so a current maximum of 3 gives position 4.
    val maxPosition = sensorRepository.getMaxPosition() + 1

    val sensorEntity = SensorEntity(removeColons(sensorInput.address), sensorInput.address,
            sensorInput.name, sensorInput.ssid, sensorInput.password,
            sensorInput.repeat, maxPosition, currentSensorToken)

    val addSensorResult = sensorRepository.addSensor(sensorEntity)

        Timber.d("addSensorResult = [$addSensorResult]")
        if(addSensorResult is Result.Failure){
            scanResults.postValue(addSensorResult)
            return
        }
        val sensor = (addSensorResult as Result.Success<SensorEntity>)
        val newToken = sensor.data.token ?: ""
        // The token written here comes from the entity the repository returned, not from the token
        // read earlier.
        val updateSensorTokenResult = suspendCancellableCoroutine<Outcome<*>> {
            connect(ConnectTask(address, newToken, UpdateSensorTokenCallback(it, this, address, newToken)))
        }
        Timber.d("updateSensorToken = [$updateSensorTokenResult]")
        if(updateSensorTokenResult is Outcome.OutcomeError){
            scanResults.postValue(Result.Failure(ErrorMapper.map(updateSensorTokenResult.exception)))
            // the token could not be written to the sensor, so the stored sensor is removed again
            sensorRepository.deleteSensorLocally(sensor.data.id)
        }else{
            scanResults.postValue(addSensorResult)
        }
}
