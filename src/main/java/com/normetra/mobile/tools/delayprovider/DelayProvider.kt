/*
 * Abstraction for suspending for a Duration, so callers can depend on a replaceable
 * implementation.
 */
package com.normetra.mobile.tools.delayprovider

import kotlin.time.Duration

interface DelayProvider {
    suspend fun delay(duration: Duration)
}
