@file:JvmName("PbLocationsDetailsKtKt")

package com.normetra.mobile.datastore

/**
 * Protobuf type `pb_LocationsDetails`
 */
@kotlin.jvm.JvmName("_initializepbLocationsDetails")
inline fun pbLocationsDetails(block: PbLocationsDetailsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbLocationsDetails =
  com.normetra.mobile.datastore.PbLocationsDetailsKt.Dsl._create(com.normetra.mobile.datastore.PbLocationsDetails.newBuilder()).apply { block() }._build()
