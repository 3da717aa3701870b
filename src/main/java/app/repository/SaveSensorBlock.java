package app.repository;

import app.entity.SensorEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Block for withContext that saves a sensor entity through updateSensorEntity (the whole row is
 * written).
 */
public final class SaveSensorBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SensorRepository repository;
    public final SensorEntity sensor;

    /** The continuation argument is not used; the block runs with the one withContext passes. */
    public SaveSensorBlock(SensorRepository repository, SensorEntity sensor, Continuation<?> unused) {
        this.repository = repository;
        this.sensor = sensor;
    }

    /**
     * updateSensorEntity suspends on the continuation that withContext passes. Its return value,
     * either the result or the suspended marker, goes back unchanged.
     */
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return UpdateSensorEntityCoroutineKt.updateSensorEntity(repository, sensor, continuation);
    }
}
