/*
 * ErrorMapper's result for HTTP status 422; mask 15 defaults every argument.
 */
package app.repository;

public final class UnprocessableException extends AppThrowable {
    public UnprocessableException() {
        super(null, null, 0, null, 15);
    }
}
