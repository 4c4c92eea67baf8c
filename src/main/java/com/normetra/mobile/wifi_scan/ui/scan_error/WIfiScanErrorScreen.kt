/*
 * Shows the error state after a Wi-Fi scan fails: a headline with supporting text, a centred error
 * image, and buttons to retry or enter a network by hand. The public composable gets a view model
 * from Koin, passes its label down, and wraps each button callback so the caller's lambda runs
 * before the matching view model handler. The internal overload takes only plain values and
 * lambdas, and it holds all the layout. The preview calls that overload directly.
 */
package com.normetra.mobile.wifi_scan.ui.scan_error

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.wifi_scan.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WifiScanErrorScreen(
    modifier: Modifier = Modifier,
    viewModel: WifiScanErrorViewModel = koinViewModel(),
    onRetryClicked: () -> Unit = {},
    onManualInputClicked: () -> Unit = {}
) {
    // On each click the caller's lambda runs first and the view model's handler runs second, so
    // both are told about every tap; swapping the two lines swaps which one reacts first.
    WIfiScanErrorScreen(
        modifier,
        label = viewModel.label,
        onRetryClicked = {
            onRetryClicked()
            viewModel.onRetryClicked()
        },
        onManualInputClicked = {
            onManualInputClicked()
            viewModel.onManualInputClicked()
        }
    )
}

/**
 * The nullable label is passed to PageHeadline unchanged. The default empty lambdas let the screen
 * render with buttons that do nothing.
 */
@Composable
internal fun WIfiScanErrorScreen(
    modifier: Modifier = Modifier,
    label: String?,
    onRetryClicked: () -> Unit = {},
    onManualInputClicked: () -> Unit = {}
) {

    // The Scaffold padding is applied before fillMaxSize, which keeps the content inside the
    // Scaffold's insets. verticalScroll lets the column scroll when its content is taller than the
    // screen.
    Scaffold(topBar = {}) { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The view model's label is shown as the headline's label.
            PageHeadline(
                headline = stringResource(R.string.error_state_headline),
                supportingText = stringResource(R.string.error_state_body),
                label = label
            )
            // This Spacer and the one below both have weight 1f, so any space they share is split
            // evenly above and below the image.
            Spacer(modifier = Modifier.weight(weight = 1f))
            // The drawable comes from the compose_ui module's R, not this feature's R. It is
            // loaded through Coil's app-wide singleton loader, which is taken from the current
            // context.
            AsyncImage(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                model = com.normetra.mobile.compose_ui.R.drawable.ic_wifi_bubble_error,
                contentDescription = "",
                imageLoader = SingletonImageLoader.get(LocalContext.current)
            )
            Spacer(modifier = Modifier.weight(weight = 1f))
            // Retry uses the Button's default hierarchy. Manual input is marked Tertiary, so it is
            // the lower-emphasis choice and is listed second.
            ButtonGroup(
                modifier = Modifier,
                buttons = {
                    Button(
                        text = stringResource(R.string.retry),
                        onClick = onRetryClicked
                    )
                    Button(
                        text = stringResource(R.string.manually_input_network),
                        hierarchy = Button.Hierarchy.Tertiary,
                        onClick = onManualInputClicked
                    )
                }
            )
        }
    }

}

/**
 * Renders in light mode with the normal UI type and no background.
 */
@Preview(name = "Showcase", showBackground = false, uiMode = UI_MODE_NIGHT_NO or UI_MODE_TYPE_NORMAL)
@Composable
private fun WifiListScreenWPreview() {
    // SsTheme wraps the screen so its components draw with the app theme in the preview.
    SsTheme {
        // This calls the stateless overload, so rendering the preview needs no view model
        // from Koin.
        WIfiScanErrorScreen(label = null)
    }
}
