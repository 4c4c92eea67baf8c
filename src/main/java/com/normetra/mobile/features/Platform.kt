package com.normetra.mobile.features

enum class Platform { ANDROID, IOS }

/**
 * Each target supplies its own actual implementation.
 */
expect fun platform(): Platform
