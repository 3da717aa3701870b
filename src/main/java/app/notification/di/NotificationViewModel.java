/*
 * Holds the NotificationManager it is built with. The application goes to AppViewModel first, then
 * both arguments are null-checked, so a null manager throws before the field is set.
 */
package app.notification.di;

import android.app.Application;

import app.repository.NotificationManager;
import app.ui.base.AppViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationViewModel extends AppViewModel {
    public final NotificationManager notificationManager;

    public NotificationViewModel(Application application, NotificationManager notificationManager) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }
}
