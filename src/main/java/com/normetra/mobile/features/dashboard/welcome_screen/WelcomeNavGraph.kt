/*
 * Hosts the welcome stage of setup as a navigation graph with three destinations: the welcome
 * screen, a chain of Contentful pages, and a notification permission prompt. Each button press on
 * the welcome screen goes through the WelcomeState it reports. Three of those states hand control
 * to caller-supplied launchers and leave this graph. The fourth, NONE_STATE, asks WelcomeViewModel
 * where to go next, using the current notification permission status. Every path through the
 * Contentful pages or the permission prompt ends in startSetupFlow, or in onClose when the user
 * closes.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.dashboard.allow_push_notifications.NotificationPermissionScreen
import com.normetra.mobile.utils.notificationPermissionEnabled

/**
 * The NavHost is returned directly, so the caller owns navController and the back stack it holds.
 */
@Composable
fun WelcomeNavHost(
    modifier: Modifier,
    navController: NavHostController,
    viewModel: WelcomeViewModel,
    launchMonitoringSetup: () -> Unit,
    launchDeviceSetup: () -> Unit,
    launchFinishSetup: () -> Unit,
    startSetupFlow: () -> Unit,
    onClose: () -> Unit,
    onBack: () -> Unit,
) = NavHost(
    navController = navController,
    startDestination = WelcomeScreenRoute,
    modifier = modifier,
    enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
    exitTransition = { slideOutHorizontally() },
    popEnterTransition = { slideInHorizontally() },
    popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
) {
    composable<WelcomeScreenRoute> {
        // The context is captured here, but permission is only checked when the onContinue lambda
        // runs. A change made since the last composition is therefore seen.
        val context = LocalContext.current
        WelcomeScreen(
            modifier = modifier,
            onContinue = { state ->
                when (state) {
                    // The three COMPLETE states leave this graph entirely through the matching
                    // caller-supplied launcher.
                    WelcomeState.BASE_STATION_STATE_COMPLETE -> {
                        launchMonitoringSetup()
                    }

                    WelcomeState.MONITORING_STATE_COMPLETE -> {
                        launchDeviceSetup()
                    }

                    WelcomeState.DEVICES_STATE_COMPLETE -> {
                        launchFinishSetup()
                    }

                    WelcomeState.NONE_STATE -> {
                        // The view model chooses among three outcomes. The Contentful route
                        // carries both its id and the permission flag into the destination's
                        // arguments.
                        when (val next = viewModel.getNoneStateNextScreen(context.notificationPermissionEnabled())) {
                            is NoneStateNextRoute.ContentfulPreBsSetup -> navController.navigate(
                                route = ContentfulPreBsSetup(
                                    contentfulId = next.contentfulId,
                                    notificationPermissionRequired = next.notificationPermissionRequired,
                                ),
                            )
                            NoneStateNextRoute.PermissionRequest -> navController.navigate(RequestPermissionScreen)
                            NoneStateNextRoute.SetupFlow -> startSetupFlow()
                        }
                    }
                }
            },
            onClose = onClose,
            onBack = onBack,
            viewModel = viewModel,
        )
    }

    composable<ContentfulPreBsSetup> {
        // Rebuilds the typed route, including contentfulId, from this back stack entry's saved
        // arguments.
        val arguments = it.toRoute<ContentfulPreBsSetup>()
        val context = LocalContext.current
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            ContentfulComposableScreen(
                startingId = arguments.contentfulId,
                onNavigationAction = { action ->
                    when (action) {
                        // Each Next pushes a new ContentfulPreBsSetup entry, so Back steps through
                        // the pages in the order they were visited. Next passes only the screen
                        // id, so the other route argument is not carried forward.
                        ContentfulNavigation.Back -> navController.popBackStack()
                        is ContentfulNavigation.Close -> onClose()
                        is ContentfulNavigation.Next -> navController.navigate(
                            route = ContentfulPreBsSetup(contentfulId = action.screenId),
                        )
                        is ContentfulNavigation.Finish -> {
                            // The permission decision is made again at Finish, from the current
                            // status. It is not taken from the route's
                            // notificationPermissionRequired argument.
                            if (viewModel.shouldRequestNotificationPermission(context.notificationPermissionEnabled())) {
                                navController.navigate(RequestPermissionScreen)
                            } else {
                                startSetupFlow()
                            }
                        }
                        is ContentfulNavigation.Output -> {}
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    composable<RequestPermissionScreen> {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            NotificationPermissionScreen(
                onPermissionGranted = {
                    navController.popBackStack(RequestPermissionScreen, true)
                    startSetupFlow()
                },
                onPermissionDenied = { startSetupFlow() },
                onCloseIconClick = onClose,
                onNavigationIconClick = { navController.popBackStack() },
            )
        }
    }
}
