package app.notification.di

/**
 * MainActivity's view model under the name the push-settings refresh is written against.
 */
typealias MainViewModel = NotificationViewModel
