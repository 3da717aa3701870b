package app.sensor.edit.tasks

import app.repository.FindSensorCoroutine
import app.resources.AppDispatchers
import app.sensor.UpdateSensor
import kotlinx.coroutines.withContext

class UpdateSensorAction(
    private val viewModel: EditSensorViewModel,
    private val update: UpdateSensor
) {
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
