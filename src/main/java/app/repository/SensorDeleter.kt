/*
 * Deletes one sensor on the server through the NetworkResource base, then removes that sensor and
 * its stored data locally.
 */
package app.repository

import android.net.ConnectivityManager
import retrofit2.Response
import timber.log.Timber

class SensorDeleter(private val repository: SensorRepository, private val sensorId: String,
                    connectivityManager: ConnectivityManager, registerRepository: RegisterRepository) : NetworkResource<String, Void>(connectivityManager, registerRepository) {

    override suspend fun createCall(): Response<Void> {
        return repository.apiServices.deleteSensor(sensorId)
    }

    /**
     * The Void body is ignored; the result is the deleted sensor's id.
     */
    override fun processResponse(response: Void?): String {
        return sensorId
    }

    override suspend fun onSuccess(data: String) {
        Timber.d("onSuccess() called with: data = [$data]")
        // The sensor row and its data rows are both removed by the same id.
        repository.sensorDao.deleteById(data)
        repository.sensorDataDao.deleteBySensorId(data)
    }
}
