/*
 * Gson model wrapping the motion notification flags, which may be absent and then null.
 */
package com.normetra.mobile.network.common.responses

import com.google.gson.annotations.SerializedName

data class CameraSettingsNotifications(
    @SerializedName("motion")
    val motion: CameraSettingNotificationsMotion?
)
