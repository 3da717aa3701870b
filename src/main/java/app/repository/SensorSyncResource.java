/*
 * Sends UnRegisterFcmParameters(false, 1) to the firebase endpoint, then records notifications as
 * off locally. onSuccess and onError both write NotificationSettingsEntity(false) through the
 * manager's localDao, so the local setting ends up off whatever the server answers.
 */
package app.repository;

import android.net.ConnectivityManager;

import app.sensor.dto.FirebaseConfigDto;
import app.sensor.dto.UnRegisterFcmParameters;
import app.entity.NotificationSettingsEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SensorSyncResource extends NetworkResource {
    public final NotificationManager sensorRepository;

    @Override
    public Object createCall(Continuation continuation) {
        return sensorRepository.apiServices.sendFirebaseToken(new UnRegisterFcmParameters(false, 1), continuation);
    }

    @Override
    public Object onError(AppThrowable value, Continuation continuation) {
        // The suspension marker must be returned as it is so the coroutine can resume; otherwise
        // the write's result is replaced by Unit.
        Object result = sensorRepository.localDao.write(new NotificationSettingsEntity(false), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object onSuccess(Object item, Continuation continuation) {
        Object result = sensorRepository.localDao.write(new NotificationSettingsEntity(false), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    public SensorSyncResource(NotificationManager sensorRepository, ConnectivityManager connectivityManager,
            RegisterRepository registerRepository) {
        super(connectivityManager, registerRepository);
        this.sensorRepository = sensorRepository;
    }

    @Override
    public Object processResponse(Object response) {
        // The response is only cast, not changed; a null response passes through as null.
        return (FirebaseConfigDto) response;
    }

}
