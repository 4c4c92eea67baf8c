package com.normetra.mobile.utils.compose

import androidx.compose.runtime.RememberObserver
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.normetra.mobile.core.utils.ExcludeFromCoverage

/**
 * Allows to create a new ViewModel scope bound to a composition
 * This means that a new Composable instance `ProvideViewModels` and everything that it contains
 * is going to have a separate state
 *
 */
@Suppress("FunctionOnlyReturningConstant")
@ExcludeFromCoverage
class CompositionScopedViewModelStoreOwner :
    ViewModelStoreOwner,
    RememberObserver {
    /**
     * One store per remembered instance, so every ViewModel created under it is separate from the
     * activity's.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()

    override fun onAbandoned() {
        // Clears the ViewModels when the remember never completed, so a failed composition keeps
        // none alive.
        viewModelStore.clear()
    }

    override fun onForgotten() {
        // Leaving the composition clears every ViewModel in this store.
        viewModelStore.clear()
    }

    override fun onRemembered() = Unit
}
