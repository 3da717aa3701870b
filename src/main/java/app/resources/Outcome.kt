package app.resources

/**
 * What one Bluetooth exchange with a sensor came to, as a TokenCallback receives it: a Success with
 * the value read (or written), or an OutcomeError with the exception that ended it.
 */
sealed class Outcome<out T> {

    /**
     * Open so that OutcomeSuccess can extend it. A when on Outcome still needs only these two
     * cases.
     */
    open class Success<out T>(@JvmField val data: T) : Outcome<T>() {
        override fun toString(): String = "Success(data=$data)"
    }

    open class OutcomeError<out T>(@JvmField val exception: Throwable) : Outcome<T>() {
        override fun toString(): String = "OutcomeError(exception=$exception)"
    }
}

/** A successful outcome, as the connection listeners of app.ble create it. */
class OutcomeSuccess<out T>(data: T) : Outcome.Success<T>(data)

/** A failed outcome, as the connection listeners of app.ble create it. */
class OutcomeError<out T>(exception: Throwable) : Outcome.OutcomeError<T>(exception)
