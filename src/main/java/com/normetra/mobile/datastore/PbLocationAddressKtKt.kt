/*
 * Creates a PbLocationAddress from an empty builder; fields the block leaves unassigned keep their
 * defaults, and hasState stays false.
 */
package com.normetra.mobile.datastore

@kotlin.jvm.JvmName("-initializepbLocationAddress")
inline fun pbLocationAddress(block: com.normetra.mobile.datastore.PbLocationAddressKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbLocationAddress =
  com.normetra.mobile.datastore.PbLocationAddressKt.Dsl._create(com.normetra.mobile.datastore.PbLocationAddress.newBuilder()).apply { block() }._build()
