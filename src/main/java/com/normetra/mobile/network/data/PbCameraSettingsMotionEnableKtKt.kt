/*
 * Top-level entry points for building a PbCameraSettingsMotionEnable with the DSL, either from an
 * empty builder or from an existing message.
 */
@file:kotlin.jvm.JvmName("PbCameraSettingsMotionEnableKtKt")

package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("-initializepbCameraSettingsMotionEnable")
public inline fun pbCameraSettingsMotionEnable(block: com.normetra.mobile.network.data.PbCameraSettingsMotionEnableKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsMotionEnable =
  com.normetra.mobile.network.data.PbCameraSettingsMotionEnableKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSettingsMotionEnable.newBuilder()).apply { block() }._build()
/**
 * toBuilder seeds the builder with this message's fields, so the block only sets what changes, and
 * the receiver stays unchanged.
 */
public inline fun com.normetra.mobile.network.data.PbCameraSettingsMotionEnable.copy(block: com.normetra.mobile.network.data.PbCameraSettingsMotionEnableKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsMotionEnable =
  com.normetra.mobile.network.data.PbCameraSettingsMotionEnableKt.Dsl._create(this.toBuilder()).apply { block() }._build()
