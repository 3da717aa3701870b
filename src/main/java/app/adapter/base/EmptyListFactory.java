/*
 * Lazy initializer that returns a new, empty, mutable ArrayList on each call; it backs the Sync
 * adapter's pending list.
 */
package app.adapter.base;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyListFactory extends Lambda implements Function0 {
    /**
     * One shared factory suffices, since each invoke makes a fresh list.
     */
    public static final EmptyListFactory INSTANCE = new EmptyListFactory();

    public final Object invoke() {
        return new ArrayList();
    }

    public EmptyListFactory() {
        super(0);
    }
}
