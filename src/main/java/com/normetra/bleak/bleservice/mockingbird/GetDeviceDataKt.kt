/*
 * Pulls the eight-hex-digit serial out of a device name, or returns null.
 */
@file:JvmName("GetDeviceDataKt")

package com.normetra.bleak.bleservice.mockingbird

/**
 * The whole string must match, so "Mockingbird-1A2B3C4D" yields "1A2B3C4D", while trailing text or
 * a null receiver yields null.
 */
fun String?.parseSerial() = Regex("(?:Video Doorbell |Mockingbird-)([0-9a-fA-F]{8})").matchEntire(this ?: "")?.groupValues?.get(1)
