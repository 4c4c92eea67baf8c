/*
 * Adds copy, which opens an existing PbCameraCurrentState as a builder through toBuilder, applies
 * the DSL block and builds a new message; the original is untouched.
 */
@file:JvmMultifileClass
@file:JvmName("PbCameraCurrentStateKtKt")

package com.normetra.mobile.network.data

@kotlin.jvm.JvmSynthetic
inline fun com.normetra.mobile.network.data.PbCameraCurrentState.copy(block: com.normetra.mobile.network.data.PbCameraCurrentStateKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraCurrentState =
  com.normetra.mobile.network.data.PbCameraCurrentStateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
