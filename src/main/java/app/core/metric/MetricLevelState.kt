package app.core.metric

/** A metric's level (GoodLevel, MediumLevel or BadLevel), under the name the details screen uses. */
typealias MetricLevelState = app.sensor.LevelState
