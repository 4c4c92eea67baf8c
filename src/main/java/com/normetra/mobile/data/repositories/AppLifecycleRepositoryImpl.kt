/*
 * Exposes the whole app process's lifecycle state by passing through the process lifecycle owner's
 * own state flow.
 */
package com.normetra.mobile.data.repositories

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.StateFlow

/**
 * Wrapper class for the ProcessLifecycleOwner.
 */
class AppLifecycleRepositoryImpl : AppLifecycleRepository {

    override val lifecycleStateFlow: StateFlow<Lifecycle.State>

    init {
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        // Taken once at construction; later state changes arrive through this same flow.
        lifecycleStateFlow = processLifecycleOwner.lifecycle.currentStateFlow
    }
}
