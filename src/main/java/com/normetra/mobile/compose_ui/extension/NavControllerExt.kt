package com.normetra.mobile.compose_ui.extension

import androidx.navigation.NavController

/**
 * Retrieves a result of type [T] from the currentBackStackEntry saved state handle.
 *
 * @param keyResult The key associated with the result.
 * @param onResult Callback to handle the retrieved result.
 */
@Deprecated("Use Nav3 instead of NavController")
fun <T> NavController.getCurrentBackStackResult(
    keyResult: String,
    onResult: (T) -> Unit,
) {
    // Unchecked cast: a stored value of another type fails with ClassCastException inside
    // onResult's call.
    currentBackStackEntry
        ?.savedStateHandle
        ?.get<Any>(keyResult)
        ?.let { result ->
            onResult(result as T)
            // Removed after delivery so the same result is not handled again on a later call. If
            // onResult throws, the result stays.
            currentBackStackEntry?.savedStateHandle?.remove<Any>(keyResult)
        }
}

/**
 * Sets a result of type [T] for the previousBackStackEntry saved state handle.
 *
 * @param keyResult The key associated with the result.
 * @param result The result to be set.
 */
@Deprecated("Use Nav3 instead of NavController")
fun <T> NavController.setPreviousBackStackResult(
    keyResult: String,
    result: T?,
) {
    // Does nothing when there is no previous entry, for example on the start destination.
    previousBackStackEntry?.savedStateHandle?.set(keyResult, result)
}

/**
 * Sets a result of type [T] for the backStackEntry saved state handle of a specific entry.
 *
 * @param R The type of the backStackEntry.
 * @param keyResult The key associated with the result.
 * @param result The result to be set.
 */
@Deprecated("Use Nav3 instead of NavController")
inline fun <reified R : Any, T> NavController.setBackStackResult(
    keyResult: String,
    result: T,
) {
    // getBackStackEntry throws if no entry of type R is on the back stack.
    this.getBackStackEntry(R::class).savedStateHandle[keyResult] = result
}
