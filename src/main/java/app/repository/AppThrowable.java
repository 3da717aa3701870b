package app.repository;

import com.syrivia.R;

/**
 * Base for app errors, carrying a string resource for the message and an optional hint resource.
 */
public abstract class AppThrowable extends Throwable {
    public final int messageResId;
    public final Integer hintResId;
    /** The message resource under the name the screens read it by (same as messageResId). */
    public final int messageRes;
    /** The hint resource under the name the screens read it by (same as hintResId), or null. */
    public final Integer descriptionRes;

    // bits of mask mark the arguments that take their default value
    public AppThrowable(String message, Throwable cause, int messageResId, Integer hintResId, int mask) {
        super((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
        // Bit 4 replaces the given resource with the default error message.
        int resId = (mask & 4) != 0 ? R.string.default_error_message : messageResId;
        Integer hint = (mask & 8) != 0 ? null : hintResId;
        this.messageResId = resId;
        this.hintResId = hint;
        this.messageRes = resId;
        this.descriptionRes = hint;
    }

    public AppThrowable() {
        // Mask 15 sets all four bits: no message, no cause, default message resource, no hint.
        this(null, null, 0, null, 15);
    }
}
