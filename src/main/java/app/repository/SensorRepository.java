/*
 * Gives access to saved sensors and pushes sensor changes to the backend. updateSensor wraps one
 * call in an anonymous NetworkResource: createCall sends the sensor's id and token to
 * manageSensor, processResponse rebuilds the entity with the server's id and token, and onSuccess
 * casts its item to SensorEntity and saves it on the IO dispatcher. The two LiveData getters read
 * the same DAO query.
 */
package app.repository;

import android.net.ConnectivityManager;

import androidx.lifecycle.LiveData;

import app.resources.AppDispatchers;
import app.network.SensorApi;
import app.sensor.dto.UpdateSensorDto;
import app.sensors.dao.SensorDao;
import app.sensors.dao.SensorScanDetailsDao;
import app.entity.SensorEntity;
import app.view.HexUtilsKt;

import com.syrivia.database.AppDatabase;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import timber.log.Timber;

public final class SensorRepository {
    public final AppDatabase database;
    public final SensorDao sensorDao;
    public final SensorScanDetailsDao scanDetailsDao;
    public final SensorApi apiServices;
    public final ConnectivityManager connectivityManager;
    public final RegisterRepository registerRepository;

    /**
     * Suspend function seen from Java. It returns whatever execute returns: the finished Result or
     * the suspension marker.
     */
    public final Object updateSensor(final SensorEntity sensorEntity,
            Continuation<? super Result<SensorEntity>> continuation) {
        Timber.d("updateSensor() called with: sensorEntity = [" + sensorEntity + "]");
        return new NetworkResource(connectivityManager, registerRepository) {
            @Override
            public Object createCall(Continuation callContinuation) {
                // The entity's id and token are sent together with a fixed value of 30.
                UpdateSensorDto updateSensorDto = new UpdateSensorDto(sensorEntity.id, 30, sensorEntity.token);
                return apiServices.manageSensor(updateSensorDto, callContinuation);
            }

            @Override
            public Object onSuccess(Object item, Continuation callContinuation) {
                Object result = BuildersKt.withContext(AppDispatchers.IO,
                        new SaveSensorBlock(SensorRepository.this, (SensorEntity) item, null), callContinuation);
                // withContext returns the suspension marker when it suspends, and that marker must
                // be passed up; a finished save's result is replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }

            @Override
            public Object processResponse(Object responseValue) {
                UpdateSensorDto response = (UpdateSensorDto) responseValue;
                Timber.d("processResponse() called with: response = [" + response + "]");
                String id;
                // With no response, or no sensorId in it, the id is derived from the sensor's
                // address instead.
                if (response == null || (id = response.sensorId) == null) {
                    // without an id from the server, derive it from the sensor itself
                    id = HexUtilsKt.toSensorId(sensorEntity.address);
                }
                // The token comes only from the response, so a missing response leaves the new
                // entity without a token even if the old one had one.
                String token = response != null ? response.sensorAuthToken : null;
                // Every other field is copied from the entity passed in.
                return new SensorEntity(id, sensorEntity.address, sensorEntity.name, sensorEntity.ssid,
                        sensorEntity.password, sensorEntity.repeat, sensorEntity.position, token);
            }
        }.execute(continuation);
    }

    public SensorRepository(AppDatabase database, SensorDao sensorDao, SensorScanDetailsDao scanDetailsDao,
            SensorApi apiServices, ConnectivityManager connectivityManager, RegisterRepository registerRepository) {
        this.database = database;
        this.sensorDao = sensorDao;
        this.scanDetailsDao = scanDetailsDao;
        this.apiServices = apiServices;
        this.connectivityManager = connectivityManager;
        this.registerRepository = registerRepository;
    }

    /**
     * Same query as observeSensors; each call returns the DAO's LiveData.
     */
    public final LiveData<List<SensorEntity>> getSensors() {
        return sensorDao.getSensorsLive();
    }

    /**
     * The saved sensors, highest position first, again whenever they change (the details screen's
     * dropdown and its air-quality warning follow it).
     */
    public final LiveData<List<SensorEntity>> observeSensors() {
        return sensorDao.getSensorsLive();
    }

}
