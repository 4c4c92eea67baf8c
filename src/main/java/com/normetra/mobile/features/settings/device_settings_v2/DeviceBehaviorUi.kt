/*
 * Display state for a device behavior section: whether to show it and whether the alarm is always
 * on are required flags, while each text for modes, temperature limits, panic and triggers
 * defaults to null.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.core.models.CharSequenceHolder

data class DeviceBehaviorUi(
    val shouldDisplaySection: Boolean,
    val offBehavior: CharSequenceHolder? = null,
    val homeBehavior: CharSequenceHolder? = null,
    val awayBehavior: CharSequenceHolder? = null,
    val isAlarmAlwaysOn: Boolean,
    val temperatureLow: CharSequenceHolder? = null,
    val temperatureHigh: CharSequenceHolder? = null,
    val panicBehavior: CharSequenceHolder? = null,
    val alarmStateButtonsEnabled: CharSequenceHolder? = null,
    val instantTrigger: CharSequenceHolder? = null
)
