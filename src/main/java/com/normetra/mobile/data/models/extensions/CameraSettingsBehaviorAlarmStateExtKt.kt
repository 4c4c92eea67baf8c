/*
 * Gives each camera behavior alarm state, OFF, HOME or AWAY, its localized label from the Context.
 * The when has no else branch, so a new constant must be mapped here before the file compiles.
 */
@file:JvmName("CameraSettingsBehaviorAlarmStateExtKt")

package com.normetra.mobile.data.models.extensions

import android.content.Context
import com.normetra.mobile.R
import com.normetra.mobile.data.models.local.enums.CameraSettingsBehaviorAlarmState

fun CameraSettingsBehaviorAlarmState.getText(context: Context) =
    when (this) {
        CameraSettingsBehaviorAlarmState.OFF -> context.getString(R.string.off_text)
        CameraSettingsBehaviorAlarmState.HOME -> context.getString(R.string.home_text)
        CameraSettingsBehaviorAlarmState.AWAY -> context.getString(R.string.away_text)
    }
