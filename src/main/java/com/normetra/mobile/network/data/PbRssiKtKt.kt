/*
 * Top-level builders for PbRssi. pbRssi starts from defaults, while copy starts from an existing
 * message; for example, rssi.copy { value = -70 } keeps timestamp and changes only value.
 */
@file:kotlin.jvm.JvmName("PbRssiKtKt")

package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("-initializepbRssi")
public inline fun pbRssi(block: com.normetra.mobile.network.data.PbRssiKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbRssi =
  com.normetra.mobile.network.data.PbRssiKt.Dsl._create(com.normetra.mobile.network.data.PbRssi.newBuilder()).apply { block() }._build()
/**
 * The original message is left unchanged, because copy builds a new message from toBuilder.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.normetra.mobile.network.data.PbRssi.copy(block: com.normetra.mobile.network.data.PbRssiKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbRssi =
  com.normetra.mobile.network.data.PbRssiKt.Dsl._create(this.toBuilder()).apply { block() }._build()
