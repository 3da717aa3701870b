/*
 * Obtains the device's auth token, registering the device with the server only when no token is
 * cached. getDeviceToken holds a mutex across the whole check, register and save sequence, so
 * concurrent callers run one at a time and later callers find the first caller's saved token. A
 * forbidden reply saves the device id itself as the token. Other failed replies return null, and a
 * success without mobileToken throws NoDataException.
 */
package app.repository

import app.network.SensorApi
import app.sensor.Token
import app.sensor.dto.RegisterDto
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.util.UUID
import kotlinx.coroutines.sync.Mutex

class RegisterRepository(
    private val apiServices: SensorApi,
    private val registrationManager: RegistrationManager) {

    // Calls made while the first registration runs wait for its token, so the device registers once.
    private val registration = Mutex()

    suspend fun getDeviceToken(): Token? {
        // The lock is taken before try, and finally releases it on every return or throw,
        // including the early cached return.
        registration.lock()
        try {
        var cachedToken = registrationManager.getDeviceToken()
        Timber.d("getDeviceToken() called cachedToken [$cachedToken]")

        if (cachedToken != null)
            return cachedToken

        // A stored device id is reused, so registering again after the token is lost sends the
        // same id.
        val deviceId = registrationManager.getDeviceId() ?: run {
           val newDeviceId = UUID.randomUUID().toString()
            registrationManager.saveDeviceId(newDeviceId)
            newDeviceId
        }

        val registerResponse = apiServices.registerDevice(
            RegisterDto(deviceId, "android", "1.0.0")
        )

        return if (registerResponse.isSuccessful) {
            FirebaseCrashlytics.getInstance().setUserId(deviceId)
            val response = registerResponse.body()

            if (response != null && response.mobileToken != null) {

                registrationManager.saveDeviceToken(response.mobileToken)
                Token(response.mobileToken)
            } else {
                // The finally block releases the mutex before this exception reaches the caller.
                throw NoDataException()
            }
        } else {
            val appThrowable = createAppThrowable(response = registerResponse)
            // A ForbiddenException reply still yields a token: the device id is saved and returned
            // in its place.
            if (appThrowable is ForbiddenException) {
                FirebaseCrashlytics.getInstance().setUserId(deviceId)
                registrationManager.saveDeviceToken(deviceId)
                Token(deviceId)
            }
            else null
        }
        } finally {
            registration.unlock()
        }
    }

    fun isRegistered(): Boolean = (registrationManager.token != null)
}
