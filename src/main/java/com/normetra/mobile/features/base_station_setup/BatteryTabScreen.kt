/*
 * Shows a setup step that asks the user to pull out the battery tab, then puts a bottom sheet of
 * legal links in front of moving on. The public overload reads BatteryTabUiState from a
 * Koin-provided view model, wraps navigation in logging, and hands a sheet state to the internal
 * overload. The internal overload renders the toolbar with either the content or a spinner, and
 * owns a flag that keeps the sheet composed. The Next button sets that flag and then animates the
 * sheet in. Dismissing, closing or Continue animate it out, and the flag is cleared only once the
 * sheet is hidden. Link URLs come from the Loaded state, so the sheet draws no body while Loading.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeUi
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.RegionUtility
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun BatteryTabScreen(
    modifier: Modifier = Modifier,
    viewModel: BaseStationSetupBatteryTabViewModel = koinViewModel(),
    onNextScreen: () -> Unit = {},
    onTermsAndServiceAgreementLink: (url: HttpUrl) -> Unit = {},
    onPrivacyPolicyLink: (url: HttpUrl) -> Unit = {},
    onTermsOfSaleLink: (url: HttpUrl) -> Unit = {},
    onCloseIconClick: () -> Unit = {}
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The sheet state calls this before each value change. It returns true every time, so no
    // transition is vetoed; the lambda exists only to log whenever the target is Expanded, which
    // repeats each time the sheet is reopened.
    val confirmValueChange: (SheetValue) -> Boolean = remember(viewModel) {
        {
            if (it == SheetValue.Expanded) {
                viewModel.logBottomSheetViewed()
            }
            true
        }
    }
    // The first argument is skipPartiallyExpanded, so the sheet moves directly between hidden and
    // expanded, and Expanded is the value logged when it opens.
    val sheetState = rememberModalBottomSheetState(
        true,
        confirmValueChange,
    )
    // Logs first, then navigates; the internal overload invokes this from the sheet's Continue
    // button before it starts hiding the sheet.
    val onContinueClick: () -> Unit = remember(viewModel, onNextScreen) {
        {
            viewModel.logBottomSheetContinueClicked()
            onNextScreen()
        }
    }

    BatteryTabScreen(
        modifier = modifier,
        uiState = uiState,
        sheetState = sheetState,
        onNextScreen = onContinueClick,
        onTermsAndServiceAgreementLink = { onTermsAndServiceAgreementLink(it) },
        onPrivacyPolicyLink = { onPrivacyPolicyLink(it) },
        onTermsOfSaleLink = { onTermsOfSaleLink(it) },
        onCloseIconClick = onCloseIconClick
    )
}

@Composable
internal fun BatteryTabScreen(
    modifier: Modifier = Modifier,
    uiState: BatteryTabUiState,
    sheetState: SheetState,
    onNextScreen: () -> Unit = {},
    onTermsAndServiceAgreementLink: (url: HttpUrl) -> Unit = {},
    onPrivacyPolicyLink: (url: HttpUrl) -> Unit = {},
    onTermsOfSaleLink: (url: HttpUrl) -> Unit = {},
    onCloseIconClick: () -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    // Keeps the BottomPanel in composition, separate from sheetState.isVisible, because the panel
    // must be composed before show() can animate it and stay composed until hide() finishes. A
    // plain remember means the sheet starts closed again after activity recreation.
    val showBottomSheet = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasCloseIcon = true,
                onCloseIconClick = onCloseIconClick
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            when (uiState) {
                is BatteryTabUiState.Loaded -> {
                    // Keyed on scope and sheetState so recompositions reuse one lambda;
                    // showBottomSheet is the same remembered object across recompositions and
                    // needs no key.
                    val onPrimaryClick: () -> Unit =
                        remember(scope, sheetState) {
                            {
                                // The flag is set before show() so the panel enters composition
                                // first; show() then suspends until the expand animation ends or
                                // is cancelled.
                                scope.launch {
                                    showBottomSheet.value = true
                                    sheetState.show()
                                }
                            }
                        }
                    BatteryTabScreenContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        onPrimaryClick = onPrimaryClick,
                    )
                }
                BatteryTabUiState.Loading -> {
                    // While Loading only the spinner is drawn, so the Next button, and through it
                    // the sheet, cannot be reached until Loaded arrives.
                    AppLoadingSpinner(modifier = Modifier.align(Alignment.Center))
                }
            }
        }

        if (showBottomSheet.value) {
            BottomPanel(
                sheetState = sheetState,
                onDismissRequest = { hideBottomSheet(scope, sheetState, showBottomSheet) },
            ) {
                // Besides smart-casting uiState so its URLs can be read, this check means that if
                // the state falls back to Loading while the flag is true, the panel stays open
                // with no content.
                if (uiState is BatteryTabUiState.Loaded) {
                    // Continue navigates first and then starts the hide in this composition's
                    // scope, which Compose cancels if the screen leaves composition.
                    BatteryTabSheetContent(modifier = modifier.windowInsetsPadding(WindowInsets.navigationBars), onDismissSheet = {
                        hideBottomSheet(scope, sheetState, showBottomSheet)
                    }, onTermsAndServiceAgreement = {
                        onTermsAndServiceAgreementLink(uiState.termsOfServiceUrl)
                    }, onPrivacyPolicy = {
                        onPrivacyPolicyLink(uiState.privacyPolicyUrl)
                    }, onTermsOfSale = {
                        onTermsOfSaleLink(uiState.termsOfSaleUrl)
                    }, onNext = {
                        onNextScreen()
                        hideBottomSheet(scope, sheetState, showBottomSheet)
                    })
                }
            }
        }
    }
}

// Removes the sheet from composition only once the hide animation has left it invisible.
private fun hideBottomSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    showBottomSheet: MutableState<Boolean>
) {
    scope.launch {
        sheetState.hide()
    }.invokeOnCompletion {
        // invokeOnCompletion runs whether hide() finished or was cancelled, for example by a Next
        // tap calling show() mid-animation. Checking isVisible keeps the flag true in that case so
        // the reopened sheet is not torn down.
        if (!sheetState.isVisible) {
            showBottomSheet.value = false
        }
    }
}

@Composable
private fun BatteryTabSheetContent(
    modifier: Modifier = Modifier,
    onDismissSheet: () -> Unit,
    onTermsAndServiceAgreement: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onTermsOfSale: () -> Unit,
    onNext: () -> Unit
) {
    // The links appear in the order privacy policy, terms of service, terms of sale. Each only
    // reports a click, and the caller picks the URL. The whole panel scrolls so the body and links
    // stay reachable on short screens.
    BottomPanelContent(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        onClose = onDismissSheet,
        body = stringResource(R.string.base_station_setup_terms_agreement_body),
        content = {
            Link(
                text = stringResource(R.string.base_station_setup_privacy_policy),
                rightIconRes = ComposeUi.drawable.ic_open_in_new,
                onClick = onPrivacyPolicy
            )
            Link(
                text = stringResource(R.string.base_station_setup_terms_of_service_link),
                rightIconRes = ComposeUi.drawable.ic_open_in_new,
                onClick = onTermsAndServiceAgreement
            )
            Link(
                text = stringResource(R.string.base_station_setup_terms_of_sale_link),
                rightIconRes = ComposeUi.drawable.ic_open_in_new,
                onClick = onTermsOfSale
            )
        },
        buttons = {
            Button(
                text = stringResource(R.string.base_station_setup_terms_primary_button_text),
                onClick = onNext
            )
        }
    )
}

@Composable
private fun BatteryTabScreenContent(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit
) {
    Column(modifier = modifier) {
        PageHeadline(
            label = stringResource(R.string.base_station_setup),
            headline = stringResource(
                R.string.pull_out_the_battery_tab,
            )
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The fraction sizes the image to two-thirds of the Box's maximum width and height; a
            // 600 dp wide Box gives a 400 dp wide image, centred by contentAlignment.
            Image(
                painter = painterResource(id = R.drawable.il_base_batterytab),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(0.6666667f),
            )
        }
        ButtonGroup {
            Button(
                text = stringResource(R.string.button_text_next),
                onClick = onPrimaryClick,
            )
        }
    }
}

/**
 * A landscape-sized preview of the Loaded state. The sheet stays closed because the flag starts
 * false, and toHttpUrl throws if a RegionUtility string is not a valid HTTP or HTTPS URL.
 */
@Preview(showBackground = true, widthDp = 640, heightDp = 360)
@Composable
private fun BatteryTabScreenPreview() {
    SsTheme {
        BatteryTabScreen(
            uiState = BatteryTabUiState.Loaded(
                termsOfServiceUrl = RegionUtility.getTermsOfService(SsCountry.US).toHttpUrl(),
                privacyPolicyUrl = RegionUtility.getPrivacyPolicy().toHttpUrl(),
                termsOfSaleUrl = RegionUtility.getTermsOfSale().toHttpUrl(),
            ),
            sheetState = rememberModalBottomSheetState(),
        )
    }
}

/**
 * Previews only the spinner branch; the sheet state goes unused because no Next button is drawn to
 * open it.
 */
@Preview(showBackground = true, widthDp = 640, heightDp = 360)
@Composable
private fun BatteryTabScreenLoadingPreview() {
    SsTheme {
        BatteryTabScreen(
            uiState = BatteryTabUiState.Loading,
            sheetState = rememberModalBottomSheetState()
        )
    }
}
