/*
 * Holds one device's push registration: its identifiers, token, type, the alarm, activity and
 * error toggles, and its feature capabilities. copyForPatch builds a changed copy of it.
 */
package com.normetra.mobile.network.telegramservice.common

data class PushDevice(
    val uid: String,
    val sid: String,
    val deviceUuid: String,
    val deviceName: String,
    val deviceToken: String,
    val deviceType: String = "android",
    val alarm: Boolean,
    val activity: Boolean,
    val error: Boolean,
    val capabilities: PushCapabilities,
    val pushDeviceId: String?,
) {
    /**
     * Replaces only the three toggles and the capabilities and sets pushDeviceId to null. The ids,
     * name, token and type stay as they are in this instance.
     */
    fun copyForPatch(
        alarm: Boolean,
        activity: Boolean,
        error: Boolean,
        capabilities: PushCapabilities,
    ): PushDevice = copy(
        alarm = alarm,
        activity = activity,
        error = error,
        capabilities = capabilities,
        pushDeviceId = null,
    )
}
