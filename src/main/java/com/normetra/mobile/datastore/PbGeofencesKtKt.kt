/*
 * Creates a PbGeofences from an empty builder, so geofences starts empty and holds only what the
 * block adds.
 */
package com.normetra.mobile.datastore

@kotlin.jvm.JvmName("-initializepbGeofences")
inline fun pbGeofences(block: com.normetra.mobile.datastore.PbGeofencesKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbGeofences =
  com.normetra.mobile.datastore.PbGeofencesKt.Dsl._create(com.normetra.mobile.datastore.PbGeofences.newBuilder()).apply { block() }._build()
