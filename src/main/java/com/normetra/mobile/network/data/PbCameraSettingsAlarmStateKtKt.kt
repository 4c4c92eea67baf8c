@file:kotlin.jvm.JvmName("PbCameraSettingsAlarmStateKtKt")

package com.normetra.mobile.network.data

/**
 * Builds from empty, so every flag stays false unless the block assigns it.
 */
@kotlin.jvm.JvmName("-initializepbCameraSettingsAlarmState")
public inline fun pbCameraSettingsAlarmState(block: com.normetra.mobile.network.data.PbCameraSettingsAlarmStateKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsAlarmState =
  com.normetra.mobile.network.data.PbCameraSettingsAlarmStateKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSettingsAlarmState.newBuilder()).apply { block() }._build()
