/*
 * Top-level DSL entry points for PbCameraSettingsNotifications and a nullable view of its motion
 * field.
 */
@file:kotlin.jvm.JvmName("PbCameraSettingsNotificationsKtKt")

package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("-initializepbCameraSettingsNotifications")
public inline fun pbCameraSettingsNotifications(block: com.normetra.mobile.network.data.PbCameraSettingsNotificationsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsNotifications =
  com.normetra.mobile.network.data.PbCameraSettingsNotificationsKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSettingsNotifications.newBuilder()).apply { block() }._build()
/**
 * Starts from this message's current fields, so an empty block returns an equal message.
 */
public inline fun com.normetra.mobile.network.data.PbCameraSettingsNotifications.copy(block: com.normetra.mobile.network.data.PbCameraSettingsNotificationsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsNotifications =
  com.normetra.mobile.network.data.PbCameraSettingsNotificationsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Works on both messages and builders. It yields null when motion was never set or was cleared,
 * and otherwise returns the stored message, even if all its flags are false.
 */
public val com.normetra.mobile.network.data.PbCameraSettingsNotificationsOrBuilder.motionOrNull: com.normetra.mobile.network.data.PbCameraSettingsMotionEnable?
  get() = if (hasMotion()) getMotion() else null
