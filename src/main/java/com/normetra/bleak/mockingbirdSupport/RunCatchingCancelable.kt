package com.normetra.bleak.mockingbirdSupport

import java.util.concurrent.CancellationException

/**
 * Like [runCatching], but a cancellation is rethrown instead of being returned as a failure.
 */
internal inline fun <T> runCatchingCancelable(block: () -> T): Result<T> =
    runCatching(block).onFailure { if (it is CancellationException) throw it }
