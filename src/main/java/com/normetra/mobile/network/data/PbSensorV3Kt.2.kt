package com.normetra.mobile.network.data

/**
 * Builds a PbSensorV3 from a fresh builder; fields the block leaves unset keep their protobuf
 * defaults.
 */
@kotlin.jvm.JvmName("-initializepbSensorV3")
fun pbSensorV3(
  block: com.normetra.mobile.network.data.PbSensorV3Kt.Dsl.() -> Unit
): com.normetra.mobile.network.data.PbSensorV3 =
  com.normetra.mobile.network.data.PbSensorV3Kt.Dsl._create(
    com.normetra.mobile.network.data.PbSensorV3.newBuilder()
  ).apply { block() }._build()

/**
 * Starts from this message's values, so the block only needs to set the fields that change; the
 * receiver itself is left untouched.
 */
fun com.normetra.mobile.network.data.PbSensorV3.copy(
  block: com.normetra.mobile.network.data.PbSensorV3Kt.Dsl.() -> Unit
): com.normetra.mobile.network.data.PbSensorV3 =
  com.normetra.mobile.network.data.PbSensorV3Kt.Dsl._create(
    this.toBuilder()
  ).apply { block() }._build()
