/*
 * pbCameraSubscription fills a new message from a blank builder. copy edits a builder seeded from
 * this subscription, so fields the block does not assign, such as planSku, keep their current
 * values in the returned message.
 */
package com.normetra.mobile.network.data

@kotlin.jvm.JvmName("_initializepbCameraSubscription")
public inline fun pbCameraSubscription(block: com.normetra.mobile.network.data.PbCameraSubscriptionKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSubscription =
  com.normetra.mobile.network.data.PbCameraSubscriptionKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSubscription.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun com.normetra.mobile.network.data.PbCameraSubscription.copy(block: com.normetra.mobile.network.data.PbCameraSubscriptionKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSubscription =
  com.normetra.mobile.network.data.PbCameraSubscriptionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
