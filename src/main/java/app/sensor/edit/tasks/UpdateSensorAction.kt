package app.sensor.edit.tasks

import app.entity.copy
import app.repository.FindSensorCoroutine
import app.resources.AppDispatchers
import app.sensor.UpdateSensor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class UpdateSensorAction(
    private val viewModel: EditSensorViewModel,
    private val update: UpdateSensor
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /** Runs it as the body of the coroutine launched with this block. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        // The lookup runs on the read dispatcher; the result is written to sensorInput back on the
        // caller's context.
        withContext(
            AppDispatchers.readDispatcher,
            FindSensorCoroutine(viewModel.repository, update.id)
        ).also {
            // Apply the edited settings to the stored sensor, if it exists
            if (it != null)
                // Only ssid, password and repeat come from the update; every other field keeps its
                // stored value.
                viewModel.sensorInput
                    .value = it.copy(ssid = update.ssid, password = update.password, repeat = update.repeat)
        }
    }
}
