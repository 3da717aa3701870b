/*
 * Keeps the socket timeout as its cause. Mask 1 defaults only the message, so the timeout text and
 * the Wi-Fi retry hint stay.
 */
package app.repository;

import com.syrivia.R;

import java.net.SocketTimeoutException;

public final class ConnectionTimeoutException extends AppThrowable {
    public ConnectionTimeoutException(SocketTimeoutException cause) {
        super(null, cause, R.string.connection_timeout, Integer.valueOf(R.string.try_again_wifi), 1);
    }
}
