/*
 * Adds Result helpers that run a failure action but rethrow chosen exceptions instead of passing
 * them on.
 */
package com.normetra.mobile.preferences

import java.util.concurrent.CancellationException

inline fun <reified E : Throwable, T> Result<T>.onFailureOrRethrow(action: (throwable: Throwable) -> Unit): Result<T> {
    val throwable = this.exceptionOrNull()
    if (throwable != null) {
        // E is reified, so this cast really tests the type. A matching failure is thrown, and
        // action never runs.
        val cast: E? = throwable as? E
        if (cast != null) {
            throw cast
        } else {
            action(throwable)
            return this
        }
    } else {
        return this
    }
}

inline fun <T> Result<T>.onFailureIgnoreCancellation(action: (throwable: Throwable) -> Unit): Result<T> {
    val throwable = this.exceptionOrNull()
    if (throwable != null) {
        // Cancellation is rethrown rather than handed to action, so coroutine cancellation keeps
        // propagating.
        if (throwable is CancellationException) {
            throw throwable
        } else {
            action(throwable)
            return this
        }
    } else {
        return this
    }
}
