package settings;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.resources.AppDispatchers;
import app.listitem.SensorListItem;
import app.core.repository.NotificationManager;
import app.repository.Result;
import app.repository.SensorRepository;
import app.core.ui.AppViewModel;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import q.o.c0;

/**
 * Maps the repository sensors into list items and loads the push state once, in the background,
 * when the view model is created.
 */
public final class SettingsViewModel extends AppViewModel {
    public final SensorRepository sensorRepository;
    public final NotificationManager notificationManager;
    public final c0<Result<Boolean>> pushState;
    public final LiveData<List<SensorListItem>> sensors;

    public SettingsViewModel(Application application, SensorRepository sensorRepository, NotificationManager notificationManager) {
        super(application);
        this.sensorRepository = sensorRepository;
        this.notificationManager = notificationManager;
        pushState = new c0<>();
        LiveData data = q.a.d_2.f1(this.sensorRepository.getSensors(), new SensorListMapper<>());
        sensors = data;
        CoroutineScope scope = q.a.d_2.M0(this);
        // The load runs in the view model's own scope.
        d.d.a.c.c0.d_2.Z(scope, AppDispatchers.background, null, new LoadPushStateBlock(this, null), 2, null);
    }
}
