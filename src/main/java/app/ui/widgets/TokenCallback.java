package app.ui.widgets;

import app.resources.Outcome;

/**
 * The outcome's value type may be T or any subtype of T.
 */
public interface TokenCallback<T> {
    void onResult(Outcome<? extends T> outcome);
}
