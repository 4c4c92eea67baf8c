/*
 * Runs the WiFi scan flow on its own back stack, with the scan screen as the root. A scan error
 * replaces the scan entry with the error entry, and retry replaces it back, so these two routes
 * never stack on each other. Network selection, manual input and close are passed up to the
 * caller, and close carries this flow's screen name.
 */
package com.normetra.mobile.wifi_scan.ui

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.wifi_scan.data.WifiScanResult
import com.normetra.mobile.wifi_scan.ui.scan_error.WifiScanErrorScreen
import com.normetra.mobile.wifi_scan.ui.scan_screen.WifiScanScreen

sealed interface WifiScanNavGraph : NavKey {
    @Serializable
    data object WifiScan : WifiScanNavGraph
    @Serializable
    data object WifiScanError : WifiScanNavGraph
}

/**
 * Passed to onClose so the caller can tell which screen was closed.
 */
internal const val SCREEN_NAME_WIFI_SCAN = "WiFi_Scan"

@Composable
fun WifiScanSubGraph(
    onBack: () -> Unit,
    skipSheetContent: @Composable (() -> Unit) -> Unit = {},
    onWifiClicked: (WifiScanResult) -> Unit,
    onManualInputClicked: () -> Unit,
    onClose: (String) -> Unit,
) {
    // The stack holds the single WifiScan root at first, so back there goes straight to onBack.
    val backStack: NavBackStack<NavKey> = rememberNavBackStack(
        WifiScanNavGraph.WifiScan,
    )

    // Pops the sub graph's stack, or leaves the sub graph when only the root entry remains.
    fun onBackClicked() {
        if (backStack.size <= 1) {
            onBack()
        } else {
            backStack.removeLastOrNull()
        }
    }

    // The decorators give each entry its own saved UI state and its own ViewModel store.
    NavigationDisplay(
        backStack = backStack,
        onBack = ::onBackClicked,
        entryDecorators = listOf(
            rememberSaveableStateHolderNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator(),
        ),
        entryProvider = entryProvider {
            wifiScanSubGraph(backStack, onWifiClicked, onManualInputClicked, skipSheetContent, onClose)
        },
    )
}

/**
 * Registers both routes on whatever back stack is passed in, so the routes can also be added to
 * another entry provider.
 */
fun EntryProviderScope<NavKey>.wifiScanSubGraph(
    backStack: NavBackStack<NavKey>,
    onWifiClicked: (WifiScanResult) -> Unit,
    onManualInputClicked: () -> Unit,
    injectedSheetContent: @Composable (() -> Unit) -> Unit = {},
    onClose: (String) -> Unit,
) {
    entry<WifiScanNavGraph.WifiScan> {
        // This swaps the entry instead of pushing. For example, [WifiScan] becomes
        // [WifiScanError], so back from the error screen reaches the size check and leaves the sub
        // graph.
        val onBackLambda: () -> Unit = remember(backStack) {
            {
                backStack.removeLastOrNull()
                backStack.add(WifiScanNavGraph.WifiScanError)
            }
        }
        // Fixes the screen name so the scan screen calls onClose with no arguments.
        val onCloseLambda = remember(onClose) {
            { onClose(SCREEN_NAME_WIFI_SCAN) }
        }

        WifiScanScreen(
            onWifiClicked = onWifiClicked,
            injectedSheetContent = injectedSheetContent,
            onError = onBackLambda,
            onOtherNetworkClicked = onManualInputClicked,
            onClose = onCloseLambda,
        )
    }

    entry<WifiScanNavGraph.WifiScanError> {
        // Retry removes the error entry and adds a new WifiScan entry, so the stack goes from
        // [WifiScanError] back to [WifiScan].
        val onRetry: () -> Unit = remember(backStack) {
            {
                backStack.removeLastOrNull()
                backStack.add(WifiScanNavGraph.WifiScan)
            }
        }

        WifiScanErrorScreen(
            onRetryClicked = onRetry,
            onManualInputClicked = onManualInputClicked,
        )
    }
}
