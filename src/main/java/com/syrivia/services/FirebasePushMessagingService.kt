/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A message with a notification
 * title and body is shown through NotificationHelper. It is a sensor notification when the data
 * carries a sensorId and a default one otherwise. A new token is passed to loadSettings on the IO
 * dispatcher, but only while the current notification settings are enabled. That work runs in a
 * scope that onDestroy cancels.
 */
package com.syrivia.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.resources.AppDispatchers
import app.notification.DefaultNotification
import app.notification.NotificationHelper
import app.notification.SensorNotification
import app.repository.NotificationManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class FirebasePushMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationManager: NotificationManager

    private val job = Job()
    /**
     * Cancelling this job in onDestroy stops any token work still pending.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived() called with: remoteMessage = [$remoteMessage]")
        // A message without a notification part, title or body is dropped, so data-only pushes
        // show nothing.
        val notificationPayload = remoteMessage.notification ?: return
        val title = notificationPayload.title ?: return
        val message = notificationPayload.body ?: return
        val sensorId = remoteMessage.data["sensorId"]
        val notificationData = if (sensorId != null)
            SensorNotification(title, message, sensorId)
        else
            DefaultNotification(title, message)
        NotificationHelper.create(this, notificationData)
    }

    override fun onNewToken(token: String) {
        Timber.d("onNewToken() called")
        scope.launch(AppDispatchers.IO) {
            val notificationSettings = notificationManager.getCurrentSettings()
            // With notifications disabled, the new token is not sent.
            if (!notificationSettings.enabled) return@launch
            notificationManager.loadSettings(token)
        }
    }

    override fun onCreate() {
        // Injection comes before super.onCreate, so notificationManager is set before any callback
        // uses it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
