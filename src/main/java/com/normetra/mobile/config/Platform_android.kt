/*
 * Returns a new Android platform description on each call.
 */
package com.normetra.mobile.config

fun getPlatform(): Platform = AndroidPlatform()
