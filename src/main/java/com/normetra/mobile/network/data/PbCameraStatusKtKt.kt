/*
 * pbCameraStatus runs the block on a fresh builder, so both lists start empty and both tracked
 * fields start unset. copy starts from toBuilder, so += on a list appends to the copied entries
 * instead of replacing them.
 */
package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("_initializepbCameraStatus")
public inline fun pbCameraStatus(block: com.normetra.mobile.network.data.PbCameraStatusKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraStatus =
  com.normetra.mobile.network.data.PbCameraStatusKt.Dsl._create(com.normetra.mobile.network.data.PbCameraStatus.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun com.normetra.mobile.network.data.PbCameraStatus.copy(block: com.normetra.mobile.network.data.PbCameraStatusKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraStatus =
  com.normetra.mobile.network.data.PbCameraStatusKt.Dsl._create(this.toBuilder()).apply { block() }._build()
