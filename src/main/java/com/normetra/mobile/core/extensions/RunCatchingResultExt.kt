package com.normetra.mobile.core.extensions

import java.util.concurrent.CancellationException

/**
 * Rethrows exceptions of type [E]
 * Exceptions of other types are passed to [action]
 */
inline fun <reified E: Throwable, T> Result<T>.onFailureOrRethrow(action: (exception: Throwable) -> Unit): Result<T> {
    // Returns this unchanged on success; on a matching failure the exception escapes and action is
    // skipped.
    exceptionOrNull()?.let {
        if(it is E) {
            throw it
        }
        action(it)
    }
    return this
}

/**
 * Catch only exceptions that are not instances of CancellationException.
 * CancellationException will be rethrown
 */
inline fun <T> Result<T>.onFailureIgnoreCancellation(action: (exception: Throwable) -> Unit): Result<T> {
    exceptionOrNull()?.let {
        // This is java.util.concurrent.CancellationException, which coroutine cancellation
        // extends, so cancelled work is not swallowed.
        if(it is CancellationException) {
            throw it
        }
        action(it)
    }
    return this
}
