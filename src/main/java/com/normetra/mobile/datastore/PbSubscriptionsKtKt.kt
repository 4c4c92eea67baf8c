/*
 * Builds PbSubscriptions messages. pbSubscriptions starts from an empty list, while copy starts
 * from the receiver's toBuilder, so its existing subscriptions stay unless the block clears or
 * replaces them.
 */
@file:JvmName("PbSubscriptionsKtKt")

package com.normetra.mobile.datastore

/**
 * Protobuf type `pb_Subscriptions`
 */
@kotlin.jvm.JvmName("_initializepbSubscriptions")
inline fun pbSubscriptions(block: PbSubscriptionsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbSubscriptions =
  com.normetra.mobile.datastore.PbSubscriptionsKt.Dsl._create(com.normetra.mobile.datastore.PbSubscriptions.newBuilder()).apply { block() }._build()
public inline fun com.normetra.mobile.datastore.PbSubscriptions.copy(block: com.normetra.mobile.datastore.PbSubscriptionsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbSubscriptions =
  com.normetra.mobile.datastore.PbSubscriptionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
