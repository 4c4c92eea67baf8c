/*
 * pbCameraSetupError builds a new error from an empty builder, so fields left unset keep their
 * defaults. copy applies the block to a builder seeded from this message and returns a new
 * message, leaving the receiver as it was.
 */
package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("_initializepbCameraSetupError")
public inline fun pbCameraSetupError(block: com.normetra.mobile.network.data.PbCameraSetupErrorKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSetupError =
  com.normetra.mobile.network.data.PbCameraSetupErrorKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSetupError.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun com.normetra.mobile.network.data.PbCameraSetupError.copy(block: com.normetra.mobile.network.data.PbCameraSetupErrorKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSetupError =
  com.normetra.mobile.network.data.PbCameraSetupErrorKt.Dsl._create(this.toBuilder()).apply { block() }._build()
