/*
 * Display data for the panic behavior setting: the device name and type label, a header resource
 * value, and the PanicBehaviorItem options.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import com.normetra.mobile.core.models.CharSequenceHolder

data class PanicBehaviorSettingUi(
    val deviceName: String,
    val deviceTypeName: CharSequenceHolder,
    val headerResource: Int,
    val options: List<PanicBehaviorItem>
)
