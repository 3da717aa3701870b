package app.sensor.edit.tasks

import app.repository.UpdateSensorNameCoroutine
import app.resources.AppDispatchers
import kotlinx.coroutines.withContext

class UpdateSensorNameAction(
    private val viewModel: EditSensorViewModel,
    private val uuid: String,
    private val name: String
) {
    suspend operator fun invoke() {
        // Runs the rename on the write dispatcher and suspends until it finishes; nothing is
        // emitted or returned.
        withContext(
            AppDispatchers.writeDispatcher,
            UpdateSensorNameCoroutine(viewModel.repository, uuid, name)
        )
    }
}
