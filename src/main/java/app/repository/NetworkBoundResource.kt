/*
 * Publishes a sensor's loading state through result: refresh starts a background load, and
 * fetchFromNetwork posts Loading with the old data, registers the device if needed, then fetches
 * the sensor's scan details. It saves them as a SensorReading and posts the stored data read back
 * as Success. An error response, an empty body or nothing stored posts Failure, and handleError
 * turns a thrown exception into Failure. The methods cast this to SensorRefreshResource to reach
 * its repository and sensorId.
 */
package app.repository

import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import app.resources.AppDispatchers
import app.entity.PollutionEntity
import app.entity.SensorReading
import app.sensor.dto.SensorScanDetailsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class NetworkBoundResource<ResultType, RequestType>(
  val connectivityManager: ConnectivityManager,
  val registerRepository: RegisterRepository
) {
  val result = MutableLiveData<Result<ResultType>>()

  /**
   * Parent job shared by every coroutine that refresh launches.
   */
  private val scope = Job()

  suspend fun fetchFromNetwork(oldData: ResultType) {
    setValue(Result.Loading(oldData))

    // An unregistered device first awaits getDeviceToken, so the request is made only after it
    // returns.
    if (!registerRepository.isRegistered()) {
      Timber.d("Want to make request but device doesn't have token yet. Calling RegisterRepository")
      registerRepository.getDeviceToken()
    }

    // think of a way not to cast this
    val response = (this as SensorRefreshResource).repository.apiServices.getSensorScanDetails(this.sensorId)
    return if (response.isSuccessful) {
      response.body()?.let {
        val dto = it as SensorScanDetailsDto
        val sensorReading = SensorReading(
          sensorId = dto.sensorId ?: "",
          scannedAt = System.currentTimeMillis(),
          co2 = dto.co2,
          pressure = dto.pressure,
          temperature = dto.temperature,
          dpsTemperature = dto.dpsTemperature,
          humidity = dto.humidity,
          organicCompounds = dto.organicCompounds,
          pollution = dto.pollutionData?.let { data -> PollutionEntity(data) }
        )

        withContext(AppDispatchers.io) {
          (this@NetworkBoundResource as SensorRefreshResource).repository.localRepository.saveSensorReading(sensorReading)
        }

        // Reading back after the save makes Success carry the stored state rather than the raw
        // response.
        val updatedDataFromDb = (this as SensorRefreshResource).repository.localRepository.getLocalSensorData(this.sensorId)
        updatedDataFromDb?.let {
          @Suppress("UNCHECKED_CAST")
          setValue(Result.Success(it as ResultType))
          // Early return keeps the Failure below from replacing this Success.
          return
        }
      }
      // Reached when the body is null or nothing is stored for the sensor.
      setValue(Result.Failure(NoDataException()))
    } else {
      val failure = createAppThrowable(response = response)
      setValue(Result.Failure(failure))
    }
  }

  suspend fun handleError(exception: Exception): Result.Failure<ResultType> {
    val failure = createAppThrowable(
      exception = exception,
      connectivityManager = connectivityManager
    )
    // The same Failure is both posted and returned to the caller.
    val result = Result.Failure<ResultType>(failure)
    setValue(newValue = result)
    return result
  }

  /**
   * Starts loading the latest reading in the background (the stored state, then the backend's
   * reading, saved and read back); [result] follows: Loading with the stored state, then Success
   * or Failure. Every call starts a new load.
   */
  fun refresh() {
    // Each call creates a new scope from the shared job plus the IO dispatcher.
    CoroutineScope(scope + AppDispatchers.io).launch {
      (this@NetworkBoundResource as SensorRefreshResource).bindNetworkBoundResource()
    }
  }

  protected suspend fun setValue(newValue: Result<ResultType>) {
    // LiveData's value setter must run on the main thread, hence the switch.
    withContext(AppDispatchers.main) {
      // An equal value is skipped, so observers are not notified twice for the same state.
      if (result.value != newValue) result.value = newValue
    }
  }
}
