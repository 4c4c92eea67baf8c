/*
 * Shows a Compose navigation graph of Contentful screens inside a fragment, starting at the screen
 * whose id comes in the fragment arguments. The returned ComposeView gives its composables the
 * activity's Koin scope, so injections inside the graph resolve there. When the graph reports
 * continue, camera details are read from the activity-shared view model and passed to the fragment
 * navigation controller to open the test-connection step. Close and back events go to
 * clickCloseAction and onBackPressClick.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.navigations.ContentfulScreenRoute
import com.normetra.mobile.contentful.navigations.contentfulNavGraph
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.utils.NavigationUtils
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope
import androidx.core.os.bundleOf

class ContentfulOlympusPlacementTipsFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the activity, so this is the same view model instance that other fragments in the
     * activity use.
     */
    private val viewModel by activityViewModel<CameraInstallViewModel>()

    /**
     * Lazy because requireActivity throws before the fragment is attached; the cast throws
     * ClassCastException if the host activity is not an AndroidScopeComponent.
     */
    private val activityScope: Scope by lazy {
        (requireActivity() as AndroidScopeComponent).scope
    }

    companion object {
        const val EXTRA_SCREEN_ID = "screen_id"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A missing screen id fails at view creation rather than producing an empty graph.
        val screenId =
            arguments?.getString(EXTRA_SCREEN_ID) ?: throw IllegalArgumentException("Screen ID not provided")

        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the destruction of the fragment's view
                // lifecycle.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // Koin lookups made by composables in the graph resolve against the activity
                    // scope.
                    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(activityScope)) {
                        val navController = rememberNavController()
                        // Forward navigation slides the new screen in from a full width to the
                        // right, and the old one slides left by the default half width; popping
                        // reverses this.
                        NavHost(
                            navController = navController,
                            startDestination = ContentfulScreenRoute(screenId),
                            modifier = Modifier.fillMaxSize(),
                            enterTransition = {
                                slideInHorizontally { it }
                            },
                            exitTransition = {
                                slideOutHorizontally()
                            },
                            popEnterTransition = {
                                slideInHorizontally()
                            },
                            popExitTransition = {
                                slideOutHorizontally { it }
                            }
                        ) {
                            // The argument passed to the continue callback is ignored.
                            contentfulNavGraph(
                                navController = navController,
                                popBackStack = false,
                                onContinue = { _ ->
                                    navigateToPrepareToTestConnection()
                                },
                                onCloseClicked = { clickCloseAction() },
                                onBackClicked = { onBackPressClick() },
                            )
                        }
                    }
                }
            }
        }
    }

    private fun navigateToPrepareToTestConnection() {
        // Reads the model, serial and UUID when continue fires, not when the view was created.
        val bundle = bundleOf(
            "camera_model" to viewModel.model,
            "serial" to viewModel.cameraSerial,
            "com.normetra.extra.camera_uuid" to viewModel.selectedCameraUuid,
        )

        navController.navigate(
            R.id.prepareToTestConnectionFragment,
            bundle,
            NavigationUtils.defaultNavOptions()
        )
    }
}
