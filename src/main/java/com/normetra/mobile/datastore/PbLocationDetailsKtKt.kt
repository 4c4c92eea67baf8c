/*
 * Creates a PbLocationDetails from an empty builder; locationId and json stay at their defaults
 * unless the block assigns them.
 */
package com.normetra.mobile.datastore

@kotlin.jvm.JvmName("-initializepbLocationDetails")
inline fun pbLocationDetails(block: com.normetra.mobile.datastore.PbLocationDetailsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbLocationDetails =
  com.normetra.mobile.datastore.PbLocationDetailsKt.Dsl._create(com.normetra.mobile.datastore.PbLocationDetails.newBuilder()).apply { block() }._build()
