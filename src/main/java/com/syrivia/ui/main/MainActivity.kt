package com.syrivia.ui.main

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.notification.di.NotificationViewModel
import app.notification.di.updateNotifications
import app.ui.base.BaseActivity
import app.ui.base.MainActivityBase
import com.syrivia.R
import kotlinx.coroutines.launch

/**
 * The single activity: hosts the navigation graph and refreshes the push settings at start.
 */
class MainActivity : MainActivityBase<NotificationViewModel>(NotificationViewModel::class, BaseActivity.SystemUiFlags.DrawUnderSystemControls) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val model = viewModel.value
        model.viewModelScope.launch { model.updateNotifications() }
    }
}
