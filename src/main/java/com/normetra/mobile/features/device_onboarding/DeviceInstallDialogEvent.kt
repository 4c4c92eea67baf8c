/*
 * Closed set of device-install dialog events, so a when over them can be exhaustive without an
 * else branch.
 */
package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.network.yodaservice.enums.AlarmState

sealed class DeviceInstallDialogEvent {
    object LaunchAddDeviceModule : DeviceInstallDialogEvent()
    class BlockerDialog(val show: Boolean) : DeviceInstallDialogEvent()

    class SystemDisarmDialog(
        val alarmState: AlarmState
    ) : DeviceInstallDialogEvent()
}
