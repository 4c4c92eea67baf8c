package com.normetra.mobile.compose_ui.blueprint.status_indicators

import com.normetra.mobile.core.utils.BatteryLevel

/**
 * Represents the different power states supported by the NormeTra system.
 */
sealed class PowerStatus {
    data class Battery(
        val batteryValue: Int,
        val isCharging: Boolean = false,
    ) : PowerStatus()

    data object Powered: PowerStatus()

    /**
     * Has no numeric value, so the PERCENTAGE text option shows nothing for it.
     */
    data class SensorBattery(
        val batteryLevel: BatteryLevel
    ) : PowerStatus()
}
