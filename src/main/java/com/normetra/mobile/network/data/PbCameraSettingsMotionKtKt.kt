/*
 * Top-level DSL entry points for PbCameraSettingsMotion, plus a nullable view of its enable field
 * for any message or builder.
 */
@file:kotlin.jvm.JvmName("PbCameraSettingsMotionKtKt")

package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("-initializepbCameraSettingsMotion")
public inline fun pbCameraSettingsMotion(block: com.normetra.mobile.network.data.PbCameraSettingsMotionKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsMotion =
  com.normetra.mobile.network.data.PbCameraSettingsMotionKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSettingsMotion.newBuilder()).apply { block() }._build()
/**
 * The block runs against a builder prefilled from this message, so existing detection types stay
 * unless cleared, and add appends to them.
 */
public inline fun com.normetra.mobile.network.data.PbCameraSettingsMotion.copy(block: com.normetra.mobile.network.data.PbCameraSettingsMotionKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsMotion =
  com.normetra.mobile.network.data.PbCameraSettingsMotionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Returns null only when enable is unset, not when it holds an all-false message.
 */
public val com.normetra.mobile.network.data.PbCameraSettingsMotionOrBuilder.enableOrNull: com.normetra.mobile.network.data.PbCameraSettingsMotionEnable?
  get() = if (hasEnable()) getEnable() else null
