/*
 * Registers the automation feature's outer entry points, and each one hosts its own nested NavHost
 * that starts at the screen matching that entry point. An entry route is copied field by field
 * into an AutomationStartDestination, then into the inner start route, and screens read their
 * arguments back with toRoute to build Koin view models. Back presses always try the inner back
 * stack first; only when popBackStack reports nothing popped does control go to onBack, which pops
 * the outer stack or finishes the activity. The activity-level actions (web upgrade, Braze init,
 * widget refresh) are passed down as remembered lambdas so that the inner graph builder, keyed on
 * them, is not rebuilt on every recomposition.
 */
package com.normetra.mobile.features.automations.views

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.getOrCreateContentfulKoinScope
import com.normetra.mobile.core.extensions.linkToWithLifecycle
import com.normetra.mobile.views.activities.WebUpgradeActivity
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.geofence_reminders.koin.GEOFENCING_SCOPE
import com.normetra.mobile.features.automations.geofence_reminders.koin.GeofencingSource
import com.normetra.mobile.features.automations.geofence_reminders.navigation.GeofenceArmingRemindersNavGraph
import com.normetra.mobile.features.automations.geofence_reminders.navigation.GeofenceEntryState
import com.normetra.mobile.features.automations.geofence_reminders.navigation.geofenceArmingRemindersNavGraph
import com.normetra.mobile.features.automations.viewmodels.AutomationsListViewModel
import com.normetra.mobile.features.automations.viewmodels.AutomationsNotificationsInput
import com.normetra.mobile.features.automations.viewmodels.AutomationsNotificationsViewModel
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsInput
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsViewModel
import com.normetra.mobile.utils.braze.initBraze
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import org.koin.compose.scope.KoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Opens WebUpgradeActivity with an explicit intent; it is used when an upsell has no Contentful id
 * to show in-graph.
 */
internal fun startWebUpgrade(activity: ComponentActivity) {
    activity.startActivity(Intent(activity, WebUpgradeActivity::class.java))
}

/**
 * Calls the activity's initBraze extension with the fixed "onAutomations" argument; the automation
 * main screen triggers it through its initBraze callback.
 */
internal fun initAutomationBraze(activity: ComponentActivity) {
    activity.initBraze("onAutomations")
}

/**
 * Uses the application context rather than the activity, so the widget update is not tied to this
 * activity instance.
 */
internal fun refreshSystemStateWidgets(activity: ComponentActivity) {
    SystemStateWidgetProvider.updateAllWidgets(activity.applicationContext)
}

/**
 * Outer back handler: popBackStack returns false when it pops nothing, and only then is the
 * activity finished, so leaving the automation feature with no outer screen to return to closes
 * the activity.
 */
internal fun popBackOrFinish(navController: NavController, activity: ComponentActivity) {
    if (!navController.popBackStack()) {
        activity.finish()
    }
}

/**
 * Adds five destinations to the outer graph, one per entry route type, and each one hosts its own
 * AutomationNavGraph. All five pass the same back, upgrade, Braze and widget callbacks, each
 * wrapped in remember keyed on navController and/or activity so that its identity stays stable
 * across recompositions.
 */
