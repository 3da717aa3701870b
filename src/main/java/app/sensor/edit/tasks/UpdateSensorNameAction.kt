/*
 * Renames the sensor identified by uuid as a launchable coroutine block: the two-argument invoke
 * starts the suspending invoke with the launch's completion, which runs UpdateSensorNameCoroutine
 * on the write dispatcher.
 */
package app.sensor.edit.tasks

import app.repository.UpdateSensorNameCoroutine
import app.resources.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class UpdateSensorNameAction(
    private val viewModel: EditSensorViewModel,
    private val uuid: String,
    private val name: String
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /** Runs it as the body of the coroutine launched with this block. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        // withContext suspends until the rename returns, so the launched job finishes only after
        // the write.
        withContext(
            AppDispatchers.writeDispatcher,
            UpdateSensorNameCoroutine(viewModel.repository, uuid, name)
        )
    }
}
