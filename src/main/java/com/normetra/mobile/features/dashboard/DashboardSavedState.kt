/*
 * Persists one flag, intentHandled, through a SavedStateRegistry so it survives recreation.
 * register must run once per registry before the flag is read: it restores the value, and
 * saveState writes the current value whenever the registry saves.
 */
package com.normetra.mobile.features.dashboard

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Saves state within the Dashboard screen
 */
internal class DashboardSavedState : SavedStateRegistry.SavedStateProvider {

    private companion object {
        private const val PROVIDER = "dashboard_saved_state"
        private const val INTENT_HANDLED = "intent_handled"
    }

    /**
     * Whether the incoming intent has already been handled.
     */
    var intentHandled = false

    /**
     * Initialize saved state.
     */
    fun register(registryOwner: SavedStateRegistryOwner) {
        with(registryOwner.savedStateRegistry) {
            registerSavedStateProvider(PROVIDER, this@DashboardSavedState)
            // With no saved bundle, as on first launch, the flag stays false.
            intentHandled = consumeRestoredStateForKey(PROVIDER)?.getBoolean(INTENT_HANDLED) ?: false
        }
    }

    override fun saveState(): Bundle = bundleOf(INTENT_HANDLED to intentHandled)
}
