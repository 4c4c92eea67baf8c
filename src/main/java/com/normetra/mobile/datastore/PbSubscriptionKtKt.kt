/*
 * Produces PbSubscription messages. pbSubscription applies the block to a fresh builder, and copy
 * applies it to the receiver's toBuilder, e.g. sub.copy { json = "b" } keeps sid and returns a new
 * message.
 */
@file:JvmName("PbSubscriptionKtKt")

package com.normetra.mobile.datastore

/**
 * Protobuf type `pb_Subscription`
 */
@kotlin.jvm.JvmName("_initializepbSubscription")
inline fun pbSubscription(block: PbSubscriptionKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbSubscription =
  com.normetra.mobile.datastore.PbSubscriptionKt.Dsl._create(com.normetra.mobile.datastore.PbSubscription.newBuilder()).apply { block() }._build()
public inline fun com.normetra.mobile.datastore.PbSubscription.copy(block: com.normetra.mobile.datastore.PbSubscriptionKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbSubscription =
  com.normetra.mobile.datastore.PbSubscriptionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
