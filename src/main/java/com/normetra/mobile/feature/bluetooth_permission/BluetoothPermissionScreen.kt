/*
 * Shows the Bluetooth setup flow as a Compose screen whose content is chosen from a view model's
 * UiState flow. The screen creates two activity-result launchers once and passes them into the
 * view model, so the view model decides what to request. Results from those launchers come back to
 * the view model through onGrantPermissionResult or onResult. Each UiState maps to one page: a
 * permission request, service cards, a loading spinner, or a direct call to onComplete. A resume
 * effect also calls onResult, so the view model hears about every return to the foreground, such
 * as after leaving for system settings.
 */
package com.normetra.mobile.feature.bluetooth_permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCard
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.bluetooth_permission.R

/**
 * viewModel defaults to a Koin-provided instance. The three callbacks are only forwarded to the
 * toolbar or, for onComplete, called once the state reaches BluetoothReady.
 */
@Composable
fun BluetoothPermissionScreen(
    modifier: Modifier = Modifier,
    viewModel: BluetoothPermissionViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
    onCloseClick: () -> Unit,
    onComplete: () -> Unit,
) {
    // The contract delivers a map from each requested permission to whether it was granted, and
    // that map goes unchanged to onGrantPermissionResult.
    val grantPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { result ->
            viewModel.onGrantPermissionResult(result)
        }
    )
    // The activity's result code and data are ignored; only onResult is called. Both the
    // permission flow and the two service buttons share this single launcher.
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { viewModel.onResult() }
    )
    // With initialValue null, the first composition renders the loading branch until the flow
    // emits its first state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(initialValue = null)
    // uiState is a delegated property, so Kotlin cannot smart-cast it; the branches below
    // therefore cast it explicitly.
    when (uiState) {
        // onComplete runs directly during composition, so it fires on every recomposition while
        // the state stays BluetoothReady, and nothing is drawn for this state.
        UiState.BluetoothReady -> onComplete()
        is UiState.PermissionRequired -> Scaffold(
            modifier = modifier,
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onNavigateBack,
                    onCloseIconClick = onCloseClick,
                )
            },
            containerColor = SsTheme.colors.bgPage,
        ) { innerPadding ->
            PermissionRequiredState(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                state = uiState as UiState.PermissionRequired,
                onGrantPermission = {
                    viewModel.onGrantPermission(
                        uiState = uiState as UiState.PermissionRequired,
                        permissionLauncher = grantPermissionLauncher,
                        activityLauncher = activityResultLauncher,
                    )
                }
            )
        }

        is UiState.ServicesRequired -> Scaffold(
            modifier = modifier,
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onNavigateBack,
                    onCloseIconClick = onCloseClick,
                )
            },
            containerColor = SsTheme.colors.bgPageVar,
        ) { innerPadding ->
            ServicesRequiredState(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                state = uiState as UiState.ServicesRequired,
                onEnableBluetoothService = {
                    viewModel.onEnableBluetoothService(activityResultLauncher)
                },
                onEnableLocationService = {
                    viewModel.onEnableLocationService(activityResultLauncher)
                },
            )
        }

        // The loading page keeps the same toolbar, so the user can go back or close before the
        // first state arrives.
        null -> Scaffold(
            modifier = modifier,
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onNavigateBack,
                    onCloseIconClick = onCloseClick,
                )
            },
            containerColor = SsTheme.colors.bgPage,
        ) { innerPadding ->
            LoadingState(modifier = Modifier.padding(innerPadding))
        }
    }
    // The effect is keyed on viewModel and runs on every ON_RESUME, including the first one after
    // composition. Because of this, onResult is called both on entry and after any activity
    // started by the launchers returns.
    LifecycleResumeEffect(viewModel) {
        viewModel.onResult()
        // The API requires a pause-or-dispose block; nothing here needs undoing.
        onPauseOrDispose {
        }
    }
}

/**
 * Lays out the permission prompt: a headline, an illustration, then one button whose text depends
 * on the rationale flag.
 */
