/*
 * Wraps one network request into a Resource result. execute runs fetchFromNetwork, which publishes
 * Loading, registers the device first when no token is stored, then calls the subclass's
 * createCall and maps the reply through processResponse into Success or Error. Any exception on
 * that path is caught in execute and turned into an Error by createAppThrowable, using
 * connectivityManager. Every state goes through setValue, which runs the onSuccess or onError hook
 * and then posts the state to resultLiveData on the main dispatcher.
 */
package app.repository

import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import app.resources.AppDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

abstract class NetworkResource<ResultType, RequestType>(

    private val connectivityManager: ConnectivityManager,
    private val registerRepository: RegisterRepository
) {
    private val resultLiveData = MutableLiveData<Resource<ResultType>>()

    init {
        // The job is created but never kept
        Job()
    }

    suspend fun execute(): Resource<ResultType> {
        return try {
            fetchFromNetwork()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    private suspend fun fetchFromNetwork(): Resource<ResultType> {
        setValue(Resource.Loading())

        // If registration throws, execute catches it and returns an Error, so createCall never
        // runs. The returned token is not used here.
        if (!registerRepository.isRegistered()) {
            Timber.d("Want to make request but device doesn't have token" +
                    " yet. Calling RegisterRepository")
            registerRepository.getDeviceToken()
        }

        val apiResponse = createCall()
        Timber.d("Api Request Result: $apiResponse")
        return if (apiResponse.isSuccessful) {
            // The body may be null, and processResponse receives it as it is. A null result
            // becomes Error(NoDataException) even on a 2xx status, for example a 200 reply with an
            // empty body.
            val data = processResponse(apiResponse.body())
            val response =
                (data?.let { Resource.Success(data) }
                    ?: Resource.Error(NoDataException()))

            setValue(response)
            response
        } else {
            // A non-2xx reply, such as a 404, is mapped from the Response itself rather than from
            // an exception.
            val response = Resource.Error<ResultType>(createAppThrowable(response = apiResponse))
            setValue(response)
            response
        }
    }

    /**
     * This also catches exceptions thrown by the onSuccess or onError hooks during setValue, so
     * onError can run after a failed onSuccess.
     */
    private suspend fun handleError(e: Exception): Resource.Error<ResultType> {
        val appThrowable = createAppThrowable(e, connectivityManager)

        val response = Resource.Error<ResultType>(appThrowable)
        setValue(response)

        return response
    }

    open suspend fun onSuccess(data: ResultType) {}

    open suspend fun onError(appThrowable: AppThrowable) {}

    /**
     * Hooks run in the caller's coroutine context, before the LiveData update. Loading triggers no
     * hook.
     */
    private suspend fun setValue(newValue: Resource<ResultType>) {
        if (newValue is Resource.Success) {
            onSuccess(newValue.data)
        } else if (newValue is Resource.Error) {
            onError(newValue.exception)
        }

        withContext(AppDispatchers.main) {
            // A value equal to the current one is not posted again, so observers are not notified
            // twice.
            if (resultLiveData.value != newValue) {
                resultLiveData.value = newValue
            }
        }
    }

    abstract suspend fun createCall(): Response<RequestType>

    abstract fun processResponse(response: RequestType?): ResultType?
}
