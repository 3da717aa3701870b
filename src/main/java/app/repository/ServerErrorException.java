package app.repository;

public final class ServerErrorException extends AppThrowable {
    // bits of mask mark the arguments that take their default value (null)
    public ServerErrorException(String message, Throwable cause, int mask) {
        // Mask 12 (4+8) always gives the default message resource and no hint. This class's own
        // mask bit 1 drops the message and bit 2 drops the cause.
        super((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause, 0, null, 12);
    }
}
