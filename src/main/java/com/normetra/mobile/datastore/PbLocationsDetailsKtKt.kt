package com.normetra.mobile.datastore

@kotlin.jvm.JvmName("-initializepbLocationsDetails")
inline fun pbLocationsDetails(block: com.normetra.mobile.datastore.PbLocationsDetailsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbLocationsDetails =
  com.normetra.mobile.datastore.PbLocationsDetailsKt.Dsl._create(com.normetra.mobile.datastore.PbLocationsDetails.newBuilder()).apply { block() }._build()
