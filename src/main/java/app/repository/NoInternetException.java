/*
 * Mask 3 drops the message and cause, keeping the connection error text and the Wi-Fi retry hint.
 */
package app.repository;

import com.syrivia.R;

public final class NoInternetException extends AppThrowable {
    public NoInternetException() {
        super(null, null, R.string.internet_connection_error, Integer.valueOf(R.string.try_again_wifi), 3);
    }
}