@Composable
private fun PermissionRequiredState(
    modifier: Modifier = Modifier,
    state: UiState.PermissionRequired,
    onGrantPermission: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // The fading-edge colour matches the bgPage container colour that the Scaffold uses for this
    // state, so the fade blends into the background.
    Column(
        modifier = modifier
            .verticalFadingEdge(scrollState, 72.dp, SsTheme.colors.bgPage)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label is optional; when state.label is null, no label text is passed.
        PageHeadline(
            headline = charSequenceResource(R.string.permissions_required_headline),
            supportingText = charSequenceResource(R.string.permissions_required_body),
            label = state.label?.value,
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // fillMaxSize with fraction 2f / 3 makes the image two thirds of the Box's available
            // width and height.
            Image(
                painter = painterResource(R.drawable.il_bluetooth_circle_white),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize(fraction = 2f / 3),
            )
        }
        // Whichever text is shown, the button always calls onGrantPermission. The view model
        // receives the current state and decides what happens next.
        ButtonGroup(
            modifier = Modifier.fillMaxWidth(),
            buttons = {
                Button(
                    text = charSequenceResource(
                        if (state.shouldShowRequestPermissionRationale) {
                            // This text is used when shouldShowRequestPermissionRationale is true;
                            // for example, the preview below sets it to true and shows this text.
                            R.string.permissions_required_deadend_primary_button
                        } else {
                            R.string.permissions_required_primary_button
                        }
                    ),
                    onClick = onGrantPermission,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
        )
    }
}

/**
 * Lays out service cards: the Bluetooth card is always shown, and the location card appears only
 * when location services are required.
 */
@Composable
private fun ServicesRequiredState(
    modifier: Modifier = Modifier,
    state: UiState.ServicesRequired,
    onEnableBluetoothService: () -> Unit,
    onEnableLocationService: () -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .verticalFadingEdge(scrollState, 72.dp, SsTheme.colors.bgPageVar)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageHeadline(
            headline = charSequenceResource(R.string.services_required_headline),
            label = state.label?.value,
        )
        // When Bluetooth is enabled, actionText is null, while onClick is still passed through.
        InformationCard(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    top = SsTheme.spacing.m,
                    start = SsTheme.spacing.m,
                    end = SsTheme.spacing.m,
                ),
            image = {
                CardContent(
                    image = R.drawable.ic_bluetooth,
                    body = R.string.bluetooth_service_card_body,
                    isEnabled = state.isBluetoothServiceEnabled,
                )
            },
            actionText =
                if (state.isBluetoothServiceEnabled) null
                else stringResource(id = R.string.bluetooth_service_card_action_text),
            onClick = onEnableBluetoothService,
        )
        // A location state other than Required adds no card, leaving only the Bluetooth card.
        if (state.locationServiceState is LocationServiceState.Required) {
            // Copying the property into a local gives the card and its lambda a value already
            // checked as Required, so isEnabled can be read without a cast.
            val locationServiceState = state.locationServiceState
            InformationCard(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        top = SsTheme.spacing.m,
                        start = SsTheme.spacing.m,
                        end = SsTheme.spacing.m,
                    ),
                image = {
                    CardContent(
                        image = R.drawable.ic_location_services,
                        body = R.string.location_service_card_body,
                        isEnabled = locationServiceState.isEnabled,
                    )
                },
                actionText =
                    if (locationServiceState.isEnabled) null
                    else stringResource(id = R.string.location_service_card_action_text),
                onClick = onEnableLocationService,
            )
        }
    }
}

/**
 * image and body are resource IDs. isEnabled picks both the status label and its colour: for
 * example, false gives the disabled label in textDisabled, and true gives the enabled label in
 * textPrimary.
 */
@Composable
private fun CardContent(
    image: Int,
    body: Int,
    isEnabled: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative, so it has a null content description, and it is tinted with the
        // buttonAction colour.
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.size(52.dp),
            colorFilter = ColorFilter.tint(SsTheme.colors.buttonAction)
        )
        TitleMediumText(
            text = charSequenceResource(
                if (isEnabled) R.string.service_card_enabled_label
                else R.string.service_card_disabled_label
            ),
            modifier = Modifier.padding(vertical = SsTheme.spacing.s),
            color = if (isEnabled) SsTheme.colors.textPrimary
            else SsTheme.colors.textDisabled,
        )
        BodyLargeText(charSequenceResource(body))
    }
}

/**
 * Centres the spinner in all the space the caller's padding leaves.
 */
@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        AppLoadingSpinner()
    }
}

/**
 * Both services are disabled and location is Required, so the preview shows two cards, each with
 * action text.
 */
@RoundedAppScreenPreview
@Composable
private fun ServicesRequiredPreview() {
    val state = UiState.ServicesRequired(
        label = CharSequenceHolder.Value("Label"),
        isBluetoothServiceEnabled = false,
        locationServiceState = LocationServiceState.Required(isEnabled = false)
    )
    // Without a Scaffold, the preview paints its own bgPage background, while the real screen uses
    // bgPageVar for this state.
    SsTheme {
        ServicesRequiredState(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage),
            state = state,
            onEnableBluetoothService = { },
            onEnableLocationService = { },
        )
    }
}

/**
 * The rationale flag is true, so this preview shows the dead-end button text.
 */
@RoundedAppScreenPreview
@Composable
private fun PermissionRequiredPreview() {
    val state = UiState.PermissionRequired(
        label = CharSequenceHolder.Value("Label"),
        shouldShowRequestPermissionRationale = true
    )
    SsTheme {
        PermissionRequiredState(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage),
            state = state,
            onGrantPermission = { },
        )
    }
}
