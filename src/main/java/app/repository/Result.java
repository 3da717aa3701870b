/*
 * Models the outcome of a data load as Success with data, Loading with optional data, or Failure
 * with an AppThrowable. Failure sits under the abstract Error, so screens can test for any failure
 * at once. map carries a value into another type while keeping its state. Each state compares by
 * value, and Failure compares by its exception.
 */
package app.repository;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A generic class that holds a value with its loading status.
 */
public abstract class Result<T> extends Resource<T> {
    /**
     * The marker is ignored; the nested states pass null.
     */
    public Result(DefaultConstructorMarker marker) {}

    /**
     * Success runs the transformation, and a null result turns it into Failure: Success("x")
     * mapped to null gives a Failure holding ServerErrorException("Can't transform success value
     * x") with no cause. Loading runs the transformation on its data even when that data is null,
     * and it keeps a null result. Failure keeps the same exception under the new type. Any other
     * subclass throws NoWhenBranchMatchedException.
     */
    public final <T2> Result<T2> map(Function1<? super T, ? extends T2> transformation) {
        Result result;
        if (this instanceof Success) {
            Success<T> success = (Success<T>) this;
            T2 value = transformation.invoke(success.data);
            result = value != null ? new Success<T2>(value)
                    : new Failure(new ServerErrorException("Can't transform success value " + success.data, null, 2));
        } else if (this instanceof Loading) {
            result = new Loading<T2>(transformation.invoke(((Loading<T>) this).data));
        } else {
            if (!(this instanceof Failure)) {
                throw new NoWhenBranchMatchedException();
            }
            result = new Failure(((Failure) this).exception);
        }
        return result;
    }

    public Result() {}

    /**
     * Base of every failure (Failure, and Resource.Error under it), as the screens test for one;
     * error is the failure's exception.
     */
    public abstract static class Error<T> extends Result<T> {
        /**
         * Not final; Failure's constructor sets it to the same object as exception.
         */
        public AppThrowable error;

        public Error(DefaultConstructorMarker marker) {
            super(marker);
        }
    }

    public static class Success<T> extends Result<T> {
        public final T data;

        public Success(T data) {
            super(null);
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Success) {
                    Success other = (Success) o;
                    if (Objects.equals(data, other.data)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            T data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ")";
        }
    }

    /**
     * Loading state, optionally carrying data.
     */
    public static final class Loading<T> extends Result<T> {
        public final T data;

        public Loading(T data) {
            super(null);
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Loading) {
                    Loading other = (Loading) o;
                    if (Objects.equals(data, other.data)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            T data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Loading(data=" + data + ")";
        }
    }

    /**
     * Generic, so a Failure fits any Result<T>, and a Result.Error. toString prints "Error(...)", not
     * "Failure".
     */
    public static class Failure<T> extends Error<T> {
        public final AppThrowable exception;

        public Failure(AppThrowable exception) {
            super(null);
            this.exception = exception;
            // Keeps error in step with exception, so code reading either field finds the same
            // AppThrowable.
            this.error = exception;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Failure) {
                    Failure other = (Failure) o;
                    // None of the AppThrowable classes here override equals, so for them two
                    // Failures are equal only when they hold the same exception instance.
                    if (Objects.equals(exception, other.exception)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            AppThrowable exception = this.exception;
            return exception != null ? exception.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Error(exception=" + exception + ")";
        }
    }
}
