/*
 * Registers a nested navigation graph with a name-input screen followed by a password-input
 * screen, both backed by the shared WiFiInputRepository. The start screen is chosen from the
 * repository's name when the graph is built. The password screen returns the flow to name input
 * when the name is blank. Back presses pop within the controller and fall through to onBack only
 * when nothing was popped. Close presses report a screen label through onClose, and submitted
 * credentials reach onComplete as a WiFiResult.
 */
@file:JvmName("WiFiInputNavGraphKt")

package com.normetra.mobile.features.wifi_input

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.normetra.mobile.features.wifi_input.name.WiFiNameInputScreen
import com.normetra.mobile.features.wifi_input.password.WiFiPasswordInputScreen

fun NavGraphBuilder.wiFiInputNavGraph(
    navController: NavController,
    repository: WiFiInputRepository,
    skipNameInput: Boolean = false,
    onBack: () -> Unit,
    onClose: (eventName: String) -> Unit,
    onComplete: (WiFiResult) -> Unit,
) {
    // The start destination is read once, at graph construction. For example, with skipNameInput
    // true and name "Home", the flow starts at password input; a blank name such as "  " starts it
    // at name input.
    navigation<WiFiInputNavGraph>(startDestination = repository.state.value.name.let {
        if (skipNameInput && !it.isNullOrBlank()) {
            WiFiPasswordInputRoute
        } else {
            WiFiNameInputRoute
        }
    }) {
        composable<WiFiNameInputRoute> {
            WiFiNameInputScreen(
                modifier = Modifier.fillMaxSize(),
                onNavigateBack = { onBackClicked(navController, onBack) },
                onCloseClick = { onClose(SCREEN_NAME_WIFI_NAME_INPUT) },
                onNameSubmitted = { navController.navigate(WiFiPasswordInputRoute) },
            )
        }
        composable<WiFiPasswordInputRoute> {
            val state = repository.state.collectAsStateWithLifecycle()

            // The redirect check runs inside an effect rather than during composition, so
            // navigation is not triggered directly from the composable body.
            LaunchedEffect(state) {
                if (repository.state.value.name.isNullOrBlank()) {
                    // Without a name, restart the flow at the name input
                    navController.navigate(WiFiNameInputRoute) {
                        popUpTo(0) {
                            inclusive = true
                        }
                    }
                }
            }

            // This guard skips only a null name, so a blank name still renders the screen while
            // the effect above redirects.
            if (state.value.name != null) {
                WiFiPasswordInputScreen(
                    modifier = Modifier.fillMaxSize(),
                    onNavigateBack = { onBackClicked(navController, onBack) },
                    onCloseClick = { onClose(SCREEN_NAME_WIFI_PASSWORD_INPUT) },
                    onCredentialsSubmitted = { result ->
                        onComplete(WiFiResult(result.name!!, result.password!!))
                    },
                )
            }
        }
    }
}

/**
 * popBackStack returns false when there is no entry to pop, and only in that case is onBack
 * called.
 */
private fun onBackClicked(
    controller: NavController,
    onBack: () -> Unit,
) {
    if (!controller.popBackStack()) {
        onBack()
    }
}

/**
 * These labels are passed to onClose to identify which screen the close came from.
 */
private const val SCREEN_NAME_WIFI_NAME_INPUT = "WiFi_Name"
private const val SCREEN_NAME_WIFI_PASSWORD_INPUT = "WiFi_Password"
