package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

/**
 * Analytics hooks for the temperature sensor settings screen, kept behind an interface so the
 * screen logic does not depend on the analytics repository.
 */
interface CustomizeSensorAnalytics {
    /**
     * Triggered when the screen becomes visible for the user.
     */
    fun logTemperatureSensorSettingsViewed()

    /**
     * Triggered when the user triggers an error reaction
     */
    fun logTemperatureSensorSettingsError()

    /**
     * Triggered when the user moves one of available switches.
     *
     * @param changedTo temperature to which the setting was changed.
     */
    fun logTemperatureSensorAlarmBelowChanged(changedTo: Int)

    /**
     * Triggered when the user moves one of available switches.
     *
     * @param changedTo temperature to which the setting was changed.
     */
    fun logTemperatureSensorAlarmAboveChanged(changedTo: Int)
}
