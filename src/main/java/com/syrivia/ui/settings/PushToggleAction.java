package com.syrivia.ui.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import settings.SettingsActionsKt;
import settings.SettingsViewModel;

/**
 * What the push switch starts: push notifications on or off at the backend, and the setting saved.
 */
public final class PushToggleAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SettingsViewModel viewModel;
    /**
     * Fixed when the action is created, when the switch is toggled.
     */
    public final boolean enabled;

    public PushToggleAction(SettingsViewModel viewModel, boolean enabled) {
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The scope is unused. The result may be the coroutine suspension marker rather than Unit.
        return SettingsActionsKt.setPushEnabled(viewModel, enabled, continuation);
    }
}
