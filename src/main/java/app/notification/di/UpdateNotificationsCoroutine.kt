/*
 * Fetches the Firebase instance ID when notification settings are enabled and passes its token to
 * loadSettings; disabled settings or a failed task skip loading.
 */
package app.notification.di

import androidx.lifecycle.viewModelScope
import app.resources.AppDispatchers
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.launch

suspend fun MainViewModel.updateNotifications() {
    val currentSettings = notificationManager.getCurrentSettings()
    if (currentSettings.enabled) {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        firebaseInstanceId.instanceId
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        val token = it.result?.token ?: ""
                        // The completion listener is not a coroutine, so the suspend load runs in
                        // a new viewModelScope coroutine.
                        viewModelScope.launch(AppDispatchers.IO) {
                            notificationManager.loadSettings(token)
                        }
                    }
                }
    }
}
