/*
 * Retrofit description of the sensor backend, with each call a Kotlin suspend function seen from
 * Java: the trailing Continuation receives the result, and the returned Object is either that
 * result or the suspension marker. Results come wrapped in Response, so callers can read the HTTP
 * status and the error body. Sensor reads and detaching name the sensor in a SENSOR header, while
 * the other calls send a request body.
 */
package app.network;

import app.sensor.dto.FirebaseConfigDto;
import app.sensor.dto.RegisterDto;
import app.sensor.dto.RegisterFcmParameters;
import app.sensor.dto.SensorScanDetailsDto;
import app.sensor.dto.TokenDto;
import app.sensor.dto.UnRegisterFcmParameters;
import app.sensor.dto.UpdateSensorDto;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SensorApi {

    @GET("sensor/get")
    Object getSensor(@Header("SENSOR") String sensorId,
            Continuation<? super Response<SensorScanDetailsDto>> continuation);

    @POST("register")
    Object registerDevice(@Body RegisterDto registerDto, Continuation<? super Response<TokenDto>> continuation);

    @POST("sensor/manage")
    Object manageSensor(@Body UpdateSensorDto sensor, Continuation<? super Response<UpdateSensorDto>> continuation);

    @DELETE("sensor/detach")
    Object detachSensor(@Header("SENSOR") String sensorId, Continuation<? super Response<Void>> continuation);

    @POST("firebase")
    Object sendFirebaseRecord(@Body RegisterFcmParameters fcm,
            Continuation<? super Response<FirebaseConfigDto>> continuation);

    /**
     * Same endpoint as sendFirebaseRecord, told apart only by its body type.
     */
    @POST("firebase")
    Object sendFirebaseToken(@Body UnRegisterFcmParameters fcm,
            Continuation<? super Response<FirebaseConfigDto>> continuation);

}
