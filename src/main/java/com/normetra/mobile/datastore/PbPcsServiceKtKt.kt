/*
 * Builds PbPcsService messages through the DSL. pbPcsService starts from an empty builder, while
 * copy starts from this message's toBuilder, so fields the block leaves alone keep their values
 * and the receiver is not changed.
 */
@file:JvmName("PbPcsServiceKtKt")

package com.normetra.mobile.datastore

/**
 * ```
 * // Parts of the PcsServiceWrapper component
 * ```
 *
 * Protobuf type `pb_PcsService`
 */
@kotlin.jvm.JvmName("_initializepbPcsService")
inline fun pbPcsService(block: PbPcsServiceKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbPcsService =
  com.normetra.mobile.datastore.PbPcsServiceKt.Dsl._create(com.normetra.mobile.datastore.PbPcsService.newBuilder()).apply { block() }._build()
public inline fun com.normetra.mobile.datastore.PbPcsService.copy(block: com.normetra.mobile.datastore.PbPcsServiceKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbPcsService =
  com.normetra.mobile.datastore.PbPcsServiceKt.Dsl._create(this.toBuilder()).apply { block() }._build()
