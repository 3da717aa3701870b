package settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The view model's first job: read the saved push setting and show it on the switch.
 */
public final class LoadPushStateBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SettingsViewModel viewModel;

    /** The continuation argument is not used; the block runs with the one launch passes. */
    public LoadPushStateBlock(SettingsViewModel viewModel, Continuation<?> unused) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The scope is unused. A suspend call from Java may return the suspension marker instead
        // of Unit.
        return SettingsActionsKt.loadPushState(viewModel, continuation);
    }
}
