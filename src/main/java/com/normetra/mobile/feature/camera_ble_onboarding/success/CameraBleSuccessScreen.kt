/*
 * Shows the success step of the camera BLE onboarding as two overloads: a stateful entry point
 * that gets its view model from Koin, and a stateless one that lays out the page from a UiState.
 * The stateful version reports a view to the view model, sends a fixed screen name to onClose when
 * the toolbar close icon is tapped, and asks the view model for the camera ID only when Next is
 * tapped, passing it to onNext. System back presses are consumed, so the screen is left through
 * close or Next.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.success

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCard
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.settings.CameraBleId
import com.normetra.mobile.feature.camera_ble_onboarding.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * Name handed to onClose so the caller can tell which screen the close came from.
 */
private const val SCREEN_NAME_WIFI_SUCCESS = "WiFi_Success"

@Composable
internal fun CameraBleSuccessScreen(
    modifier: Modifier = Modifier,
    viewModel: CameraBleSuccessViewModel = koinViewModel(),
    onClose: (String) -> Unit,
    onNext: (CameraBleId) -> Unit
) {
    // Keyed on viewModel, so onViewed runs when the screen first composes and again only if a
    // different view model instance is passed in, not on every recomposition.
    LaunchedEffect(key1 = viewModel) {
        viewModel.onViewed()
    }

    Box(modifier = modifier) {
        // The Scaffold padding goes to the stateless overload so content sits below the toolbar,
        // and getCameraBleId is called inside the click lambda, so its value is read at tap time.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                PageTemplateLayoutToolbar(
                    hasCloseIcon = true,
                    onCloseIconClick = {
                        onClose(SCREEN_NAME_WIFI_SUCCESS)
                    }
                )
            },
            containerColor = SsTheme.colors.bgPage
        ) { paddingValues ->
            CameraBleSuccessScreen(
                modifier = Modifier.padding(paddingValues),
                uiState = viewModel.uiState,
                onNext = { onNext(viewModel.getCameraBleId()) }
            )
        }
    }

    // An empty handler swallows the system back press; without it back would leave the flow
    // without calling onClose.
    BackHandler {
        // do nothing
    }
}

/**
 * Stateless layout driven only by uiState and onNext, so it can be shown without a view model.
 */
@Composable
internal fun CameraBleSuccessScreen (
    modifier: Modifier = Modifier,
    uiState: UiState,
    onNext: () -> Unit
) {
    // BoxWithConstraints provides maxHeight, which the column below uses as its minimum height.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage)
    ) {
    // heightIn(min = maxHeight) keeps the scrolling column at least as tall as the viewport, so
    // the weighted spacer can take the leftover height when content is short, while taller content
    // still scrolls.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .heightIn(min = maxHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeadline(
            label = uiState.label.value,
            headline = uiState.headline.value
        )

        // The info card appears only when voltageMessage is non-null.
        uiState.voltageMessage?.let {
            InformationCard(
                modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                tipIcon = {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null
                    )
                },
                tipText = it.value
            )
        }

        Spacer(modifier = Modifier.height(SsTheme.spacing.s))

        // The image uses the loader carried by uiState.image when there is one, otherwise Coil's
        // singleton loader for the current context; a null image gives a null model.
        IllustrationLoadingSpinner(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            running = false,
            content = {
                AsyncImage(
                    model = uiState.image?.value,
                    contentDescription = null,
                    imageLoader = uiState.image?.loader ?: SingletonImageLoader.get(
                        LocalContext.current
                    ),
                    modifier = Modifier.fillMaxSize()
                )
            }
        )

        // Takes the remaining height so the button group sits at the bottom of a short page.
        Spacer(modifier = Modifier.weight(1f))

        ButtonGroup {
            Button(
                text = stringResource(R.string.button_text_next),
                onClick = onNext
            )
        }
    }
    }
}

/**
 * The preview body inside SsTheme is empty, so it renders no screen content.
 */
@Preview
@Composable
private fun PreviewCameraBleSuccessScreen() {
    SsTheme {

    }
}
