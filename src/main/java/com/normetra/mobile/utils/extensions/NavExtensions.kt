/*
 * Gives a composable a Koin view model scoped to a navigation graph rather than to one screen: it
 * finds the graph's back stack entry by route and uses that entry as the view model store owner,
 * so screens passing the same route share one instance.
 */
package com.normetra.mobile.utils.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.viewmodel.defaultExtras

/**
 * Resolves a Koin view model scoped to the back stack entry of the navigation graph [route].
 */
@Composable
inline fun <reified T : ViewModel> NavBackStackEntry.koinNavGraphViewModel(
    route: String,
    navController: NavController,
    noinline parameters: ParametersDefinition? = null,
): T {
    // Remembered per receiver entry so recomposition does not repeat the lookup; getBackStackEntry
    // throws if the route is not on the back stack.
    val parentGraphEntry = remember(this) {
        navController.getBackStackEntry(route)
    }

    return koinViewModel<T>(
        viewModelStoreOwner = parentGraphEntry,
        parameters = parameters,
        extras = defaultExtras(parentGraphEntry),
        scope = currentKoinScope(),
    )
}
