/*
 * Inline value class giving a device name string its own distinct type.
 */
package com.normetra.mobile.data.repositories

@JvmInline
value class DeviceName(val value: String)
