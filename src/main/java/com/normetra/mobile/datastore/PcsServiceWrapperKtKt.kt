/*
 * Builds PcsServiceWrapper messages. pcsServiceWrapper starts with no services, and copy starts
 * from the receiver's toBuilder, so wrapper.copy { services += s } returns its old services plus s
 * while wrapper is unchanged.
 */
@file:JvmName("PcsServiceWrapperKtKt")

package com.normetra.mobile.datastore

/**
 * Protobuf type `PcsServiceWrapper`
 */
@kotlin.jvm.JvmName("_initializepcsServiceWrapper")
inline fun pcsServiceWrapper(block: PcsServiceWrapperKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PcsServiceWrapper =
  com.normetra.mobile.datastore.PcsServiceWrapperKt.Dsl._create(com.normetra.mobile.datastore.PcsServiceWrapper.newBuilder()).apply { block() }._build()
public inline fun com.normetra.mobile.datastore.PcsServiceWrapper.copy(block: com.normetra.mobile.datastore.PcsServiceWrapperKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PcsServiceWrapper =
  com.normetra.mobile.datastore.PcsServiceWrapperKt.Dsl._create(this.toBuilder()).apply { block() }._build()
