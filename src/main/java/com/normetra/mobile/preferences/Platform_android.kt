/*
 * Reports Android as the current platform for platform-specific preference handling.
 */
package com.normetra.mobile.preferences

fun platform(): Platform = Platform.ANDROID
