/*
 * Lists the panic alarm kinds, each carrying the sensor types it lists, and maps each kind to an
 * analytics identifier.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.network.data.PbSensorType

enum class PanicBehaviorType(val devicesTypes: List<PbSensorType>) {
    AUDIBLE(listOf(PbSensorType.KEYPAD, PbSensorType.KEYCHAIN_REMOTE, PbSensorType.PANIC_BUTTON)),
    /**
     * SILENT lists only panic buttons, leaving out keypads and keychain remotes.
     */
    SILENT(listOf(PbSensorType.PANIC_BUTTON)),
    FIRE(listOf(PbSensorType.KEYPAD, PbSensorType.KEYCHAIN_REMOTE, PbSensorType.PANIC_BUTTON)),
    MEDICAL(listOf(PbSensorType.KEYPAD, PbSensorType.KEYCHAIN_REMOTE, PbSensorType.PANIC_BUTTON)),
    /**
     * DISABLED lists keypads and keychain remotes but not panic buttons, the reverse of SILENT.
     */
    DISABLED(listOf(PbSensorType.KEYPAD, PbSensorType.KEYCHAIN_REMOTE))
    ;

    companion object {
        fun PanicBehaviorType.toAnalyticsId(): String {
            return when (this) {
                AUDIBLE -> "audible"
                SILENT -> "silentAlarm"
                FIRE -> "fire"
                MEDICAL -> "medical"
                DISABLED -> "disabled"
            }
        }
    }
}
