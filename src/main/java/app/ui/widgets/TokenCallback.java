package app.ui.widgets;

import app.resources.Outcome;

/**
 * The outcome's value type may be T or any subtype of T.
 */
public interface TokenCallback<T> {
    default void onResult(Outcome<? extends T> outcome) {
        onOutcome(outcome);
    }

    /** Receives the outcome passed to onResult. */
    void onOutcome(Outcome<? extends T> outcome);
}
