package app.sensor.add;

import app.sensor.NewSensor;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Block for launch that adds the chosen sensor (AddSensorViewModel.addNewSensor): reads its
 * token, attaches it on the backend, saves it and writes the backend's token to it, posting each
 * step to the view model's add result.
 */
public final class AddSensorCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AddSensorViewModel viewModel;
    public final NewSensor newSensor;

    /**
     * No continuation is kept here. launch supplies one when it calls invoke.
     */
    public AddSensorCoroutine(AddSensorViewModel viewModel, NewSensor newSensor) {
        this.viewModel = viewModel;
        this.newSensor = newSensor;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The whole flow runs in the Kotlin function. Its result, either Unit or the suspended
        // marker, goes back to launch unchanged.
        return AddSensorCoroutineKt.addNewSensor(viewModel, newSensor, continuation);
    }
}
