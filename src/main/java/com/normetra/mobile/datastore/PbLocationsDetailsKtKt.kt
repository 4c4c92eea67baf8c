/*
 * Provides two top-level entry points for PbLocationsDetails: one builds a message from an empty
 * builder, and the other edits a copy of an existing message.
 */
package com.normetra.mobile.datastore

@kotlin.jvm.JvmName("-initializepbLocationsDetails")
inline fun pbLocationsDetails(block: com.normetra.mobile.datastore.PbLocationsDetailsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbLocationsDetails =
  com.normetra.mobile.datastore.PbLocationsDetailsKt.Dsl._create(com.normetra.mobile.datastore.PbLocationsDetails.newBuilder()).apply { block() }._build()

/**
 * toBuilder() keeps the existing entries, so += in the block appends after them, and the receiver
 * is untouched.
 */
public inline fun com.normetra.mobile.datastore.PbLocationsDetails.copy(block: com.normetra.mobile.datastore.PbLocationsDetailsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbLocationsDetails =
  com.normetra.mobile.datastore.PbLocationsDetailsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
