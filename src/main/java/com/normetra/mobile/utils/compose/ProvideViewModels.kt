package com.normetra.mobile.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Suppress("UnusedPrivateMember", "UnusedPrivateProperty")
@Composable
fun ProvideViewModels(content: @Composable () -> Unit) {
    // creates a new ViewModelStoreOwner scope bound to the Composition
    val compositionScopedViewModelStoreOwner = remember { CompositionScopedViewModelStoreOwner() }

    // The ViewModel lookup mechanism in compose always checks the first LocalViewModelStoreOwner
    // this means that the correct thing to do is to create a new LocalViewModelStoreOwner
    // and make sure it's the first CompositionalLocal in the tree
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides compositionScopedViewModelStoreOwner,
    ) {
        // Every ViewModel lookup inside content resolves to the composition-scoped store above,
        // not to any outer owner.
        content()
    }
}
