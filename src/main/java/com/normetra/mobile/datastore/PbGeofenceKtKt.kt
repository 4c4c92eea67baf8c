/*
 * Creates a PbGeofence from scratch by running a fresh, empty builder through the Dsl block and
 * building it.
 */
package com.normetra.mobile.datastore

@kotlin.jvm.JvmName("-initializepbGeofence")
inline fun pbGeofence(block: com.normetra.mobile.datastore.PbGeofenceKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbGeofence =
  com.normetra.mobile.datastore.PbGeofenceKt.Dsl._create(com.normetra.mobile.datastore.PbGeofence.newBuilder()).apply { block() }._build()
