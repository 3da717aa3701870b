/*
 * Builds a sensor's scan details as a liveData builder block. A missing id emits one failure.
 * Otherwise a refresh resource is started, and its results are mapped into SensorScanDetails and
 * forwarded with emitSource. Each result also rewrites the view model's details.
 */
package app.sensor.details

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.map
import app.repository.GenericException
import app.repository.Result
import app.repository.SensorRefreshResource
import app.sensor.ScanState
import app.sensor.SensorScanDetails
import timber.log.Timber

class ScanDetailsCollector(
  private val args: ScanDetailsRefresher
) : suspend (LiveDataScope<Result<SensorScanDetails?>>) -> Unit {

  /** Run as the block of a liveData builder: the same as [collect]. */
  override suspend fun invoke(liveDataScope: LiveDataScope<Result<SensorScanDetails?>>) = collect(liveDataScope)

  suspend fun collect(
    liveDataScope: LiveDataScope<Result<SensorScanDetails?>>
  ) {
    Timber.d("Getting scan details for sensor with id: ${args.sensorId}")
    val sensorId = args.sensorId
    if (sensorId == null) {
      // This emits once and returns; no refresh is started, so observers see only this failure.
      liveDataScope.emit(Result.Failure(GenericException()))
    }
    else {
      // Fetch latest readings and insert into database
      // observe readings from database and render UI

      val sensorRepository = args.owner.viewModel.sensorRepository
      val refreshResource = SensorRefreshResource(
        sensorRepository,
        sensorId,
        sensorRepository.connectivityManager,
        sensorRepository.registerRepository
      )

      refreshResource.refresh()

      val resultSource =
        refreshResource.result
          .map { result: Result<ScanState?> ->
            Timber.d("sensorRepository.observeSensorScanDetails has posted value: $result")
            result.map { scanState: ScanState? ->

              val viewModel = args.owner.viewModel
              val currentDetails = viewModel.details
              // The view model keeps the latest scan's id and name but reuses the previous result
              // lists; a null state falls back to an empty id and a null name.
              viewModel.details = SensorScanDetails(
                sensorId = scanState?.latest?.id.orEmpty(),
                name = scanState?.latest?.name,
                mainResults = currentDetails.mainResults,
                otherResults = currentDetails.otherResults
              )

              scanState?.let { state: ScanState ->
                val currentScan = state.latest
                // Only the first reading feeds the values. An empty list passes null, so the
                // builders return rows without values.
                val latestScan = state.results.firstOrNull()

                SensorScanDetails(
                  sensorId = currentScan.id,
                  name =  currentScan.name,
                  mainResults = viewModel.buildMainResults(latestScan),
                  otherResults = viewModel.buildOtherResults(latestScan)
                )
              }
            }
          }

      // Every later value of the mapped source reaches the builder's observers.
      liveDataScope.emitSource(resultSource)
    }
  }
}
