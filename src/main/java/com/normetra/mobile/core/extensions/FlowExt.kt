/*
 * Flow operators whose state lives in captured locals, so it is shared by every collection of the
 * returned flow.
 */
package com.normetra.mobile.core.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

fun <T, R> Flow<T>.transformOnce(action: suspend (T) -> R): Flow<R> {
    // Only the first element reaches action; later elements are dropped.
    var isInitialised = false
    return transform {
        if (isInitialised) {
            return@transform
        }
        isInitialised = true
        return@transform emit(action(it))
    }
}

fun <T> Flow<T>.pairwise(): Flow<Pair<T, T>> {
    var prev: T? = null
    return transform { new: T ->
        val old: T? = prev
        // Example: 1, 2, 3 emits (1, 2) then (2, 3); a null previous element emits no pair.
        if (old != null) emit(old to new)
        prev = new
    }
}

fun <T> Flow<T>.onFirst(
    predicate: suspend (T) -> Boolean = { true },
    action: suspend (T) -> Unit
): Flow<T> {
    var isFirst = true
    return transform {
        if (isFirst && predicate(it)) {
            action(it)
            // Action runs once, on the first element passing predicate; every element is still
            // emitted.
            isFirst = false
        }
        emit(it)
    }
}

fun <T> Flow<T>.check(predicate: suspend (T) -> Boolean): Flow<T> {
    // Nulls are dropped before predicate is asked.
    return transform { if (it != null && predicate(it)) emit(it) }
}
