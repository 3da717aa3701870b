package app.listitem

import app.sensor.MetricType

// SensorScanDetailsItem is a Java class, and Kotlin allows no named arguments on Java
// constructors; this function gives Kotlin callers the named form.

private typealias SensorScanDetailsItemConstructor = SensorScanDetailsItem

/** A row of the details list: [metric] with its formatted [value], null when not reported. */
fun SensorScanDetailsItem(metric: MetricType, value: String?, isFirst: Boolean, isLast: Boolean): SensorScanDetailsItem =
    SensorScanDetailsItemConstructor(metric, value, isFirst, isLast)
