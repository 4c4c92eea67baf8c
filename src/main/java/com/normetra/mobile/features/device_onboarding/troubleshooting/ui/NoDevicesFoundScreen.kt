/*
 * Defines the troubleshooting destination shown when no devices were found during device
 * onboarding, and registers it in the navigation graph. The route builder hands its three
 * callbacks to the container, which adds a toolbar with back and close icons around the screen
 * body. The body shows a headline, an illustration and an add-device button. Both composables
 * default to koinViewModel(), so within one back-stack entry they share one view model, which
 * hears of screen display, close and add-device clicks but not of back presses.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.NoDevicesFoundViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Callbacks are only forwarded; the caller decides where back, close and add-device navigate.
 */
fun NavGraphBuilder.noDevicesFoundScreen(
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onAddDevice: () -> Unit,
) {
    // The destination is keyed by the route type, so navigating to a
    // DeviceOnboardingTroubleshootingNoDevices instance lands here.
    composable<DeviceOnboardingTroubleshootingNoDevices> {
        NoDevicesFoundScreenContainer(
            onBackPressed = onBackPressed,
            onClosePressed = onClosePressed,
            onAddDevice = onAddDevice
        )
    }
}

@Composable
fun NoDevicesFoundScreenContainer(
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onAddDevice: () -> Unit,
    viewModel: NoDevicesFoundViewModel = koinViewModel(),
) {
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBackPressed,
                onCloseIconClick = {
                    viewModel.onCloseClicked()
                    onClosePressed()
                }
            )
        },
        containerColor = SsTheme.colors.bgPage
    ) { contentPadding ->
        // wrapper to map back padding values
        Box(modifier = Modifier.padding(contentPadding), contentAlignment = Alignment.TopStart) {
            // No view model is passed, so the screen resolves its own through the koinViewModel()
            // default.
            NoDevicesFoundScreen(
                modifier = Modifier.fillMaxSize(),
                onAddDevice = onAddDevice,
            )
        }
    }
}

@Composable
fun NoDevicesFoundScreen(
    modifier: Modifier = Modifier,
    onAddDevice: () -> Unit,
    viewModel: NoDevicesFoundViewModel = koinViewModel(),
) {
    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition.
    // If the composition is rebuilt, it runs again.
    LaunchedEffect(Unit) {
        viewModel.onScreenShown()
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        PageHeadline(
            label = stringResource(R.string.troubleshooting),
            headline = stringResource(R.string.bs_troubleshooting_no_devices_header),
            supportingText = stringResource(R.string.bs_troubleshooting_no_devices_body)
        )

        // weight(1f) gives the illustration all height left between the headline and the buttons,
        // which pins the button group to the bottom.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The image takes two thirds of the box's width and height.
            Image(
                painter = painterResource(R.drawable.il_no_devices_found),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(0.6666667f)
            )
        }

        ButtonGroup {
            Button(
                text = stringResource(R.string.button_label_add_device),
                onClick = remember(onAddDevice, viewModel) { {
                    onAddDevice()
                    viewModel.onAddDeviceButtonClicked() }
                }
            )
        }
    }
}
