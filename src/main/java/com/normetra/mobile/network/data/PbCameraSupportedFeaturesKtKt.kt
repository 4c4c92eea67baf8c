/*
 * Builds PbCameraSupportedFeatures messages through the Dsl. pbCameraSupportedFeatures starts from
 * an empty builder and copy starts from an existing message; each then runs the block and builds.
 */
@file:kotlin.jvm.JvmName("PbCameraSupportedFeaturesKtKt")

package com.normetra.mobile.network.data

/**
 * The leading hyphen makes this JVM name impossible to write in Java source. Fields the block
 * leaves alone keep their defaults.
 */
@kotlin.jvm.JvmName("-initializepbCameraSupportedFeatures")
public inline fun pbCameraSupportedFeatures(block: com.normetra.mobile.network.data.PbCameraSupportedFeaturesKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSupportedFeatures =
  com.normetra.mobile.network.data.PbCameraSupportedFeaturesKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSupportedFeatures.newBuilder()).apply { block() }._build()
/**
 * toBuilder starts from this message's values, so only the fields the block touches change, and
 * the original message stays the same.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.normetra.mobile.network.data.PbCameraSupportedFeatures.copy(block: com.normetra.mobile.network.data.PbCameraSupportedFeaturesKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSupportedFeatures =
  com.normetra.mobile.network.data.PbCameraSupportedFeaturesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
