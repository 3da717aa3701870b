package app.repository

import android.net.ConnectivityManager
import retrofit2.Response

/**
 * [ErrorMapper.createAppThrowable] with Kotlin's named, optional arguments: the AppThrowable for a
 * failed call, from the exception it threw or the error response it got. With a connectivity
 * manager, a missing Wi-Fi or cellular network counts as no internet.
 */
fun createAppThrowable(
    exception: Throwable? = null,
    connectivityManager: ConnectivityManager? = null,
    response: Response<*>? = null
): AppThrowable = ErrorMapper.createAppThrowable(ErrorMapper.INSTANCE, exception, connectivityManager, response, 0)
