package com.normetra.mobile.features.message_center

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Atomically replaces the value with [transform] applied to the current one, which is the
 * receiver, so a state's copy(...) can be called directly.
 */
internal fun <T> MutableStateFlow<T>.updateWithValue(transform: T.() -> T) = update { it.transform() }
