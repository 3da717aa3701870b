/*
 * View model with no state of its own. It passes the application to AppViewModel and then
 * null-checks it.
 */
package app.sensor.add.intro;

import android.app.Application;

import app.ui.base.AppViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class AddSensorIntroViewModel extends AppViewModel {
    public AddSensorIntroViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
