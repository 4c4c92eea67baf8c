/*
 * Default DelayProvider that suspends by calling kotlinx.coroutines.delay with the given Duration.
 */
package com.normetra.mobile.tools.delayprovider

import kotlin.time.Duration

class DelayProviderImpl : DelayProvider {
    override suspend fun delay(duration: Duration) {
        kotlinx.coroutines.delay(duration)
    }
}
