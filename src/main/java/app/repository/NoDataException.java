/*
 * Mask 14 keeps only the message text, with the default error resource.
 */
package app.repository;

public final class NoDataException extends AppThrowable {
    public NoDataException() {
        super("No data after successful api request", null, 0, null, 14);
    }
}
