/*
 * Registers the camera motion setting flow as one outer destination that hosts its own inner
 * NavHost and NavController. The outer entry's source picks a Koin scope, which is provided to
 * everything inside, so the setup view model and the screen view models resolve from it. A spinner
 * shows until the setup view model reports a start destination, and then the inner host is built
 * with the camera list, customization and contentful screens. Back pops the inner stack first,
 * while close, done and external links go straight to the caller's callbacks.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.feature.camera_motion_settings

import kotlinx.serialization.Serializable
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.contentful.navigations.contentfulNavGraph
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.feature.camera_motion_settings.camera_selection.MotionSettingCameraListScreen
import com.normetra.mobile.feature.camera_motion_settings.customization.CameraMotionCustomizationScreen
import com.normetra.mobile.feature.camera_motion_settings.customization.CameraMotionCustomizationViewModel

/**
 * Outer route for the whole flow; of its fields, this file reads only source, which selects the
 * Koin scope.
 */
@Serializable
data class CameraMotionSettingNavGraph(
    val cameraUuid: String? = null,
    val contentfulId: String? = null,
    val source: String? = null,
)

/**
 * Main Nav Graph for the app related to the Camera Motion Setting Feature.
 *
 * @param scope Scope for the camera motion setting screen dependencies
 * @param launchCameraInstall Callback to launch the camera install flow
 * @param onExternalLink Callback to launch an external link
 * @param onBack Callback to navigate back to the previous screen
 * @param onClose Callback to close the camera motion setting screen
 * @param onDone Callback to finish the camera motion setting screen flow
 */
public fun NavGraphBuilder.cameraMotionSettingNavGraph(
    scope: @Composable (String?) -> Scope,
    launchCameraInstall: () -> Unit,
    onExternalLink: (String) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
) {
    composable<CameraMotionSettingNavGraph> { navBackStackEntry ->
        val graphEntry = navBackStackEntry.toRoute<CameraMotionSettingNavGraph>()
        // The scope lambda is composable and runs inside the provider, so the scope for this
        // source exists before any view model below is requested.
        MotionSettingScopeProvider(
            scope = { scope(graphEntry.source) },
        ) {
            // Resolved through the scope provided above; it supplies the inner start destination
            // and the optional destination after contentful.
            val navSetUpViewModel = koinViewModel<CameraMotionSettingNavGraphViewModel>()
            val uiState by navSetUpViewModel.uiState.collectAsStateWithLifecycle()
            // This controller belongs to the inner host only, so navigation inside the flow never
            // changes the caller's back stack.
            val navController = rememberNavController()

            Box(modifier = Modifier.fillMaxSize()) {
                val startDestination = uiState.startDestination
                // NavHost needs a start destination when it is first built, so the graph is
                // created only once the view model has produced one.
                if (startDestination == null) {
                    AppLoadingSpinner(modifier = Modifier.align(Alignment.Center))
                } else {
                    NavHost(
                        navController = navController,
                        startDestination = startDestination,
                        enterTransition = { slideInHorizontally(initialOffsetX = { it }) /* right-to-left */ },
                        exitTransition = { slideOutHorizontally() },
                        popEnterTransition = { slideInHorizontally() },
                        popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) /* left-to-right */ },
                    ) {
                        // The wrapped onBack pops the inner stack when there is an entry below the
                        // current one; if there is none, or the pop fails, the caller's onBack
                        // runs, so back on the first inner screen leaves the flow.
                        cameraMotionSettingNavGraph(
                            navController = navController,
                            launchCameraInstall = launchCameraInstall,
                            onExternalLink = onExternalLink,
                            onBack = { if (navController.previousBackStackEntry == null || navController.popBackStack().not()) onBack() },
                            onClose = onClose,
                            onDone = onDone,
                        )

                        // This host already owns its start destination; the contentful route is
                        // added as a nested screen.
                        contentfulNavGraph(
                            navController = navController,
                            onContinue = { source ->
                                val destinationRoute = uiState.contentfulEndDestination
                                if (destinationRoute != null &&
                                    source in setOf(
                                        ContentfulNavigation.Finish.Source.PrimaryButton,
                                        ContentfulNavigation.Finish.Source.Skip,
                                    )
                                ) {
                                    // Only a finish from the primary button or skip, with an end
                                    // destination set, continues inside this host; any other
                                    // source, or no destination, ends the flow with onDone.
                                    navController.navigate(destinationRoute)
                                } else {
                                    onDone()
                                }
                            },
                            onCloseClicked = { onClose() },
                            onBackClicked = { if (navController.popBackStack().not()) onBack() },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Registers the inner screens; navController is the inner host's controller, and onBack arrives
 * already wrapped, so it pops within the flow before leaving it.
 */
private fun NavGraphBuilder.cameraMotionSettingNavGraph(
    navController: NavHostController,
    launchCameraInstall: () -> Unit,
    onExternalLink: (String) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
) {
    composable<CameraMotionSettingCameraListRoute> { backStackEntry ->
        val cameraListRoute = backStackEntry.toRoute<CameraMotionSettingCameraListRoute>()

        // Saved across recreation, so the deep link opens only once for this entry, even when the
        // screen is shown again after returning from the external link.
        var deepLinkLaunched by rememberSaveable { mutableStateOf(false) }
        // Keyed on the UUID, so the effect reruns only if that argument changes, and the saved
        // flag still blocks a second launch; a null UUID opens nothing.
        LaunchedEffect(cameraListRoute.cameraUuidToLaunch) {
            if (deepLinkLaunched) return@LaunchedEffect
            cameraListRoute.cameraUuidToLaunch?.let { uuid ->
                // Redirect deeplink to update camera settings
                val deepLink = createCameraSettingDeeplinkUrl(uuid, cameraListRoute.launchSection)
                deepLinkLaunched = true
                onExternalLink(deepLink)
            }
        }

        // Selecting a camera pushes the customization route for that camera's UUID onto the inner
        // stack.
        MotionSettingCameraListScreen(
            onExternalLink = onExternalLink,
            launchCameraInstall = launchCameraInstall,
            onNavigateToCameraCustomization = { camera ->
                navController.navigate(MotionSettingCustomizationRoute(camera.cameraUuid))
            },
            onBack = onBack,
            onClose = onClose,
        )
    }

    composable<MotionSettingCustomizationRoute> { backStackEntry ->
        val customizationRoute = backStackEntry.toRoute<MotionSettingCustomizationRoute>()
        // The route's camera UUID is passed as a Koin parameter, so each customization entry gets
        // a view model for its own camera.
        val customizationViewModel = koinViewModel<CameraMotionCustomizationViewModel> { parametersOf(customizationRoute.cameraUuid) }

        // A chosen setting becomes a URL from the view model and opens through the external link
        // callback, not an inner route.
        CameraMotionCustomizationScreen(
            viewModel = customizationViewModel,
            onBack = onBack,
            onClose = onClose,
            onDone = onDone,
            onSettingSelected = {
                onExternalLink(customizationViewModel.getCameraSettingUrl(it))
            },
        )
    }
}

/**
 * Makes the given Koin scope current for content, so view models resolved inside it come from that
 * scope.
 */
@Composable
private fun MotionSettingScopeProvider(
    scope: @Composable () -> Scope,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalKoinScope provides ComposeContextWrapper(scope()),
    ) {
        content()
    }
}
