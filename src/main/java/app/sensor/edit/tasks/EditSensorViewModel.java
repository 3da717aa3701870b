package app.sensor.edit.tasks;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.ble.ScanViewModel;
import app.entity.SensorEntity;
import app.repository.Result;
import app.repository.SensorRepository;

import q.o.c0;

/**
 * Three inputs drive three result streams: an id loads the sensor, an entity saves it, an id
 * deletes it.
 */
public final class EditSensorViewModel extends ScanViewModel {
    public final SensorRepository repository;
    public final c0<String> sensorIdInput;
    public final c0<SensorEntity> sensorInput;
    public final c0<String> deleteInput;
    public final LiveData<SensorEntity> sensor;
    public final LiveData<Result<SensorEntity>> sensorState;
    public final LiveData<Result<String>> deleteState;

    public EditSensorViewModel(Application application, SensorRepository sensorRepository) {
        super(application);
        repository = sensorRepository;
        sensorIdInput = new c0<>();
        sensorInput = new c0<>();
        deleteInput = new c0<>();
        // Each new id replaces the previous load, and only the latest source is observed; the load
        // block runs in the view model's coroutine context.
        LiveData data = q.a.d_2.N1(sensorIdInput, new Function() {
            @Override
            public Object apply(Object input) {
                String sensorId = (String) input;
                return q.a.d_2.a1(EditSensorViewModel.this.getCoroutineContext(), 0L, new ObserveSensorBlock(sensorId, null, this), 2);
            }
        });
        sensor = data;
        // Each entity pushed to sensorInput starts a new update; the result carries the saved
        // SensorEntity.
        LiveData updateData = q.a.d_2.N1(sensorInput, new Function() {
            @Override
            public Object apply(Object input) {
                SensorEntity sensor = (SensorEntity) input;
                return q.a.d_2.a1(EditSensorViewModel.this.getCoroutineContext(), 0L, new UpdateSensorBlock(sensor, null, this), 2);
            }
        });
        sensorState = updateData;
        // deleteState yields a Result holding a String; the observer only reads its type.
        LiveData deleteData = q.a.d_2.N1(deleteInput, new Function() {
            @Override
            public Object apply(Object input) {
                String sensorId = (String) input;
                return q.a.d_2.a1(EditSensorViewModel.this.getCoroutineContext(), 0L, new DeleteSensorBlock(sensorId, null, this), 2);
            }
        });
        deleteState = deleteData;
    }
}
