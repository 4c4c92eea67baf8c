package com.normetra.mobile.features.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.scene.DialogSceneStrategy
import androidx.navigation3.ui.NavDisplay
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.BottomSheetSceneStrategy
import com.normetra.mobile.contentful.navigations.KoinScopeDecorator
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.dashboard.overview.OverviewFragment
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

/**
 * Hosts the dashboard's Compose navigation inside a fragment; the Koin fragment scope supplies the
 * navigator and is handed to each nav entry.
 */
class DashboardMainContentFragment : Fragment(), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    /**
     * Lazy so the scope is only touched once the fragment is attached and the scope can be
     * created.
     */
    private val navigator: Navigator by lazy { scope.get() }

    /**
     * Returns null when no OverviewFragment is currently attached as a child.
     */
    fun getOverviewFragment(): OverviewFragment? =
        childFragmentManager.fragments.filterIsInstance<OverviewFragment>().firstOrNull()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Disposing with the view tree lifecycle ties the composition to the fragment's view, so
        // it is torn down on onDestroyView rather than on detach.
        val composeView = ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }

        // Koin restarts with each change of the signed-in user (sign-out, demo mode) and closes this scope while the
        // dashboard is still on screen; the content resolves from the scope, so it ends with it (a measure pass
        // composes the view again, then with no content).
        scope.registerCallback(object : ScopeCallback {
            override fun onScopeClose(scope: Scope) = composeView.run { setContent {}; disposeComposition() }
        })

        // Seed the initial route when the back stack is empty
        if (navigator.backStack.firstOrNull() == null) {
            // Only when the stack is empty, so a recreated view keeps the existing back stack
            // instead of pushing Overview again.
            navigator.navigateTo(DashboardRoute(DashboardRoutePage.Overview()))
        }

        composeView.setContent {
            SsTheme {
                // Remembered so the same strategy instance survives recomposition; dialog scenes
                // are checked before bottom-sheet scenes.
                val sceneStrategy = remember {
                    DialogSceneStrategy<NavKey>().then(BottomSheetSceneStrategy())
                }

                // Decorator order matters: saveable state wraps the per-entry ViewModel store, and
                // the Koin decorator exposes this fragment's scope to entries. The seeded route may
                // land after the first composition (navigateTo runs in a coroutine, queued when this
                // view is created from inside another one); the state list recomposes when it does.
                if (navigator.backStack.isNotEmpty()) NavDisplay(
                    backStack = navigator.backStack,
                    onBack = {
                        if (navigator.backStack.size > 1) {
                            // The root entry is never popped, so the stack never becomes empty
                            // while displayed.
                            navigator.goBack()
                        }
                    },
                    entryDecorators = listOf(
                        rememberSaveableStateHolderNavEntryDecorator(),
                        rememberViewModelStoreNavEntryDecorator(),
                        remember(scope) { KoinScopeDecorator(scope) },
                    ),
                    sceneStrategies = listOf(sceneStrategy),
                    entryProvider = entryProvider { navigator.entryProviders(this) }
                )
            }
        }

        return composeView
    }
}
