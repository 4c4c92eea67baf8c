/*
 * Holds a back stack and a back-press callback as a () -> Unit value; each invoke passes both,
 * unchanged, to tryBack.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

private class TryBackFunction14(
    private val backStack: NavBackStack<NavKey>,
    private val onBackPressed: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        tryBack(backStack, onBackPressed)
    }
}
