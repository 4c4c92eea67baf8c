/*
 * Top-level entry points for the Dsl: pbSensorV2 fills a fresh builder, and copy starts from a
 * builder made from this message, so the original message stays unchanged.
 */
@file:kotlin.jvm.JvmName("PbSensorV2KtKt")

package com.normetra.mobile.network.data

/**
 * JvmName gives Java callers a distinct method name for this initializer.
 */
@kotlin.jvm.JvmName("_initializepbSensorV2")
inline fun pbSensorV2(block: com.normetra.mobile.network.data.PbSensorV2Kt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbSensorV2 =
  com.normetra.mobile.network.data.PbSensorV2Kt.Dsl._create(com.normetra.mobile.network.data.PbSensorV2.newBuilder()).apply { block() }._build()

public inline fun com.normetra.mobile.network.data.PbSensorV2.copy(block: com.normetra.mobile.network.data.PbSensorV2Kt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbSensorV2 =
  com.normetra.mobile.network.data.PbSensorV2Kt.Dsl._create(this.toBuilder()).apply { block() }._build()
