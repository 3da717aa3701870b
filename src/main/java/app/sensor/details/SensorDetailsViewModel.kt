package app.sensor.details

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.entity.SensorEntity
import app.entity.SensorReading
import app.listitem.DropdownSensorListItem
import app.listitem.MetricProgressDetailsItem
import app.listitem.SensorScanDetailsItem
import app.repository.SensorRepository
import app.repository.getFirstSensor
import app.repository.getSensorList
import app.sensor.MetricType
import app.sensor.MetricType.*
import app.sensor.SensorScanDetails
import app.ui.base.AppViewModel
import com.syrivia.App
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Handles the rendering of air quality data for a single sensor.
 * The viewmodel is a mediator between the [SensorRepository] and the views
 * and maps repository values into view friendly types here.
 */
class SensorDetailsViewModel(
  application: Application,
  val sensorRepository: SensorRepository
) : AppViewModel(application) {

  /**
   * Bound to the main looper, so the runnable runs on the main thread. That is where setting
   * refreshCounter.value is allowed.
   */
  private val handler = Handler((application as App).applicationContext.mainLooper)

  // Id of the sensor whose details are shown
  private val sensorIdLiveData = MutableLiveData<String?>()

  // Count the number of times we've queried for/fetched data, which allows
  // us to schedule periodic refreshes
  val refreshCounter = MutableLiveData<Long>()

  // Refreshes data, then schedules the next refresh
  // after REFRESH_INTERVAL_MS elapses
  private val refreshRunnable = Runnable {
    executeRefresh()
    scheduleNextRefresh()
  }

  // Passed to observe() and triggers re-rendering when data changes
  // in the database. Uses distinctUntilChanged() to reduce successive
  // calls to re-render views.
  val sensorDetails =
    Transformations.switchMap(sensorIdLiveData, SensorIdMapper(this)).distinctUntilChanged()

  val sensors = sensorRepository.observeSensors()

  val sensorSummaries =
    sensorIdLiveData.switchMap { sensorId ->
      Transformations.map(sensorRepository.observeSensors()) { SensorNamesMapper<Any, Any>(sensorId).apply(it) as List<DropdownSensorListItem> }
    }

  /**
   * Placeholder shown before any scan arrives. It has an empty id, a null name, and items with no
   * values.
   */
  var details =
    SensorScanDetails(
      sensorId = "",
      name = null,
      mainResults = buildMainResults(null),
      otherResults = buildOtherResults(null)
    )

  /** The details shown when a refresh fails: the sensor's id and name, without values. */
  val scanDetails: SensorScanDetails
    get() = details

  init {
    Timber.d("scheduleNextRefresh() called")
    // The first periodic refresh is queued 15 s after creation, even if no sensor id has been
    // loaded yet.
    handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS)
  }

  private fun executeRefresh() {
    Timber.d("executeRefresh() called")
    // A missing value counts as 0, so the first refresh emits 1. Each change restarts the details
    // switchMap.
    refreshCounter.value = (refreshCounter.value ?: 0L) + 1
  }

  private fun scheduleNextRefresh() {
    Timber.d("scheduleNextRefresh() called")
    handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS)
  }

  override fun cancelRefresh() {
    Timber.d("cancelRefresh() called")
    handler.removeCallbacks(refreshRunnable)
  }

  // Checks if any sensors have been added yet
  suspend fun hasAddedSensors(): Boolean {
    val addedSensCount = sensorRepository.getSensorList().size
    Timber.d("hasAddedSensors() called addedSensCount = [$addedSensCount]")
    return addedSensCount > 0
  }

  fun buildMainResults(most: SensorReading?): List<MetricProgressDetailsItem> =
    MetricType.MAIN_DETAILS_TYPES.map { metricType: MetricType ->
      val pollution = most?.pollution
      val unit =
        when (metricType) {
          PM1 -> pollution?.pm1
          PM25 -> pollution?.pm25
          PM10 -> pollution?.pm10
          else -> null
        }

      MetricProgressDetailsItem(unit, metricType)
    }

  @SuppressLint("DefaultLocale")
  fun buildOtherResults(current: SensorReading?): List<SensorScanDetailsItem> {
    // Get details that we currently display in rows
    val rowTypes =
      MetricType.values()
        .filterNot(MetricType::isInternal) // Exclude internal types
        .filterNot(MetricType.MAIN_DETAILS_TYPES::contains) // Exclude types we show large progress indicators for
        .toList()

    return rowTypes.mapIndexed { index: Int, metricType: MetricType ->
      // For each row type, build a row item
      val title = metricType
      val unit =
        when (metricType) {
          PRESSURE -> current?.pressure?.run { "%.1f".format(this) }
          // Only the integer part is divided by 100 and rounded. For example, 5549 becomes 55.49,
          // shown as "55".
          HUMIDITY -> current?.humidity?.toInt()?.div(100.0)?.roundToInt()?.toString()
          TEMPERATURE -> current?.temperature?.toString()
          CO2 -> current?.co2?.toString()
          WIND -> current?.windSpeed?.toString()
          DEW_POINT -> current?.dewPoint?.run { "%.1f".format(this) }
          else -> null
        }

      SensorScanDetailsItem(
        title,
        unit,
        isFirst = index == 0,
        isLast = index >= rowTypes.size - 1
      )
    }
  }

  fun loadSensorDetails(id: String?) {
    val currentId = sensorIdLiveData.value

    // Launch coroutine with parent scope so that the task gets cancelled once
    // the parent viewmodel is cleared
    viewModelScope.launch(launchContext) {
      // If id wasn't passed then need to get first
      val sensorId =
        id
          ?: sensorRepository
            .getFirstSensor()
            .also { latestScans: List<SensorEntity> ->
              Timber.d("sensorRepository.getFirstSensor() result: $latestScans")
            }
            .firstOrNull()
            ?.id

      Timber.d(
        "loadSensorDetails() called with: currentId = [$currentId], sensorId = [$id], id = [$sensorId]"
      )

      // Only trigger a new search if the sensor id value changed
      if (currentId == null || currentId != sensorId) {
        sensorIdLiveData.value = sensorId
        // Removing the pending runnable first keeps exactly one refresh queued. It also restarts
        // the 15 s interval from this immediate refresh.
        cancelRefresh()
        // Once the counter holds a value, the new sensor's details start by loading with it; a
        // second count would load the new sensor twice.
        if (refreshCounter.value == null) executeRefresh()
        scheduleNextRefresh()
      }
    }
  }

  companion object {
    /**
     * Equal to 15000 ms.
     */
    val REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15)
  }
}
