package com.normetra.mobile.features

/**
 * Android's actual for the common expect declaration.
 */
actual fun platform(): Platform = Platform.ANDROID
