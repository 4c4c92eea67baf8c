/*
 * Gives two entry points to the video-flip DSL. pbCameraSettingsVideoFlip starts from an empty
 * builder, so any flag the block does not set stays false. copy starts from toBuilder of an
 * existing message, so it keeps that message's values and leaves the message itself unchanged.
 */
package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("_initializepbCameraSettingsVideoFlip")
public inline fun pbCameraSettingsVideoFlip(block: com.normetra.mobile.network.data.PbCameraSettingsVideoFlipKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsVideoFlip =
  com.normetra.mobile.network.data.PbCameraSettingsVideoFlipKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.copy(block: com.normetra.mobile.network.data.PbCameraSettingsVideoFlipKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsVideoFlip =
  com.normetra.mobile.network.data.PbCameraSettingsVideoFlipKt.Dsl._create(this.toBuilder()).apply { block() }._build()
