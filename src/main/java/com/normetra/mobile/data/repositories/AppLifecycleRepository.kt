/*
 * Exposes the app process's lifecycle state as an observable StateFlow.
 */
package com.normetra.mobile.data.repositories

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.StateFlow

interface AppLifecycleRepository {
    val lifecycleStateFlow: StateFlow<Lifecycle.State>
}
