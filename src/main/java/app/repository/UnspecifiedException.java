/*
 * Failure with every constructor argument at its default (mask 15).
 */
package app.repository;

public final class UnspecifiedException extends AppThrowable {
    public UnspecifiedException() {
        super(null, null, 0, null, 15);
    }
}
