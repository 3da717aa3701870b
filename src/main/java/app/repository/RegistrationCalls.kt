package app.repository

import app.entity.NotificationSettingsEntity
import app.network.SensorApi
import app.sensor.dto.FirebaseConfigDto
import app.sensor.dto.RegisterDto
import app.sensor.dto.RegisterFcmParameters
import app.sensor.dto.TokenDto
import app.sensors.dao.NotificationSettingsDao
import retrofit2.Response
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// SensorApi and NotificationSettingsDao are Java interfaces whose calls take the continuation as
// their last parameter. Kotlin does not call such methods as suspend functions, so these give the
// registration and push-settings code the suspend form of each call, under the same name.

/** Registers this device under its id (POST register); the answer carries the issued token. */
suspend fun SensorApi.registerDevice(registerDto: RegisterDto): Response<TokenDto> =
    suspendCoroutineUninterceptedOrReturn { registerDevice(registerDto, it) }

/** Turns push on with this push token (POST firebase). */
suspend fun SensorApi.sendFirebaseRecord(fcm: RegisterFcmParameters): Response<FirebaseConfigDto> =
    suspendCoroutineUninterceptedOrReturn { sendFirebaseRecord(fcm, it) }

/** Saves the push setting (one row, id 1, replaced). */
suspend fun NotificationSettingsDao.insert(settings: NotificationSettingsEntity) {
    // The DAO member gets this coroutine's continuation directly and returns either its result or
    // the suspended marker. The value is typed as Unit and dropped, so callers learn only that the
    // write finished.
    suspendCoroutineUninterceptedOrReturn<Unit> { insert(settings, it) }
}

/** The push setting with this id; null when none is saved yet. */
suspend fun NotificationSettingsDao.findById(id: Long): NotificationSettingsEntity? =
    suspendCoroutineUninterceptedOrReturn { findById(id, it) }
