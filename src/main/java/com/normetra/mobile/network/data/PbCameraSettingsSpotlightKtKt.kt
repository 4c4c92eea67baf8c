/*
 * Top-level DSL entry points that build a PbCameraSettingsSpotlight from an empty builder or
 * derive one from an existing message.
 */
@file:kotlin.jvm.JvmName("PbCameraSettingsSpotlightKtKt")

package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("-initializepbCameraSettingsSpotlight")
public inline fun pbCameraSettingsSpotlight(block: com.normetra.mobile.network.data.PbCameraSettingsSpotlightKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsSpotlight =
  com.normetra.mobile.network.data.PbCameraSettingsSpotlightKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSettingsSpotlight.newBuilder()).apply { block() }._build()
/**
 * Fields the block leaves alone keep this message's values. For example, copy { level = x }
 * changes only level and keeps enableColorNightMode.
 */
public inline fun com.normetra.mobile.network.data.PbCameraSettingsSpotlight.copy(block: com.normetra.mobile.network.data.PbCameraSettingsSpotlightKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsSpotlight =
  com.normetra.mobile.network.data.PbCameraSettingsSpotlightKt.Dsl._create(this.toBuilder()).apply { block() }._build()