fun NavGraphBuilder.automationNavGraph(navController: NavController, activity: ComponentActivity) {
    composable<AutomationRootEntryPoint> { backStackEntry ->
        val destination = AutomationStartDestination.AutomationScreen

        AutomationNavGraph(
            destination = destination,
            onBack = remember(navController, activity) { { popBackOrFinish(navController, activity) } },
            launchWebUpgrade = remember(activity) { { startWebUpgrade(activity) } },
            initBraze = remember(activity) { { initAutomationBraze(activity) } },
            onRefreshSystemStateWidgets = remember(activity) {
                {
                    refreshSystemStateWidgets(activity)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
    // Only the automation type is carried over, so the inner graph starts directly on the list for
    // that type with nothing beneath it.
    composable<AutomationTypeListEntryPoint> { backStackEntry ->
        val destination = backStackEntry.toRoute<AutomationTypeListEntryPoint>()
        AutomationNavGraph(
            destination = AutomationStartDestination.AutomationListScreen(destination.automationType),
            onBack = remember(navController, activity) { { popBackOrFinish(navController, activity) } },
            launchWebUpgrade = remember(activity) { { startWebUpgrade(activity) } },
            initBraze = remember(activity) { { initAutomationBraze(activity) } },
            onRefreshSystemStateWidgets = remember(activity) {
                {
                    refreshSystemStateWidgets(activity)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
    // All seven route fields are forwarded unchanged; the nullable state, days, hour and minute
    // later become the view model's initial values.
    composable<UpdateAutomationEntryPoint> { backStackEntry ->
        val destination = backStackEntry.toRoute<UpdateAutomationEntryPoint>()
        AutomationNavGraph(
            destination = AutomationStartDestination.UpdateAutomationScreen(
                automationType = destination.automationType,
                reminderId = destination.reminderId,
                launchedFrom = destination.launchedFrom,
                state = destination.state,
                days = destination.days,
                hour = destination.hour,
                minute = destination.minute
            ),
            onBack = remember(navController, activity) { { popBackOrFinish(navController, activity) } },
            launchWebUpgrade = remember(activity) { { startWebUpgrade(activity) } },
            initBraze = remember(activity) { { initAutomationBraze(activity) } },
            onRefreshSystemStateWidgets = remember(activity) {
                {
                    refreshSystemStateWidgets(activity)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
    // The nested graph starts on the notifications screen, so any back press there falls straight
    // through to the outer graph.
    composable<AutomationNotificationEntryPoint> { backStackEntry ->
        val destination = backStackEntry.toRoute<AutomationNotificationEntryPoint>()
        AutomationNavGraph(
            destination = AutomationStartDestination.AutomationNotificationScreen(
                automationType = destination.automationType,
                destination = destination.destination,
                reminderId = destination.reminderId,
            ),
            onBack = remember(navController, activity) { { popBackOrFinish(navController, activity) } },
            launchWebUpgrade = remember(activity) { { startWebUpgrade(activity) } },
            initBraze = remember(activity) { { initAutomationBraze(activity) } },
            onRefreshSystemStateWidgets = remember(activity) {
                {
                    refreshSystemStateWidgets(activity)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
    // Only missingPermission and shouldShowOverview are forwarded; the geofence wrapper turns them
    // into a GeofenceEntryState for the geofence sub-graph.
    composable<GeofenceEntryPoint> { backStackEntry ->
        val destination = backStackEntry.toRoute<GeofenceEntryPoint>()
        AutomationNavGraph(
            destination = AutomationStartDestination.GeofenceScreen(
                missingPermission = destination.missingPermission,
                shouldShowOverview = destination.shouldShowOverview
            ),
            onBack = remember(navController, activity) { { popBackOrFinish(navController, activity) } },
            launchWebUpgrade = remember(activity) { { startWebUpgrade(activity) } },
            initBraze = remember(activity) { { initAutomationBraze(activity) } },
            onRefreshSystemStateWidgets = remember(activity) {
                {
                    refreshSystemStateWidgets(activity)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Hosts the inner automation graph: it chooses the start route from destination, owns its own
 * NavController, and wires every inner screen's callbacks to inner navigation or to the outer
 * callbacks.
 */
@Composable
private fun AutomationNavGraph(
    modifier: Modifier = Modifier,
    destination: AutomationStartDestination,
    onBack: () -> Unit,
    launchWebUpgrade: () -> Unit,
    initBraze: () -> Unit,
    onRefreshSystemStateWidgets: () -> Unit,
) {
    // Maps each start destination to the matching inner route with the same field values, keyed on
    // destination so the route object is rebuilt only when the destination changes. Example:
    // GeofenceScreen(missingPermission = p, shouldShowOverview = true) becomes
    // GeofenceWrapperRoute(p, true).
    val startDestination = remember(key1 = destination) {
        when (destination) {
            AutomationStartDestination.AutomationScreen -> AutomationScreenRoute
            is AutomationStartDestination.AutomationListScreen -> AutomationsListScreenRoute(
                destination.automationType
            )

            is AutomationStartDestination.UpdateAutomationScreen -> UpdateAutomationScreenRoute(
                automationType = destination.automationType,
                reminderId = destination.reminderId,
                launchedFrom = destination.launchedFrom,
                state = destination.state,
                days = destination.days,
                hour = destination.hour,
                minute = destination.minute,
            )

            is AutomationStartDestination.AutomationNotificationScreen -> AutomationNotificationsScreenRoute(
                automationType = destination.automationType,
                destination = destination.destination,
                reminderId = destination.reminderId
            )

            is AutomationStartDestination.GeofenceScreen -> GeofenceWrapperRoute(
                missingPermission = destination.missingPermission,
                shouldShowOverview = destination.shouldShowOverview
            )
        }
    }
    // This controller is separate from the outer one; popping it never touches the outer stack,
    // which is reached only through onBack.
    val navController = rememberNavController()

    // New screens slide in from the right edge: initialOffsetX returns the full width, e.g. 1080
    // px on a 1080 px wide screen, and the offset animates to 0.
    val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = remember {
        {
            slideInHorizontally(
                initialOffsetX = { fullWidth -> fullWidth }
            )
        }
    }
    val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = remember {
        {
            // With the default offset the leaving screen moves left by half its width, e.g. to
            // -540 px on a 1080 px screen.
            slideOutHorizontally()
        }
    }

    // Used as popEnterTransition: with the default offset the screen being returned to comes in
    // from half its width to the left.
    val pushEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = remember {
        {
            slideInHorizontally()
        }
    }
    // Used as popExitTransition: the popped screen slides fully off to the right, mirroring
    // enterTransition.
    val pushExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = remember {
        {
            slideOutHorizontally(
                targetOffsetX = { fullWidth -> fullWidth }
            )
        }
    }
    // The push-named transitions are passed as the pop transitions, so going back runs opposite to
    // going forward.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = pushEnterTransition,
        popExitTransition = pushExitTransition,
        builder = remember<NavGraphBuilder.() -> Unit>(
            navController, onBack, launchWebUpgrade, initBraze,
            onRefreshSystemStateWidgets
        ) {
            {
                // Main automation screen: each action pushes an inner route on top of it, so back
                // from those screens returns here.
                composable<AutomationScreenRoute> {
                    AutomationScreenRoute(
                        onBackPressed = remember(navController, onBack) {
                            { onAutomationBackPress(navController, onBack) }
                        },
                        initBraze = initBraze,
                        onUpdateAutomations = remember(navController) {
                            { automationType ->
                                navController.navigate(
                                    UpdateAutomationScreenRoute(
                                        automationType = automationType,
                                        reminderId = null,
                                        launchedFrom = UpdateAutomationsLaunchedFrom.MainScreen
                                    )
                                )
                            }
                        },
                        onAutomationsList = remember(navController) {
                            { automationType ->
                                navController.navigate(
                                    AutomationsListScreenRoute(
                                        automationType
                                    )
                                )
                            }
                        },
                        onAutomationsNotifications = remember(navController) { { type, destination -> navController.navigate(AutomationNotificationsScreenRoute(type, destination)) } },
                        onUpgradeClicked = remember(navController, launchWebUpgrade) {
                            { upsell ->
                                val contentfulId = upsell.contentFulId?.value
                                // An upsell that has a Contentful id opens the in-graph Contentful
                                // upsell screen; without one the separate web upgrade activity is
                                // launched instead.
                                if (contentfulId != null) {
                                    navController.navigate(AutomationUpsellContentfulScreen(contentfulId))
                                } else {
                                    // Leaves the inner back stack as it is; the upgrade runs in
                                    // its own activity.
                                    launchWebUpgrade()
                                }
                            }
                        },
                        onLocationRemindersPressed = remember(navController) {
                            { missingPermissions, shouldShowOverview ->
                                navController.navigate(
                                    GeofenceWrapperRoute(missingPermissions.firstOrNull(), shouldShowOverview)
                                )
                            }
                        }
                    )
                }
                // Update screen, reached with a null reminderId for a new automation or a reminder
                // id for an existing one, as set by the calling screens.
                composable<UpdateAutomationScreenRoute> { backStackEntry ->
                    val route = backStackEntry.toRoute<UpdateAutomationScreenRoute>()
                    // Inside a NavHost destination, koinViewModel resolves against the back stack
                    // entry, so the input is applied only when this entry's view model is first
                    // created.
                    val updateAutomationViewModel = koinViewModel<UpdateAutomationsViewModel> {
                        // Nullable route fields pass through as null initial values; state is
                        // mapped with toDesiredState and days turned into a list only when
                        // present.
                        parametersOf(
                            UpdateAutomationsInput(
                                automationType = route.automationType,
                                launchedFrom = route.launchedFrom,
                                reminderId = route.reminderId,
                                initialDesiredState = route.state?.toDesiredState(),
                                initialDays = route.days?.toList(),
                                initialHour = route.hour,
                                initialMinute = route.minute
                            )
                        )
                    }

                    // Both list and notifications callbacks pop this screen before navigating, so
                    // the new screen replaces it. Example: stack [AutomationScreen, Update]
                    // becomes [AutomationScreen, List], and back from the list returns to the main
                    // screen.
                    UpdateAutomationScreenRoute(
                        viewModel = updateAutomationViewModel,
                        onBackPressed = remember(navController, onBack) {
                            { onAutomationBackPress(navController, onBack) }
                        },
                        onAutomationsList = remember(navController) {
                            { type ->
                                navController.popBackStack()
                                // The pop runs first, so this push lands on the entry that was
                                // beneath the update screen.
                                navController.navigate(AutomationsListScreenRoute(type))
                            }
                        },
                        onAutomationsNotifications = remember(navController) { { type, destination ->
                            navController.popBackStack()
                            // Same replace-then-push order as the list callback, with the type and
                            // destination passed on to the notifications route.
                            navController.navigate(
                                AutomationNotificationsScreenRoute(
                                    type,
                                    destination
                                )
                            )
                        } }
                    )
                }
                // The list view model receives only the automation type as its Koin parameter.
                composable<AutomationsListScreenRoute> { backStackEntry ->
                    val route = backStackEntry.toRoute<AutomationsListScreenRoute>()
                    // Created per back stack entry, so each pushed list for another type gets its
                    // own instance.
                    val automationsListViewModel = koinViewModel<AutomationsListViewModel> {
                        parametersOf(route.automationType)
                    }

                    // Tapping a reminder and tapping add both push the update screen with
                    // launchedFrom = ListScreen; they differ only in whether reminderId is the
                    // tapped reminder's id or null.
                    AutomationsListRoute(
                        viewModel = automationsListViewModel,
                        onBackPressed = remember(navController, onBack) { { onAutomationBackPress(navController, onBack) } },
                        onAutomationClicked = remember(navController) {
                            { reminderData ->
                                navController.navigate(
                                    UpdateAutomationScreenRoute(
                                        automationType = reminderData.automationType,
                                        reminderId = reminderData.reminderID,
                                        launchedFrom = UpdateAutomationsLaunchedFrom.ListScreen
                                    )
                                )
                            }
                        },
                        onAddAutomationClicked = remember(navController) {
                            { type ->
                                navController.navigate(
                                    UpdateAutomationScreenRoute(
                                        automationType = type,
                                        reminderId = null,
                                        launchedFrom = UpdateAutomationsLaunchedFrom.ListScreen,
                                    )
                                )
                            }
                        },
                        onRefreshSystemStateWidgets = onRefreshSystemStateWidgets
                    )
                }
                // Notifications screen: its view model gets the automation type, destination and
                // optional reminder id from the route.
                composable<AutomationNotificationsScreenRoute> { backStackEntry ->
                    val route =
                        backStackEntry.toRoute<AutomationNotificationsScreenRoute>()
                    // The view model input is built once per back stack entry from the route
                    // arguments.
                    val vm = koinViewModel<AutomationsNotificationsViewModel> {
                        parametersOf(
                            AutomationsNotificationsInput(
                                automationType = route.automationType,
                                destination = route.destination,
                                reminderId = route.reminderId
                            )
                        )
                    }
                    // Both forward actions replace this screen rather than stacking on it, as the
                    // update screen does.
                    AutomationNotificationsRoute(
                        viewModel = vm,
                        onBackPressed = remember(navController, onBack) {
                            { onAutomationBackPress(navController, onBack) }
                        },
                        onUpdateAutomations = remember(navController) { { type: AutomationType, reminderId: String? ->
                            navController.popBackStack()
                            // The update route is given the reminder id received by the callback
                            // and launchedFrom = NotificationScreen.
                            navController.navigate(
                                UpdateAutomationScreenRoute(
                                    automationType = type,
                                    reminderId = reminderId,
                                    launchedFrom = UpdateAutomationsLaunchedFrom.NotificationScreen
                                )
                            )
                        } },
                        onAutomationsList = remember(navController) { { type ->
                            navController.popBackStack()
                            // Replaces the notifications screen with the list for the given type.
                            navController.navigate(
                                AutomationsListScreenRoute(
                                    automationType = type
                                )
                            )
                        } }
                    )
                }
                // Geofence wrapper: hosts a third NavHost with its own controller inside a Koin
                // scope for the geofence screens.
                composable<GeofenceWrapperRoute> { backStackEntry ->
                    val route = backStackEntry.toRoute<GeofenceWrapperRoute>()
                    // Separate from the inner automation controller; the geofence screens navigate
                    // on this one.
                    val geofenceNavController = rememberNavController()
                    // Built again on every recomposition and used as a key of the builder's
                    // remember, so whether the geofence graph is rebuilt depends on how
                    // GeofenceEntryState compares for equality.
                    val entryState = GeofenceEntryState(
                        missingPermission = route.missingPermission,
                        shouldShowOverview = route.shouldShowOverview
                    )

                    // Creates a scope with a fixed id, qualified by GEOFENCING_SCOPE, whose source
                    // is a GeofencingSource built from six Contentful ids, then links it with
                    // linkToWithLifecycle to the scope returned by getOrCreateContentfulKoinScope
                    // for the given id.
                    KoinScope(
                        scopeDefinition = {
                            val gScope = createScope(
                                scopeId = "geofence_scope_id",
                                source = GeofencingSource(
                                    ContentfulId("31DT5y0Pl1HT2p5Jk3drWY"),
                                    ContentfulId("53EJCgaLyoDUqb9kPiyqlS"),
                                    ContentfulId("D7k4q3fVSCeihpVPxGwYg"),
                                    ContentfulId("vrCrWF4lOaxztnGCoPwcz"),
                                    ContentfulId("4q3WGHwoMBnjQExoREUKL7"),
                                    ContentfulId("4KF17ccEKoRx2DfV2ZCPFK"),
                                ),
                                qualifier = GEOFENCING_SCOPE,
                            )
                            gScope.linkToWithLifecycle(getOrCreateContentfulKoinScope("Geofence-Contentful-Scope-ID"))
                            gScope
                        }
                    ) {
                        // Uses the same four transitions as the automation host, so moves inside
                        // the geofence flow animate like the other screens.
                        NavHost(
                            navController = geofenceNavController,
                            startDestination = GeofenceArmingRemindersNavGraph,
                            modifier = Modifier.fillMaxSize(),
                            enterTransition = enterTransition,
                            exitTransition = exitTransition,
                            popEnterTransition = pushEnterTransition,
                            popExitTransition = pushExitTransition,
                            builder = remember<NavGraphBuilder.() -> Unit>(geofenceNavController, entryState, navController, onBack) {
                                {
                                    // The onBack given to the geofence graph acts on the
                                    // automation controller, not the geofence one, so it leaves
                                    // the whole geofence flow by popping the wrapper route or,
                                    // with nothing left to pop, calling the outer onBack.
                                    geofenceArmingRemindersNavGraph(
                                        navController = geofenceNavController,
                                        geofenceEntryState = entryState,
                                        onBack = {
                                            onAutomationBackPress(
                                                navController = navController,
                                                onBack = onBack
                                            )
                                        },
                                    )
                                }
                            }
                        )
                    }
                }
                // onBackPressed pops back to the main automation screen and keeps it
                // (inclusive = false) rather than pushing a new geofence route.
                automationUpsellContentfulRoute(
                    navController = navController,
                    onBackPressed = {
                        navController.popBackStack(AutomationScreenRoute::class, inclusive = false)
                    },
                    onClose = {
                        onAutomationBackPress(
                            navController = navController,
                            onBack = onBack
                        )
                    },
                    onUpgradeClicked = launchWebUpgrade
                )
            }
        }
    )
}

/**
 * Inner back handler: pops the given controller and calls onBack only when popBackStack reports
 * that nothing was popped, leaving the decision to the outer level.
 */
internal fun onAutomationBackPress(navController: NavHostController, onBack: () -> Unit) {
    if (!navController.popBackStack()) {
        onBack()
    }
}
