package app.repository

/**
 * The registration code's name for the store of the device id and token kept in preferences.
 */
typealias RegistrationManager = DeviceTokenStore
