/*
 * Reified helpers look up a Moshi adapter from the type argument's class to parse or write JSON.
 */
package com.normetra.mobile.network.common

import com.squareup.moshi.Moshi

inline fun <reified T> Moshi.fromJson(json: String): T? = adapter(T::class.java).fromJson(json)

inline fun <reified T> Moshi.toJson(value: T): String = adapter(T::class.java).toJson(value)
