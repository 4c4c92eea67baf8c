package com.normetra.mobile.features

/**
 * The platform this build runs on.
 */
fun platform(): Platform = Platform.ANDROID
