package settings

import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import app.repository.Resource
import app.repository.Result
import app.repository.SensorSyncResource
import app.repository.swapPositions
import app.resources.AppDispatchers
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The settings screen's work off the main thread: the push switch and the order of the sensors.
 */

/** Shows the saved push setting (enabled when none was saved yet). */
suspend fun SettingsViewModel.loadPushState() {
    val enabled = notificationManager.getCurrentSettings().enabled
    // pushState is only written on the main dispatcher.
    withContext(AppDispatchers.main) { pushState.value = Result.Success(enabled) }
}

/**
 * Turns push notifications on (the push token goes to the backend) or off (the unregister body goes
 * to it). Either way the outcome is saved, and the switch ends up showing what was saved; a failed
 * call is reported first.
 */
suspend fun SettingsViewModel.setPushEnabled(enabled: Boolean) {
    // Loading carries the requested value, so the switch can show it while the call runs.
    withContext(AppDispatchers.main) { pushState.value = Result.Loading(enabled) }
    val outcome: Resource<*> = if (enabled) {
        notificationManager.loadSettings(pushToken())
    } else {
        SensorSyncResource(notificationManager, sensorRepository.connectivityManager,
            sensorRepository.registerRepository).execute()
    }
    // Reread after the call. If the call failed, the switch returns to whatever was last saved.
    val saved = notificationManager.getCurrentSettings().enabled
    withContext(AppDispatchers.main) {
        if (outcome is Result.Failure<*>) {
            pushState.value = Result.Failure<Boolean>(outcome.exception)
        }
        pushState.value = Result.Success(saved)
    }
}

/** This install's push token; empty when it can't be had (the backend then refuses it). */
private fun pushToken(): String = try {
    // Tasks.await blocks the calling thread and throws IllegalStateException when called on the
    // main thread.
    Tasks.await(FirebaseInstanceId.getInstance().instanceId).token ?: ""
} catch (e: Exception) {
    Timber.w(e, "no push token")
    ""
}

/**
 * Saves a drag's swaps, in the order they were made, in one transaction: each swaps the positions of
 * two sensors, so the saved order ends up as the list showed it when the row was dropped.
 */
fun SettingsViewModel.saveSwaps(swaps: List<Pair<String, String>>): Job =
    viewModelScope.launch(AppDispatchers.IO) {
        try {
            // One transaction: if one swap fails, all of this drag's swaps are rolled back.
            sensorRepository.database.withTransaction {
                // The order matters. Swapping A with B and then B with C gives a different order
                // than the reverse.
                for ((first, second) in swaps) {
                    swapPositions(sensorRepository, first, second)
                }
            }
        } catch (e: Exception) {
            // A failure is only logged, and the caller is not told.
            Timber.e(e, "sensor order not saved")
        }
    }
