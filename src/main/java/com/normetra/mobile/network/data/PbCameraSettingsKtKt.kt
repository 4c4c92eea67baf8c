/*
 * Builds and copies PbCameraSettings messages through the Kotlin DSL. Six sub-message fields are
 * exposed as nullable values that are null when unset, so callers need no separate has-check.
 */
@file:kotlin.jvm.JvmName("PbCameraSettingsKtKt")

package com.normetra.mobile.network.data

/**
 * Starts from an empty builder, lets the block mutate it through the Dsl wrapper, then builds an
 * immutable message.
 */
@kotlin.jvm.JvmName("-initializepbCameraSettings")
public inline fun pbCameraSettings(block: PbCameraSettingsKt.Dsl.() -> Unit): PbCameraSettings =
  PbCameraSettingsKt.Dsl._create(PbCameraSettings.newBuilder()).apply { block() }._build()
public inline fun PbCameraSettings.copy(block: PbCameraSettingsKt.Dsl.() -> Unit):
    PbCameraSettings =
  PbCameraSettingsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Plain getters on an unset message field return its default instance, so the has-check is what
 * separates an unset field from a present but default one.
 */
public val PbCameraSettingsOrBuilder.adminOrNull: PbCameraSettingsAdmin?
  get() = if (hasAdmin()) {
    getAdmin()
  } else {
    null
  }

public val PbCameraSettingsOrBuilder.spotlightOrNull: PbCameraSettingsSpotlight?
  get() = if (hasSpotlight()) {
    getSpotlight()
  } else {
    null
  }

public val PbCameraSettingsOrBuilder.videoFlipOrNull: PbCameraSettingsVideoFlip?
  get() = if (hasVideoFlip()) {
    getVideoFlip()
  } else {
    null
  }

public val PbCameraSettingsOrBuilder.alarmStateOrNull: PbCameraSettingsAlarmState?
  get() = if (hasAlarmState()) {
    getAlarmState()
  } else {
    null
  }

public val PbCameraSettingsOrBuilder.motionOrNull: PbCameraSettingsMotion?
  get() = if (hasMotion()) {
    getMotion()
  } else {
    null
  }

public val PbCameraSettingsOrBuilder.notificationsOrNull: PbCameraSettingsNotifications?
  get() = if (hasNotifications()) {
    getNotifications()
  } else {
    null
  }
