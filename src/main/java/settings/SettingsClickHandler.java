package settings;

import android.view.View;

import com.syrivia.ui.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Calls the fragment's add-sensor navigation when invoked with a view. The view is ignored and the
 * function returns Unit.
 */
public final class SettingsClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final SettingsFragment fragment;

    @Override
    public Unit invoke(View it) {
        SettingsFragment.navigateToAddSensor(fragment);
        return Unit.INSTANCE;
    }

    public SettingsClickHandler(SettingsFragment fragment) {
        // The 1 passed to super is the function's arity, matching its single View parameter.
        super(1);
        this.fragment = fragment;
    }
}
