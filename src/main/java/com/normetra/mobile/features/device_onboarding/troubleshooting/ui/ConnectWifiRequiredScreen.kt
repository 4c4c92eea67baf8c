/*
 * Registers a navigation destination that asks the user to connect to Wi-Fi before a system
 * update, and draws that screen. The route carries a sensor type, which is bound into the OTA
 * callback here, so the screen itself never sees it. The private screen tells the view model when
 * it first appears, asks it to check Wi-Fi on every resume, and consumes its queued UI events one
 * at a time. The public screen only draws the headline, illustration and connect button, so it can
 * be previewed without a view model.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.ConnectWifiRequiredUiEvent
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.ConnectWifiRequiredViewModel
import com.normetra.mobile.network.data.PbSensorType
import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.connectWifiRequiredScreen(
    onConnectPressed: () -> Unit,
    onOtaUpdate: (PbSensorType) -> Unit,
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
) {
    composable<ConnectWifiForSystemUpdate> {
        // Decodes the typed route arguments for this back stack entry; only sensorType is used.
        val systemUpdate: ConnectWifiForSystemUpdate = it.toRoute()
        SsTheme {
            // The OTA lambda is remembered, keyed on the callback and the route, so it keeps its
            // identity across recompositions and always passes this route's sensor type.
            ConnectWifiRequiredScreen(
                onConnectPressed = onConnectPressed,
                onOtaUpdate = remember(onOtaUpdate, systemUpdate) {
                    { onOtaUpdate.invoke(systemUpdate.sensorType) }
                },
                onBackPressed = onBackPressed,
                onClosePressed = onClosePressed,
            )
        }
    }
}

@Composable
private fun ConnectWifiRequiredScreen(
    viewModel: ConnectWifiRequiredViewModel = koinViewModel(),
    onConnectPressed: () -> Unit,
    onOtaUpdate: () -> Unit,
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
) {
    // Collected as state so that each new event list recomposes and restarts the effect below.
    val uiEvents by viewModel.uiEvents.collectAsState()

    // Keyed on the whole list, so each time the list changes only its first event is handled; any
    // later events wait for a following run after the list changes again.
    LaunchedEffect(uiEvents) {
        uiEvents.firstOrNull()?.also {
            when (it) {
                ConnectWifiRequiredUiEvent.OtaUpdate -> {
                    onOtaUpdate.invoke()
                    // Marked handled only after the callback runs, which removes it from the head
                    // of the queue.
                    viewModel.onUiEventHandled(it)
                }
            }
        }
    }

    // A Unit key runs this once when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onScreenDisplayed()
    }

    // Runs on every resume, for example when the user returns from the system Wi-Fi settings, so
    // the connection is checked again; nothing needs undoing on pause.
    LifecycleResumeEffect(viewModel) {
        viewModel.checkConnectedWifi()

        onPauseOrDispose { }
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBackPressed,
                onCloseIconClick = onClosePressed,
            )
        },
        containerColor = SsTheme.colors.bgPage,
    ) {
        // Applies the Scaffold padding so the content sits below the toolbar.
        Box(
            modifier = Modifier.padding(it),
            contentAlignment = Alignment.TopStart,
        ) {
            ConnectWifiRequiredScreen(
                onConnectPressed = onConnectPressed
            )
        }
    }
}

@Composable
fun ConnectWifiRequiredScreen(
    modifier: Modifier = Modifier,
    onConnectPressed: () -> Unit
) {
    Column(
        modifier = modifier
            .background(SsTheme.colors.bgPage)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = stringResource(R.string.troubleshooting)

        PageHeadline(
            modifier = Modifier,
            headline = stringResource(R.string.connect_wifi_for_system_update_headline),
            supportingText = stringResource(R.string.connect_wifi_for_system_update_body),
            label = title
        )

        // weight(1f) gives this box all the height left between the headline and the button group.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Takes two thirds of the box in each direction; the empty description marks the image
            // as decorative for accessibility.
            Image(
                modifier = Modifier.fillMaxSize(.6666667f),
                painter = painterResource(R.drawable.il_base_station_otaupdate_wifi),
                contentDescription = "",
            )
        }

        ButtonGroup {
            Button(
                text = stringResource(R.string.connect_wifi_for_system_update_button),
                onClick = onConnectPressed
            )
        }
    }
}

/**
 * Previews only the stateless screen with a no-op click, so no view model or navigation is needed.
 */
@Preview
@Composable
private fun ConnectWifiForSystemUpdateScreenPreview() {
    SsTheme {
        ConnectWifiRequiredScreen(modifier = Modifier.fillMaxSize()) { }
    }
}
