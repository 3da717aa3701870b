package app.notification.di;

import android.app.Application;

import app.core.repository.NotificationManager;
import app.core.ui.AppViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * View model for notification screens; it only holds the injected notification manager for the
 * screen to use.
 */
public final class NotificationViewModel extends AppViewModel {
    public final NotificationManager notificationManager;

    public NotificationViewModel(Application application, NotificationManager notificationManager) {
        super(application);
        // Both arguments are checked for null before the field is set, so a missing binding fails
        // here.
        Intrinsics.e(application, "application");
        Intrinsics.e(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }
}
