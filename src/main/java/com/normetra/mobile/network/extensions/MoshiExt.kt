package com.normetra.mobile.network.extensions

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Create and add an adapter for an Enum with a fallback value
 *
 * @params
 * [fallback] an enum value to use if the server provides a value not present in the local Enum
 * [nullSafe] if the adapter should handle nulls
 *
 * @return the Moshi builder
 *
 * @sample
 * moshi.addEnumFallback<SsfCountry>(SsfCountry.USA)
 */
inline fun <reified T : Enum<T>> Moshi.Builder.addEnumFallback(fallback: T, nullSafe: Boolean = false): Moshi.Builder {
    // Unknown server values decode to fallback instead of throwing; without nullSafe a JSON null
    // still throws.
    val adapter = EnumJsonAdapter.create(T::class.java)
        .withUnknownFallback(fallback)
        .let {
            if (nullSafe) {
                it.nullSafe()
            } else {
                it
            }
        }
    // Registered for the exact enum class, so this adapter is used instead of the built-in enum
    // adapter.
    this.add(T::class.java, adapter)
    return this
}
