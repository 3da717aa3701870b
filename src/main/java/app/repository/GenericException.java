/*
 * Failure with every constructor argument at its default (mask 15).
 */
package app.repository;

public final class GenericException extends AppThrowable {
    public GenericException() {
        super(null, null, 0, null, 15);
    }
}
