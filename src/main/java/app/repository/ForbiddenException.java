/*
 * ErrorMapper's result for body code 2; mask 15 defaults every argument.
 */
package app.repository;

public final class ForbiddenException extends AppThrowable {
    public ForbiddenException() {
        super(null, null, 0, null, 15);
    }
}
