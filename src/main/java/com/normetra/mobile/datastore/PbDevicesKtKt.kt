/*
 * Entry points for the PbDevices DSL, where pbDevices builds from a fresh builder and copy starts
 * from this message's values.
 */
package com.normetra.mobile.datastore

@kotlin.jvm.JvmName("_initializepbDevices")
inline fun pbDevices(block: PbDevicesKt.Dsl.() -> Unit): PbDevices =
  PbDevicesKt.Dsl._create(PbDevices.newBuilder()).apply { block() }._build()

/**
 * The receiver itself is not modified.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.normetra.mobile.datastore.PbDevices.copy(block: com.normetra.mobile.datastore.PbDevicesKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbDevices =
  com.normetra.mobile.datastore.PbDevicesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
