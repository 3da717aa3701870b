package app.sensor.edit.tasks;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;

import app.ble.ScanViewModel;
import app.entity.SensorEntity;
import app.repository.Result;
import app.repository.SensorRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

/**
 * Three inputs drive three result streams: an id loads the sensor, an entity saves it, an id
 * deletes it.
 */
public final class EditSensorViewModel extends ScanViewModel {
    public final SensorRepository repository;
    public final MutableLiveData<String> sensorIdInput;
    public final MutableLiveData<SensorEntity> sensorInput;
    public final MutableLiveData<String> deleteInput;
    public final LiveData<SensorEntity> sensor;
    public final LiveData<Result<SensorEntity>> sensorState;
    public final LiveData<Result<String>> deleteState;

    public EditSensorViewModel(Application application, SensorRepository sensorRepository) {
        super(application);
        repository = sensorRepository;
        sensorIdInput = new MutableLiveData<>();
        sensorInput = new MutableLiveData<>();
        deleteInput = new MutableLiveData<>();
        // Each new id replaces the previous load, and only the latest source is observed; the load
        // block runs in the view model's coroutine context.
        LiveData data = Transformations.switchMap(sensorIdInput, new Function() {
            @Override
            public Object apply(Object input) {
                String sensorId = (String) input;
                return CoroutineLiveDataKt.liveData(EditSensorViewModel.this.getCoroutineContext(), 5000L, new ObserveSensorBlock(sensorId, null, this));
            }
        });
        sensor = data;
        // Each entity pushed to sensorInput starts a new update; the result carries the saved
        // SensorEntity.
        LiveData updateData = Transformations.switchMap(sensorInput, new Function() {
            @Override
            public Object apply(Object input) {
                SensorEntity sensor = (SensorEntity) input;
                return CoroutineLiveDataKt.liveData(EditSensorViewModel.this.getCoroutineContext(), 5000L, new UpdateSensorBlock(sensor, null, this));
            }
        });
        sensorState = updateData;
        // deleteState yields a Result holding a String; the observer only reads its type.
        LiveData deleteData = Transformations.switchMap(deleteInput, new Function() {
            @Override
            public Object apply(Object input) {
                String sensorId = (String) input;
                return CoroutineLiveDataKt.liveData(EditSensorViewModel.this.getCoroutineContext(), 5000L, new DeleteSensorBlock(sensorId, null, this));
            }
        });
        deleteState = deleteData;
    }
}
