/*
 * Turns three inputs into three result streams for the sensor edit screen. An id posted to
 * sensorIdInput loads the sensor, an entity posted to sensorInput runs an update, and an id posted
 * to deleteInput runs a delete. Each input feeds a switch map whose function wraps a liveData
 * coroutine block, and the block hands the work to a collector built around a scope holder for
 * this view model. Nothing runs until sensor, sensorState or deleteState has an active observer.
 */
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
import androidx.lifecycle.LiveDataScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class EditSensorViewModel extends ScanViewModel {
    public final SensorRepository repository;
    /**
     * The three inputs are written by the fragment's listeners; deleteInput, for example, is set
     * by DeleteSensorClickListener.
     */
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
        // switchMap drops the previous liveData when a new id arrives, so only the latest id's
        // block feeds sensor. Because apply builds a new liveData each time, posting the same id
        // again restarts the load.
        LiveData data = Transformations.switchMap(sensorIdInput, new Function() {
            @Override
            public Object apply(Object input) {
                String sensorId = (String) input;
                // The 5000 ms timeout keeps the block alive for five seconds after the last
                // observer leaves, so a short gap such as a configuration change does not cancel
                // and restart it.
                return CoroutineLiveDataKt.liveData(EditSensorViewModel.this.getCoroutineContext(), 5000L, new ObserveSensorBlock(sensorId));
            }
        });
        sensor = data;
        LiveData updateData = Transformations.switchMap(sensorInput, new Function() {
            @Override
            public Object apply(Object input) {
                SensorEntity sensor = (SensorEntity) input;
                // An entity posted before the previous update finishes replaces the source, so the
                // older run's results stop reaching sensorState.
                return CoroutineLiveDataKt.liveData(EditSensorViewModel.this.getCoroutineContext(), 5000L, new UpdateSensorBlock(sensor));
            }
        });
        sensorState = updateData;
        LiveData deleteData = Transformations.switchMap(deleteInput, new Function() {
            @Override
            public Object apply(Object input) {
                String sensorId = (String) input;
                // Each posted id starts a new delete run, even when it repeats the previous id.
                return CoroutineLiveDataKt.liveData(EditSensorViewModel.this.getCoroutineContext(), 5000L, new DeleteSensorBlock(sensorId));
            }
        });
        deleteState = deleteData;
    }

    /** How SensorNameCollector reaches the view model. */
    public static final class SensorNameCollectorScope {
        /**
         * The three holder classes differ only in type. Each one wraps this view model so that its
         * collector can reach it.
         */
        public final EditSensorViewModel viewModel;

        public SensorNameCollectorScope(EditSensorViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }

    /** How SensorEntityCollector reaches the view model. */
    public static final class SensorEntityCollectorScope {
        public final EditSensorViewModel viewModel;

        public SensorEntityCollectorScope(EditSensorViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }

    /** How SensorNameLookup reaches the view model. */
    public static final class SensorNameLookupScope {
        public final EditSensorViewModel viewModel;

        public SensorNameLookupScope(EditSensorViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }

    /**
     * The liveData block behind sensor: loads the saved sensor with the id (SensorNameCollector).
     * Inner, so it belongs to the view model whose switch map creates it.
     */
    public final class ObserveSensorBlock implements Function2<LiveDataScope<SensorEntity>, Continuation<? super Unit>, Object> {
        private final String sensorId;

        public ObserveSensorBlock(String sensorId) {
            this.sensorId = sensorId;
        }

        @Override
        public Object invoke(LiveDataScope<SensorEntity> scope, Continuation<? super Unit> continuation) {
            // A new collector is built on every invocation, so a restarted liveData block starts
            // from a fresh collector with the same id.
            return new SensorNameCollector(sensorId, new SensorNameCollectorScope(EditSensorViewModel.this))
                    .invoke(scope, continuation);
        }
    }

    /**
     * The liveData block behind sensorState: sends the changed sensor to the backend and saves it
     * (SensorEntityCollector).
     */
    public final class UpdateSensorBlock implements Function2<LiveDataScope<Result<SensorEntity>>, Continuation<? super Unit>, Object> {
        private final SensorEntity sensor;

        public UpdateSensorBlock(SensorEntity sensor) {
            this.sensor = sensor;
        }

        @Override
        public Object invoke(LiveDataScope<Result<SensorEntity>> scope, Continuation<? super Unit> continuation) {
            // The raw LiveDataScope cast only changes the generic type for the collector call; the
            // same scope object is passed on.
            return new SensorEntityCollector(sensor, new SensorEntityCollectorScope(EditSensorViewModel.this))
                    .invoke((LiveDataScope) scope, continuation);
        }
    }

    /**
     * The liveData block behind deleteState: detaches the sensor on the backend and deletes it
     * locally (SensorNameLookup).
     */
    public final class DeleteSensorBlock implements Function2<LiveDataScope<Result<String>>, Continuation<? super Unit>, Object> {
        private final String sensorId;

        public DeleteSensorBlock(String sensorId) {
            this.sensorId = sensorId;
        }

        @Override
        public Object invoke(LiveDataScope<Result<String>> scope, Continuation<? super Unit> continuation) {
            return new SensorNameLookup(sensorId, new SensorNameLookupScope(EditSensorViewModel.this))
                    .invoke((LiveDataScope) scope, continuation);
        }
    }
}
