package app.repository;

/**
 * Server error reported with ErrorDto code 23.
 */
public final class UnknownNetworkException extends AppThrowable {
    public UnknownNetworkException() {
        // Mask 15: default message resource, no message, cause or hint.
        super(null, null, 0, null, 15);
    }
}
