/*
 * Turns any failure into an AppThrowable the screens can show. An AppThrowable passes through
 * untouched. Anything else is classified in a fixed order from the active network, the HTTP status
 * and the error body parsed as ErrorDto: no usable network, socket timeout, body code 23, body
 * code 2, status 422, and otherwise a server error wrapping the original. map serves failures with
 * no response or connectivity data, while createAppThrowable takes both.
 */
package app.repository;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.sensor.dto.ErrorDto;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Response;
import timber.log.Timber;

public final class ErrorMapper {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    /**
     * The AppThrowable for a failure that did not come from a network call (no response, no
     * connectivity check): an AppThrowable as it is, anything else as a server error.
     */
    public static AppThrowable map(Throwable error) {
        try {
            // Mask 6 nulls the connectivity manager and the response, so the network check, body
            // codes and status never fire. A SocketTimeoutException still becomes
            // ConnectionTimeoutException, and every other non-AppThrowable becomes a
            // ServerErrorException.
            return createAppThrowable(INSTANCE, error, null, null, 6);
        } catch (IOException e) {
            // Only reading a response body throws, and there is none here.
            return new ServerErrorException(null, e, 1);
        }
    }

    // bits of mask mark the arguments that take their default value (null)
    public static AppThrowable createAppThrowable(ErrorMapper errorMapper, Throwable source,
            ConnectivityManager connectivityManager, Response<?> response, int mask) throws IOException {
        Throwable error = (mask & 1) != 0 ? null : source;
        ConnectivityManager manager = (mask & 2) != 0 ? null : connectivityManager;
        Response<?> apiResponse = (mask & 4) != 0 ? null : response;
        AppThrowable appThrowable;
        // Errors that are already mapped return as they are and skip both log lines.
        if (error instanceof AppThrowable) {
            appThrowable = (AppThrowable) error;
        } else {
            Integer code;
            if (apiResponse != null) {
                code = apiResponse.raw().code();
            } else {
                code = null;
            }
            ResponseBody errorBody;
            String errorMessage;
            if (apiResponse != null && (errorBody = apiResponse.errorBody()) != null) {
                // string() reads and consumes the body, so it can be read only once; it is the
                // only step here that throws IOException.
                errorMessage = errorBody.string();
            } else {
                errorMessage = null;
            }
            ErrorDto errorDto = null;
            try {
                // Gson returns null for a null string, so a missing response also leaves errorDto
                // null.
                errorDto = new Gson().fromJson(errorMessage, ErrorDto.class);
            } catch (Exception ex) {
                // an unparsable error body leaves errorDto null
            }
            Timber.d("createAppThrowable() called with: source = [" + error + "], connectivityManager = [" + manager
                    + "], code = [" + code + "], errorMessage = [" + errorMessage + "]", new Object[0]);
            NetworkCapabilities capabilities = manager != null
                    ? manager.getNetworkCapabilities(manager.getActiveNetwork())
                    : null;
            Integer errorCode = errorDto != null ? errorDto.code : null;
            // Checked first, and only when a manager is given: no capabilities, or a network with
            // neither Wi-Fi nor cellular transport, gives NoInternetException even if the server
            // answered.
            if (manager != null && (capabilities == null
                    || !(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)))) {
                appThrowable = new NoInternetException();
            } else if (error instanceof SocketTimeoutException) {
                appThrowable = new ConnectionTimeoutException((SocketTimeoutException) error);
            } else if (errorCode != null && errorCode.intValue() == 23) {
                appThrowable = new UnknownNetworkException();
            } else if (errorCode != null && errorCode.intValue() == 2) {
                appThrowable = new ForbiddenException();
            } else if (code != null && code.intValue() == 422) {
                appThrowable = new UnprocessableException();
            } else {
                // Mask 1 drops only the message; the original error stays as the cause.
                appThrowable = new ServerErrorException(null, error, 1);
            }
            Timber.e(appThrowable, "createAppThrowable() returned: " + appThrowable);
        }
        return appThrowable;
    }

}
