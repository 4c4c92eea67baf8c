/*
 * Waits on both refresh jobs; the results come back in appComm, braze order.
 */
package com.normetra.mobile.features.dashboard.inbox

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

internal suspend fun awaitInboxRefreshes(
    appComm: Deferred<Result<Unit>>,
    braze: Deferred<Result<Unit>>,
): List<Result<Unit>> = listOf(appComm, braze).awaitAll()
