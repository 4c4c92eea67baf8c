/*
 * Keeps the app's navigation back stack as Compose snapshot state and hands each request to the
 * last registered module that accepts the route. navigateTo runs the work on a coroutine scope.
 * For SSNavKey routes, a loading or blocking entry is pushed before the module runs and removed
 * afterwards, once a real screen is on the stack. In init, the back stack is restored from the
 * owner's saved-state registry as JSON-encoded keys and a provider is registered to save it the
 * same way; release unregisters that provider. Deep links are checked by scheme and host, then
 * offered to modules in registration order.
 */
package com.normetra.mobile.core.navigation

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.serialization.NavKeySerializer
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.savedState
import com.normetra.mobile.core.navigation.ProcessingType.Blocker
import com.normetra.mobile.core.navigation.ProcessingType.None
import com.normetra.mobile.core.navigation.ProcessingType.Spinner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber

internal class NavigatorImpl(
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
    private val savedStateKey: String,
    processingStateNavigationModule: ProcessingStateNavigationModule,
    private val coroutineScope: CoroutineScope = savedStateRegistryOwner.lifecycleScope,
) : Navigator {
    override var navigationErrorHandler: NavigationErrorHandler? = null
    private val _backStack: SnapshotStateList<NavKey> = mutableStateListOf()
    /**
     * Exposes the same snapshot list read-only, so readers see every change modules make to it.
     */
    override val backStack: List<NavKey> = _backStack
    override val resultEventBus: ResultEventBus = ResultEventBus()
    private val modules = mutableListOf<NavigationModule>()
    /**
     * These keys are placeholders; clearProcessingState removes them only when some other key is
     * also on the stack.
     */
    private val processingStates: Set<NavKey> =
        setOf(
            LoadingCanvas,
            LoadingSpinnerDialog,
            BlockerDialog,
        )

    override fun registerModule(navigationModule: NavigationModule) {
        modules += navigationModule
    }

    override fun unregisterModule(navigationModule: NavigationModule) {
        modules -= navigationModule
    }

    override fun entryProviders(entryProviderScope: EntryProviderScope<NavKey>) {
        modules.forEach { navigationModule ->
            with(navigationModule.entryProvider) {
                invoke(entryProviderScope, this@NavigatorImpl)
            }
        }
    }

    override fun goBack() {
        _backStack.removeLastOrNull()
    }

    // Keep route of the concurrent navigateTo so we don't navigate to the same route more than once
    private var pendingRoute: NavKey? = null

    override fun navigateTo(route: NavKey) {
        // Only a repeat of the latest pending route is dropped. For navigateTo(A), navigateTo(B),
        // navigateTo(A) while A is still running, pendingRoute becomes B and then A again, so A is
        // launched twice.
        if (route == pendingRoute) return
        pendingRoute = route
        coroutineScope.launch {
            doNavigate(route)
            // Cleared only if no newer request has overwritten it, so a later request's guard
            // stays in place.
            if (pendingRoute == route) pendingRoute = null
        }
    }

    private suspend fun doNavigate(route: NavKey) {
        Timber.d("navigateTo $route")
        // With lastOrNull, a later-registered module wins when several modules handle a route. The
        // processing-state module registered in init is first, so any later module claiming those
        // keys overrides it.
        val module = modules.lastOrNull { it.canHandleRoute(route) }

        if (module == null) {
            navigationErrorHandler?.invoke(route, UnknownRoute())
            return
        }

        if (route is SSNavKey) {
            displayProcessingState(route.processingType)
        }
        try {
            module.navigateTo(_backStack, route)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            navigationErrorHandler?.invoke(route, e)
        }
        if (route is SSNavKey) {
            clearProcessingState()
        }
    }

    private fun displayProcessingState(processingType: ProcessingType) {
        if (processingType == None) return
        // An empty stack first gets LoadingCanvas, so the dialog has a screen beneath it.
        if (_backStack.isEmpty()) _backStack.add(LoadingCanvas)
        _backStack.add(
            when (processingType) {
                None -> throw IllegalArgumentException("This should have been ignored")
                Spinner -> LoadingSpinnerDialog
                Blocker -> BlockerDialog
            },
        )
    }

    private fun clearProcessingState() {
        if (_backStack.isEmpty()) return
        // If only placeholders remain, for example [LoadingCanvas, LoadingSpinnerDialog] after a
        // failed navigation, they are kept so the stack is not left empty.
        if (_backStack.any { it !in processingStates }) {
            _backStack.removeAll {
                it == LoadingCanvas || it == LoadingSpinnerDialog || it == BlockerDialog
            }
        }
    }

    override fun parseDeepLink(uri: Uri): DeepLink? {
        // Ensure scheme and host match expected values
        if (!(
                uri.scheme?.lowercase() == "https" &&
                    uri.host == "mobileapp.example"
                )
        ) {
            return null
        }

        modules.forEach { module ->
            val route = module.routeForDeepLink(uri)
            if (route != null) {
                // The "sid" query parameter is passed through and is null when absent.
                return DeepLink(uri, route, uri.getQueryParameter("sid"))
            }
        }
        return null
    }

    init {
        val savedState =
            savedStateRegistryOwner.savedStateRegistry.consumeRestoredStateForKey(savedStateKey)
        // Each saved string is decoded with NavKeySerializer, the same serializer the provider
        // below uses to encode it.
        savedState?.getStringArrayList(KEY_BACKSTACK)?.let { serializedBackstack ->
            _backStack.addAll(
                serializedBackstack.map { Json.decodeFromString(NavKeySerializer(), it) },
            )
        }
        savedStateRegistryOwner.savedStateRegistry.registerSavedStateProvider(savedStateKey) {
            savedState {
                putStringList(
                    KEY_BACKSTACK,
                    backStack.map { route -> Json.encodeToString(NavKeySerializer(), route) },
                )
            }
        }
        // Registered last in init, after the modules field exists, so it is always first in the
        // list.
        registerModule(processingStateNavigationModule)
    }

    override fun release() {
        try {
            // Failures other than cancellation are only logged, so release does not throw for
            // them.
            savedStateRegistryOwner.savedStateRegistry.unregisterSavedStateProvider(savedStateKey)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "Failed to unregister navigator saved state provider")
        }
    }

    companion object {
        private const val KEY_BACKSTACK = "backstack"
    }
}
