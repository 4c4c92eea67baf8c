/*
 * Runs a Wi-Fi setup flow on a Navigation 3 back stack of three screens: network scan, manual
 * input and connect. Each screen's callbacks write the chosen network name and password into the
 * shared repository before pushing the next key, so later steps read what earlier ones stored. A
 * close request from any screen stores its route string, which shows a confirm dialog; leaving
 * logs abandonment with that route and then calls onClose. Back presses pop the stack until one
 * entry is left and then go to the caller, while the input screen hosts its own nested NavHost and
 * the connect screen ignores system back.
 */
package com.normetra.mobile.features.wifi_setup

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.features.wifi_connect.WifiConnectNavGraph
import com.normetra.mobile.features.wifi_input.WiFiInputNavGraph
import com.normetra.mobile.features.wifi_input.WiFiResult
import com.normetra.mobile.features.wifi_input.wiFiInputNavGraph
import com.normetra.mobile.features.wifi_setup.data.WifiSetupAnalytics
import com.normetra.mobile.wifi_scan.data.WifiScanResult
import com.normetra.mobile.wifi_scan.ui.WifiScanSubGraph
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject

/**
 * Hosts the whole setup flow. The stack is built once from the repository, so later repository
 * changes move between screens only through the explicit add and remove calls in the callbacks
 * below.
 */
@Suppress("LongMethod")
@Composable
internal fun WifiSetupNavGraph(
    repository: WifiSetupRepository = koinInject(),
    wifiSetupAnalytics: WifiSetupAnalytics = koinInject(),
    onBack: () -> Unit,
    onClose: (String) -> Unit,
    onConnectionSuccess: () -> Unit,
    skipSheetContent: @Composable (() -> Unit) -> Unit = {},
    onExitFlow: () -> Unit,
    onContactSupport: () -> Unit,
) {
    // Holds the route string of the screen that asked to close, or null while no confirm dialog is
    // shown. It is saveable, so an open dialog survives configuration changes.
    var showExitDialog by rememberSaveable { mutableStateOf<String?>(null) }
    // The start screen depends on what the repository already knows about the network
    val wifiNavigationStack: NavBackStack<NavKey> =
        rememberNavBackStack(
            when {
                // With both credentials known, the flow opens directly on the connect screen and
                // the stack holds only that key.
                repository.wifiName != null && repository.wifiPassword != null -> {
                    WifiScanNavigationKeys.WifiConnectRoot
                }
                // A name without a password still needs the input screen so the user can supply
                // the password.
                repository.wifiName != null -> WifiScanNavigationKeys.WifiInputRoot
                // If the device cannot scan, manual input is the only way to choose a network,
                // even when nothing is stored yet.
                !repository.canScanForNetwork -> WifiScanNavigationKeys.WifiInputRoot
                else -> WifiScanNavigationKeys.WifiScanRoot
            }
        )
    // The saveable-state decorator keeps each entry's saved UI state while it stays on the stack.
    // The view-model decorator gives each entry its own ViewModelStore tied to that entry's
    // lifetime.
    val decorators =
        listOf(
            rememberSaveableStateHolderNavEntryDecorator<NavKey>(),
            rememberViewModelStoreNavEntryDecorator<NavKey>()
        )
    // Back from the display goes through onBackClicked, so it pops entries until only the root is
    // left.
    NavigationDisplay(
        backStack = wifiNavigationStack,
        onBack = { onBackClicked(wifiNavigationStack, onBack) },
        entryDecorators = decorators,
        entryProvider = entryProvider {
            // Manual input clears both credentials so the input screen starts empty. Tapping a
            // scanned network stores its ssid and password before input is pushed, so that screen
            // can show them.
            wifiScanNavGraph(
                onBack = onBack,
                skipSheetContent = skipSheetContent,
                onClose = {
                    showExitDialog = it
                },
                onManualInputClicked = {
                    repository.wifiName = null
                    repository.wifiPassword = null
                    wifiNavigationStack.add(WifiScanNavigationKeys.WifiInputRoot)
                },
                onWifiClicked = { result ->
                    repository.wifiName = result.ssid
                    repository.wifiPassword = result.password
                    wifiNavigationStack.add(WifiScanNavigationKeys.WifiInputRoot)
                }
            )
            // Passing onBackClicked here means that when input is the start screen (stack size 1),
            // back leaves the flow instead of emptying the stack.
            wifiInputNavGraph(
                onBack = { onBackClicked(wifiNavigationStack, onBack) },
                onClose = { showExitDialog = it },
                onComplete = { wifiResult ->
                    repository.wifiName = wifiResult.name
                    repository.wifiPassword = wifiResult.password
                    wifiNavigationStack.add(WifiScanNavigationKeys.WifiConnectRoot)
                },
            )
            // Example for edit password: [Scan, Input, Connect] becomes [Scan, Input], then [Scan]
            // after removing input entries, then [Scan, Input]. This leaves exactly one input
            // entry, and the stored credentials stay in place.
            wifiConnectNavGraph(
                onCloseClick = { path ->
                    showExitDialog = path
                },
                onExit = onExitFlow,
                onNext = onConnectionSuccess,
                onEditPassword = {
                    wifiNavigationStack.removeLastOrNull()
                    wifiNavigationStack.removeAll(
                        listOf(WifiScanNavigationKeys.WifiInputRoot)
                    )
                    wifiNavigationStack.add(WifiScanNavigationKeys.WifiInputRoot)
                },
                onChangeNetwork = {
                    repository.wifiPassword = null
                    repository.wifiName = null
                    wifiNavigationStack.removeAll(
                        listOf(WifiScanNavigationKeys.WifiInputRoot)
                    )
                    wifiNavigationStack.removeLastOrNull()
                    if (!repository.canScanForNetwork) {
                        // Example: a flow that started on connect goes [Connect] to [] after the
                        // removals, so it ends as [Input] here, or as [Scan] in the final branch
                        // when scanning is possible.
                        wifiNavigationStack.add(WifiScanNavigationKeys.WifiInputRoot)
                    } else if (wifiNavigationStack.contains(WifiScanNavigationKeys.WifiScanRoot)) {
                        wifiNavigationStack.dropLastWhile { it != WifiScanNavigationKeys.WifiScanRoot }
                    } else {
                        wifiNavigationStack.add(WifiScanNavigationKeys.WifiScanRoot)
                    }
                },
                onContactSupport = onContactSupport
            )
        }
    )

    // Copies the delegated state into a local val so it can be smart-cast to non-null. onLeave
    // then still has the route for logging and onClose after it resets the state to null.
    val closeRoute = showExitDialog
    if (closeRoute != null) {
        ConfirmExitDialog(
            onStay = { showExitDialog = null },
            onLeave = {
                showExitDialog = null
                wifiSetupAnalytics.logSetupAbandoned(closeRoute)
                onClose(closeRoute)
            }
        )
    }
}

