package app.sensor.details

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.repository.Result
import app.sensor.SensorScanDetails
import timber.log.Timber

// Convert the MutableLiveData<String> sensorIdLiveData into a LiveData type
// that gets values emitted by the database in response to data changes
internal class SensorIdMapper(
  @JvmField
  val viewModel: SensorDetailsViewModel
) : Function<String?, LiveData<Result<SensorScanDetails>>> {

  override fun apply(
    input: String?
  ): LiveData<Result<SensorScanDetails>> {
    Timber.d("sensorIdLiveData changed: $input")
    // Each id change builds a new switchMap on refreshCounter. Every counter increment then runs
    // the refresher again for this id.
    return Transformations.switchMap(viewModel.refreshCounter, ScanDetailsRefresher(input, this))
  }
}
