package app.sensor.add;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ble.ConnectionTaskListener;
import app.ble.ScanViewModel;
import app.ble.SensorState;
import app.entity.SensorEntity;
import app.listitem.BleDeviceItem;
import app.repository.Resource;
import app.repository.SensorRepository;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Transformations;

/**
 * Lists nearby scanned devices that are not saved as sensors yet.
 */
public final class AddSensorViewModel extends ScanViewModel {
    public final LiveData<List<String>> sensorNames;
    public final MediatorLiveData<Resource<List<BleDeviceItem>>> availableDevices;
    public final MutableLiveData<Resource<SensorEntity>> scanResults = new MutableLiveData<>();
    public final SensorRepository sensorRepository;
    /** The result of adding the chosen sensor (Loading, then Success or Failure). */
    public final LiveData addSensorResult = scanResults;
    /** Progress of writing the Wi-Fi credentials to the chosen sensor. */
    public final LiveData<SensorState> sensorState = connectionState;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BleDeviceItem selectedDevice;

    public AddSensorViewModel(Application application, SensorRepository sensorRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(sensorRepository, "sensorRepository");
        this.sensorRepository = sensorRepository;
        // Addresses of saved sensors; scan results whose address is in this list are hidden.
        this.sensorNames = sensorRepository.sensorDao.getAddresses();
        this.availableDevices = new MediatorLiveData<>();
        final LiveData distinctDevices = Transformations.distinctUntilChanged(this.foundNearbyDevices);
        // Scan results pass through a distinct stage so unchanged results do not trigger
        // re-filtering.
        Intrinsics.checkNotNullExpressionValue(distinctDevices, "Transformations.distinct…nged(_foundNearByDevices)");
        // Re-filter the scan result whenever it changes
        this.availableDevices.addSource(distinctDevices, new Observer() {
            @Override
            public void onChanged(Object o) {
                Resource resource = (Resource) o;
                // Before the saved addresses have loaded, an empty list is used, so every found
                // device is shown.
                List list = AddSensorViewModel.this.sensorNames.getValue();
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                // A null scan resource is published as null instead of being filtered.
                AddSensorViewModel.this.availableDevices.setValue(resource != null ? resource.map(new UnaddedSensorsFilter(list)) : null);
            }
        });
        // Re-filter the latest scan result whenever the saved sensors change
        this.availableDevices.addSource(this.sensorNames, new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                List list2;
                if (list == null) {
                    list2 = EmptyList.INSTANCE;
                } else {
                    list2 = list;
                }
                // The latest scan result is read from the scan itself: a new distinct source holds
                // no value until it is observed.
                Resource resource = (Resource) AddSensorViewModel.this.foundNearbyDevices.getValue();
                // The same filter as for new scan results is applied, now with the changed saved
                // addresses.
                AddSensorViewModel.this.availableDevices.setValue(resource != null ? resource.map(new UnaddedSensorsFilter(list2)) : null);
            }
        });
    }

    /** The scan results without the sensors already saved, as BleDeviceItems. */
    @Override
    public LiveData<?> foundDevices() {
        return availableDevices;
    }

    /**
     * Runs a connection task against the chosen sensor, on the main thread where the scan and the
     * GATT work live, so a coroutine on another thread can start one.
     */
    public final void connect(ConnectionTaskListener task) {
        mainHandler.post(() -> queueConnectionTask(task));
    }
}
