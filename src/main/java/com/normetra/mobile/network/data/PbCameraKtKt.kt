/*
 * Adds copy for PbCamera and nullable getters for its five nested message fields, readable on both
 * a message and its builder through PbCameraOrBuilder.
 */
@file:JvmMultifileClass
@file:JvmName("PbCameraKtKt")

package com.normetra.mobile.network.data

/**
 * Edits a builder from toBuilder, so fields the block leaves alone keep their values in the new
 * message.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.normetra.mobile.network.data.PbCamera.copy(block: com.normetra.mobile.network.data.PbCameraKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCamera =
  com.normetra.mobile.network.data.PbCameraKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Checks presence first because settings alone returns a default instance when unset; e.g. a
 * camera built without settings gives null here.
 */
val com.normetra.mobile.network.data.PbCameraOrBuilder.settingsOrNull: com.normetra.mobile.network.data.PbCameraSettings?
  get() = if (hasSettings()) settings else null

val com.normetra.mobile.network.data.PbCameraOrBuilder.currentStateOrNull: com.normetra.mobile.network.data.PbCameraCurrentState?
  get() = if (hasCurrentState()) currentState else null

val com.normetra.mobile.network.data.PbCameraOrBuilder.supportedFeaturesOrNull: com.normetra.mobile.network.data.PbCameraSupportedFeatures?
  get() = if (hasSupportedFeatures()) supportedFeatures else null

val com.normetra.mobile.network.data.PbCameraOrBuilder.cameraSubscriptionOrNull: com.normetra.mobile.network.data.PbCameraSubscription?
  get() = if (hasCameraSubscription()) cameraSubscription else null

val com.normetra.mobile.network.data.PbCameraOrBuilder.cameraStatusOrNull: com.normetra.mobile.network.data.PbCameraStatus?
  get() = if (hasCameraStatus()) cameraStatus else null
