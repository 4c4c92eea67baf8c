/*
 * Shows a troubleshooting page that asks the user to retry pairing a sensor, with an optional
 * sensor picture and a link to phone onboarding support. The navigation extension registers the
 * route and wraps the container in the theme. The container asks the view model to load once, adds
 * a toolbar with back and close icons, and places the screen inside the Scaffold padding. The
 * screen reads the sensor type and image from the view model and reports the screen view once. It
 * then hands a stateless content composable the image and a callback that dials support and logs
 * the press.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkAndCopy
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.core.extensions.getActivity
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.TryPairingAgainViewModel
import com.normetra.mobile.utils.Utility
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TryPairingAgainScreen(
    modifier: Modifier = Modifier,
    viewModel: TryPairingAgainViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // The name is resolved from a string resource, so the analytics calls below receive the text
    // in the device's current language.
    val sensorName = stringResource(viewModel.getSensorType().getSS3Name(false))
    val sensorImage = viewModel.getSensorImage()

    // With a Unit key the effect runs only when the screen enters composition, not on
    // recomposition, so the screen-shown event is sent once with the first sensor name.
    LaunchedEffect(Unit) {
        viewModel.onScreenShown(sensorName)
    }

    TryPairingAgainScreenContent(
        modifier,
        sensorImage,
        onContactUsClicked = {
            Utility.callServiceNumber(context.getActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT)
            viewModel.logContactUsPressed(sensorName)
        }
    )
}

@Composable
fun TryPairingAgainScreenContent(
    modifier: Modifier,
    sensorImage: ImageResource?,
    onContactUsClicked: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeadline(
            Modifier,
            stringResource(R.string.troubleshooting_pair_again_header),
            supportingText = stringResource(R.string.troubleshooting),
        )
        // With a null image no box is drawn and the link sits directly under the headline.
        // Otherwise weight(1f) gives the box all leftover height, which pushes the link to the
        // bottom.
        sensorImage?.let {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = it.value,
                    contentDescription = null,
                    // image takes two thirds of the available space
                    modifier = Modifier.fillMaxSize(2f / 3f)
                )
            }
        }
        // This child-level alignment overrides the Column's Start alignment for the link only.
        LinkAndCopy(
            modifier = Modifier.fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            copyText = charSequenceResource(R.string.still_having_issues),
            linkText = stringResource(R.string.troubleshooting_pair_again_contact_support_label),
            onClick = { onContactUsClicked() }
        )
    }
}

@Preview
@Composable
fun TryPairingAgainScreenPreview() {
    SsTheme {
        TryPairingAgainScreenContent(
            modifier = Modifier,
            sensorImage = null,
            onContactUsClicked = {}
        )
    }
}

fun NavGraphBuilder.tryPairingAgainScreen(onBackPressed: () -> Unit, onClosePressed: () -> Unit) {
    // The route is matched by the type DeviceOnboardingTroubleshootingTryPairingAgain rather than
    // by a string path.
    composable<DeviceOnboardingTroubleshootingTryPairingAgain> {
        SsTheme {
            TryPairingAgainContainer(onBackPressed, onClosePressed)
        }
    }
}

@Composable
fun TryPairingAgainContainer(
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    viewModel: TryPairingAgainViewModel = koinViewModel()
) {
    // A Unit key limits load() to one call per entry into composition.
    LaunchedEffect(Unit) {
        viewModel.load()
    }
    val containerColor = SsTheme.colors.bgPage
    // The close handler notifies the view model before invoking the navigation callback. The back
    // icon goes straight to onBackPressed and does not notify the view model.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBackPressed,
                onCloseIconClick = { viewModel.onCloseClicked(); onClosePressed() }
            )
        },
        containerColor = containerColor,
        content = { paddingValues ->
            TryPairingAgainScreen(modifier = Modifier.padding(paddingValues))
        })
}
