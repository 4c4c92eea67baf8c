/*
 * Hosts a two-screen Wi-Fi connect flow on a back stack that starts at the connecting screen. An
 * error replaces that screen with the error screen carrying the error. Retry either calls the
 * caller's hook or swaps back to the connecting screen. Other actions go to the caller, and close
 * clicks carry the current screen's name.
 */
package com.normetra.mobile.features.wifi_connect

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.features.wifi_connect.connecting_screen.WifiConnectingScreen
import com.normetra.mobile.features.wifi_connect.error_screen.WifiConnectErrorScreen

/*
* screenName of Connecting Wifi screen
* */
private const val SCREEN_NAME_WIFI_CONNECTING = "WiFi_Connecting"

/*
* screenName of Error screen
* */
private const val SCREEN_NAME_WIFI_CONNECTION_ERROR = "WiFi_Connection_Error"

@Composable
fun WifiConnectNavGraph(
    modifier: Modifier = Modifier,
    onNext: () -> Unit,
    onEditPassword: () -> Unit,
    onChangeNetwork: () -> Unit,
    onContactSupport: () -> Unit,
    onExit: () -> Unit,
    onCloseClick: (String) -> Unit,
    onRetryConnection: (() -> Unit)? = null
) {
    // The stack begins with ScanScreen, which renders WifiConnectingScreen.
    val backStack = rememberNavBackStack(WifiConnectNavKey.ScanScreen)

    // The decorators give each entry its own saveable state and ViewModel store, scoped to that
    // entry while it is on the stack.
    NavigationDisplay(
        modifier = modifier,
        backStack = backStack,
        entryDecorators = listOf(
            rememberSaveableStateHolderNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator()
        ),
        entryProvider = entryProvider {
            entry<WifiConnectNavKey.ScanScreen> {
                WifiConnectingScreen(
                    onCloseClick = { onCloseClick(SCREEN_NAME_WIFI_CONNECTING) },
                    onError = { error ->
                        backStack.apply {
                            // Removing before adding replaces the connecting screen, so back from
                            // the error screen does not return to it; on an empty stack
                            // removeLastOrNull returns null and the add still runs.
                            removeLastOrNull()
                            add(WifiConnectNavKey.ErrorScreen(errorMessage = error))
                        }
                    },
                    onNext = onNext,
                    onRetryConnection = onRetryConnection,
                )
            }

            entry<WifiConnectNavKey.ErrorScreen> { navKey ->
                WifiConnectErrorScreen(
                    error = navKey.errorMessage,
                    onExit = onExit,
                    onRetry = {
                        onRetryConnection?.invoke() ?: backStack.apply {
                            // The fallback runs only when onRetryConnection is null, because ?.
                            // yields null only then; a supplied callback returns Unit and skips
                            // this swap.
                            removeLastOrNull()
                            add(WifiConnectNavKey.ScanScreen)
                        }
                    },
                    onEditPassword = onEditPassword,
                    onChangeNetwork = onChangeNetwork,
                    onContactSupport = onContactSupport,
                    onCloseClick = { onCloseClick(SCREEN_NAME_WIFI_CONNECTION_ERROR) }
                )
            }
        }
    )
}
