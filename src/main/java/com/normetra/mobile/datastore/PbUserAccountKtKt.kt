/*
 * Builds PbUserAccount messages. pbUserAccount fills a fresh builder, and copy fills the
 * receiver's toBuilder, so account.copy { } yields an equal message and the original stays as it
 * was.
 */
@file:JvmName("PbUserAccountKtKt")

package com.normetra.mobile.datastore

/**
 * Protobuf type `pb_UserAccount`
 */
@kotlin.jvm.JvmName("_initializepbUserAccount")
inline fun pbUserAccount(block: PbUserAccountKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbUserAccount =
  com.normetra.mobile.datastore.PbUserAccountKt.Dsl._create(com.normetra.mobile.datastore.PbUserAccount.newBuilder()).apply { block() }._build()
public inline fun com.normetra.mobile.datastore.PbUserAccount.copy(block: com.normetra.mobile.datastore.PbUserAccountKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbUserAccount =
  com.normetra.mobile.datastore.PbUserAccountKt.Dsl._create(this.toBuilder()).apply { block() }._build()
