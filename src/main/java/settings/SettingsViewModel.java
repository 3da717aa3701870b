/*
 * Supplies the settings screen with its sensor list and push setting state. sensors passes the
 * repository's sensor list through SensorListMapper to produce list items, and construction
 * launches LoadPushStateBlock on the background dispatcher.
 */
package settings;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import app.resources.AppDispatchers;
import app.listitem.SensorListItem;
import app.repository.NotificationManager;
import app.repository.Result;
import app.repository.SensorRepository;
import app.ui.base.AppViewModel;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.MutableLiveData;

public final class SettingsViewModel extends AppViewModel {
    public final SensorRepository sensorRepository;
    public final NotificationManager notificationManager;
    public final MutableLiveData<Result<Boolean>> pushState;
    public final LiveData<List<SensorListItem>> sensors;

    public SettingsViewModel(Application application, SensorRepository sensorRepository, NotificationManager notificationManager) {
        super(application);
        this.sensorRepository = sensorRepository;
        this.notificationManager = notificationManager;
        // Starts with no value, so its observers see nothing until a Result is posted.
        pushState = new MutableLiveData<>();
        // The mapping reruns on each repository emission, but only while sensors has an active
        // observer.
        LiveData data = Transformations.map(this.sensorRepository.getSensors(), new SensorListMapper<>());
        sensors = data;
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // The job is launched in viewModelScope, so it is cancelled when the view model is
        // cleared.
        BuildersKt.launch(scope, AppDispatchers.background, CoroutineStart.DEFAULT, new LoadPushStateBlock(this, null));
    }
}
