package app.sensor

import app.listitem.MetricProgressDetailsItem
import app.listitem.SensorScanDetailsItem

// SensorScanDetails is a Java class, and Kotlin allows no named arguments on Java constructors;
// this function gives Kotlin callers the named form.

private typealias SensorScanDetailsConstructor = SensorScanDetails

/** What the details screen shows of one sensor: its name, the pager metrics and the rows. */
fun SensorScanDetails(
    sensorId: String,
    name: String?,
    mainResults: List<MetricProgressDetailsItem>,
    otherResults: List<SensorScanDetailsItem>
): SensorScanDetails = SensorScanDetailsConstructor(sensorId, name, mainResults, otherResults)
