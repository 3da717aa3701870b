package com.syrivia.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.notification.NotificationHelper
import app.notification.di.NotificationViewModel
import app.notification.di.updateNotifications
import app.ui.base.BaseActivity
import app.ui.base.MainActivityBase
import com.syrivia.R
import kotlinx.coroutines.launch

/**
 * The single activity: hosts the navigation graph and refreshes the push settings at start.
 * Opened from a sensor's push notification, it starts on that sensor's details with the
 * air-quality warning.
 */
class MainActivity : MainActivityBase<NotificationViewModel>(NotificationViewModel::class, BaseActivity.SystemUiFlags.DrawUnderSystemControls) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After a recreation the navigation state (with the arguments) is restored instead.
        if (savedInstanceState == null) {
            // Launch intents carry no sensor id and leave navigation as it is.
            openNotificationTarget(intent)
        }
        val model = viewModel.value
        // Runs in viewModelScope, so the update is cancelled when the view model is cleared, not
        // when the activity is recreated.
        model.viewModelScope.launch { model.updateNotifications() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Ensures that later getIntent calls return the newest notification intent.
        setIntent(intent)
        openNotificationTarget(intent)
    }

    /**
     * For an intent naming a sensor (a push notification's), restarts the graph on the details
     * screen with that sensor and the warning flag as its arguments.
     */
    private fun openNotificationTarget(intent: Intent?) {
        val sensorId = intent?.getStringExtra(NotificationHelper.EXTRA_SENSOR_ID) ?: return
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as? NavHostFragment
            ?: return
        val args = Bundle().apply {
            putString(NotificationHelper.EXTRA_SENSOR_ID, sensorId)
            // A notification without the flag opens the details screen with no warning.
            putBoolean(
                NotificationHelper.EXTRA_SHOW_AIR_QUALITY_WARNING,
                intent.getBooleanExtra(NotificationHelper.EXTRA_SHOW_AIR_QUALITY_WARNING, false)
            )
        }
        // Setting the graph again drops the current back stack and passes args to the start
        // destination.
        navHost.navController.setGraph(R.xml.main_graph, args)
    }
}
