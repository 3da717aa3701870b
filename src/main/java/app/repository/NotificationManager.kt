/*
 * Keeps a local notification-settings flag in line with sending the Firebase token to the server.
 * loadSettings builds a one-off NetworkResource subclass that posts the token, passes the body
 * through unchanged, and stores an entity with true on success or false on any error.
 * getCurrentSettings reads the stored row and inserts an enabled default when there is none.
 */
package app.repository

import android.net.ConnectivityManager
import app.network.SensorApi
import app.sensor.dto.FirebaseConfigDto
import app.sensor.dto.RegisterFcmParameters
import app.sensors.dao.NotificationSettingsDao
import app.entity.NotificationSettingsEntity
import retrofit2.Response

class NotificationManager(
    @JvmField val apiServices: SensorApi,
    private val notificationsDao: NotificationSettingsDao,
    private val connectivityManager: ConnectivityManager,
    private val registerRepository: RegisterRepository
) {

    /** The settings table, as SensorSyncResource (Java) writes to it. */
    @JvmField
    val localDao: NotificationSettingsDao = notificationsDao

    suspend fun loadSettings(firebaseToken: String): Resource<FirebaseConfigDto> {

        // The local class captures firebaseToken, apiServices and notificationsDao from the
        // enclosing scope, and a new instance runs for each call.
        class LoadSettingsResource(
            connectivityManager: ConnectivityManager,
            registerRepository: RegisterRepository
        ) : NetworkResource<FirebaseConfigDto, FirebaseConfigDto>(
            connectivityManager,
            registerRepository
        ) {
            override suspend fun onSuccess(data: FirebaseConfigDto) {
                notificationsDao.insert(NotificationSettingsEntity(true))
            }

            /**
             * This runs for every failure path: a thrown exception, a non-2xx reply or a null
             * body. Any failure therefore records false.
             */
            override suspend fun onError(appThrowable: AppThrowable) {
                notificationsDao.insert(NotificationSettingsEntity(false))
            }

            override fun processResponse(response: FirebaseConfigDto?): FirebaseConfigDto? {
                return response
            }

            override suspend fun createCall(): Response<FirebaseConfigDto> {
                return apiServices.sendFirebaseRecord(RegisterFcmParameters(firebaseToken))
            }

        }

        return LoadSettingsResource(connectivityManager,
            registerRepository).execute()
    }

    suspend fun getCurrentSettings() : NotificationSettingsEntity {
        // Only the row with id 1 is read.
        var settings = notificationsDao.findById(1)

        return if (settings != null) {
            settings
        } else {
            // When that row is missing, an enabled default is stored and returned, so callers
            // always get an entity.
            val defaultSettings = NotificationSettingsEntity(true)
            notificationsDao.insert(defaultSettings)
            defaultSettings
        }
    }
}