/**
 * With one entry left, back is handed to the caller. Otherwise the top entry is popped. An empty
 * stack also takes the else branch, where removeLastOrNull does nothing.
 */
private fun onBackClicked(
    wifiNavigationStack: NavBackStack<NavKey>,
    onBack: () -> Unit
) {
    when (wifiNavigationStack.size) {
        1 -> {
            onBack.invoke()
        }
        else -> {
            wifiNavigationStack.removeLastOrNull()
        }
    }
}

/**
 * Registers the scan screen. Its system back handler calls the caller's onBack directly instead of
 * popping this stack.
 */
private fun EntryProviderScope<NavKey>.wifiScanNavGraph(
    onBack: () -> Unit,
    skipSheetContent: @Composable (() -> Unit) -> Unit = {},
    onWifiClicked: (WifiScanResult) -> Unit,
    onManualInputClicked: () -> Unit,
    onClose: (String) -> Unit
) {
    entry<WifiScanNavigationKeys.WifiScanRoot> {
        BackHandler(onBack = onBack)
        WifiScanSubGraph(
            onBack = onBack,
            skipSheetContent = skipSheetContent,
            onWifiClicked = onWifiClicked,
            onManualInputClicked = onManualInputClicked,
            onClose = onClose
        )
    }
}

private fun EntryProviderScope<NavKey>.wifiInputNavGraph(
    onBack: () -> Unit,
    onClose: (String) -> Unit,
    onComplete: (WiFiResult) -> Unit
) {
    // The input entry owns a nested NavController. Its screens' back stack lives inside this entry
    // and is discarded when the entry leaves the outer stack.
    entry<WifiScanNavigationKeys.WifiInputRoot> {
        val navController: NavHostController = rememberNavController()
        // The current Koin scope is captured here so the nested graph builder can resolve its
        // repository with scope.get().
        val scope = currentKoinScope()
        // popBackStack returns false when nothing was popped, which is when the nested start
        // screen is showing. Only then does back reach the outer onBack and onBackClicked.
        BackHandler(
            onBack = {
                if (!navController.popBackStack()) {
                    onBack()
                }
            }
        )

        // Moving forward, the new screen slides in from the right edge (offset fullWidth) and the
        // old one leaves with the default leftward slide. The pop transitions reverse this, so the
        // previous screen comes back from the left and the current one exits to the right.
        val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
            { slideInHorizontally(initialOffsetX = { fullWidth -> fullWidth }) }
        val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
            { slideOutHorizontally() }
        val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
            { slideInHorizontally() }
        val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
            { slideOutHorizontally(targetOffsetX = { fullWidth -> fullWidth }) }

        // systemBarsPadding keeps the nested screens clear of the status and navigation bars.
        Box(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // The nested onBack uses the same rule as the BackHandler above: pop inside the
            // NavHost first, and leave the input entry only from its start screen.
            NavHost(
                navController = navController,
                startDestination = WiFiInputNavGraph,
                modifier = Modifier.fillMaxSize(),
                enterTransition = enterTransition,
                exitTransition = exitTransition,
                popEnterTransition = popEnterTransition,
                popExitTransition = popExitTransition,
                builder = {
                    wiFiInputNavGraph(
                        navController = navController,
                        repository = scope.get(),
                        onBack = {
                            if (!navController.popBackStack()) onBack()
                        },
                        onClose = onClose,
                        onComplete = onComplete
                    )
                }
            )
        }
    }
}

private fun EntryProviderScope<NavKey>.wifiConnectNavGraph(
    onCloseClick: (String) -> Unit,
    onExit: () -> Unit,
    onNext: () -> Unit,
    onEditPassword: () -> Unit,
    onChangeNetwork: () -> Unit,
    onContactSupport: () -> Unit,
) {
    // An empty BackHandler consumes system back on the connect screen, so it neither pops nor
    // exits. The user leaves only through the connect screen's own callbacks.
    entry<WifiScanNavigationKeys.WifiConnectRoot> {
        BackHandler(onBack = {})
        WifiConnectNavGraph(
            onNext = onNext,
            onEditPassword = onEditPassword,
            onChangeNetwork = onChangeNetwork,
            onContactSupport = onContactSupport,
            onExit = onExit,
            onCloseClick = onCloseClick
        )
    }
}
