/*
 * Adapts tryBack into a no-argument callback that reuses the stored back stack and onBack function
 * on every call.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

private class TryBackAction_1_3_5_1(private val backStack: NavBackStack<NavKey>, private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        tryBack(backStack, onBack)
    }
}
