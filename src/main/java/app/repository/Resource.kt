package app.repository

/**
 * The outcome of a network call, under the name the network and settings code use. Every Result is
 * a Resource, and Resource.Success and Resource.Error are a Result.Success and a Result.Failure, so
 * the same observers take either. Resource.Loading(data) makes a Result.Loading.
 */
abstract class Resource<out T> {

    /** Maps the carried value but keeps the state (Result.map). */
    abstract fun <T2> map(transformation: (T) -> T2): Result<T2>

    /**
     * A Resource.Success is a Result.Success, so code matching on Result treats it as success.
     */
    class Success<T>(data: T) : Result.Success<T>(data)

    /**
     * Carries an AppThrowable, the form into which failed calls are mapped.
     */
    class Error<T>(exception: AppThrowable) : Result.Failure<T>(exception)

    companion object {
        /** Loading, optionally carrying data (null by default). */
        @Suppress("FunctionName")
        fun <T> Loading(data: T? = null): Result<T> = Result.Loading<T>(data)
    }
}
