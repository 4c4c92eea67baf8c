/*
 * Shows the outdoor protection camera list, with one toggle per camera and a Save action that is
 * enabled only while the view model's state reports something to save. The public composable
 * collects the view model's state and passes it to a stateless overload, which the previews also
 * use. Events queued in the state are handled one at a time: each one either navigates, starts a
 * survey, clears the dialog or becomes the dialog shown. Every event except UpdatedSettings is
 * consumed right after it is handled. Back presses from the system and from the toolbar follow the
 * same unsaved-changes check.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

import androidx.compose.ui.tooling.preview.PreviewLightDark
import android.text.SpannedString
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.core.extensions.getActivity
import com.normetra.mobile.features.outdoor_monitoring.R
import org.koin.compose.getKoin
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point used by navigation; by default the view model is resolved from the Koin scope with
 * the given id, so callers rely on that scope being open when this composes.
 */
@Composable
fun OutdoorCameraLimitsScreen(
    viewModel: OutdoorCameraLimitsViewModel = koinViewModel(scope = getKoin().getScope("network-scope-id")),
    showQaAiScreen: () -> Unit,
    onBackClick: () -> Unit,
    onUnsavedChanges: () -> Unit,
) {
    // Collection follows the lifecycle, and the State object itself, not its value, goes to
    // handleBackPress, so a press reads the state current at that moment rather than the one
    // captured at composition.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Intercepts system back so it obeys the same save-enabled rule as the toolbar arrow.
    BackHandler {
        handleBackPress(onUnsavedChanges, onBackClick, state)
    }

    // The survey callback adds the current activity to the event's intercept and onInterceptPassed
    // before passing them to the view model.
    OutdoorCameraLimitsScreen(
        uiState = state.value,
        onBackClick = { handleBackPress(onUnsavedChanges, onBackClick, state) },
        onSaveClick = viewModel::onSaveClick,
        consumeEvent = viewModel::consumeEvent,
        onCameraSwitchClicked = viewModel::onCameraSwitchClicked,
        showQaAiScreen = showQaAiScreen,
        showSurvey = {
            viewModel.showSurvey(
                activity = context.getActivity(),
                intercept = it.intercept,
                onInterceptPassed = it.onInterceptPassed,
            )
        }
    )
}

// Unsaved changes are reported instead of leaving the screen directly
private fun handleBackPress(
    onUnsavedChanges: () -> Unit,
    onBackClick: () -> Unit,
    state: State<OutdoorCameraLimitUiState>
) {
    // Reads the live value at press time; for example, after one toggle flips and save becomes
    // enabled, back calls onUnsavedChanges and onBackClick is not called.
    if (state.value.isSaveEnabled) {
        onUnsavedChanges.invoke()
    } else {
        onBackClick.invoke()
    }
}

/**
 * Stateless overload that only draws and forwards callbacks; previews call it directly with a
 * fixed state.
 */
@Composable
private fun OutdoorCameraLimitsScreen(
    uiState: OutdoorCameraLimitUiState,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    consumeEvent: (OutdoorCameraLimitUiEvent) -> Unit,
    onCameraSwitchClicked: (OutdoorOptInStatus, Boolean) -> Unit,
    showQaAiScreen: () -> Unit,
    showSurvey: (OutdoorCameraLimitUiEvent.ShowSurvey) -> Unit
) {
    // Wraps the whole scaffold, so the contentfulString lookups made by the dialogs further down
    // run inside this provider.
    ContentfulStringProvider {
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    title = stringResource(id = R.string.outdoor_protection),
                    hasNavigationIcon = true,
                    onNavigationIconClick = onBackClick,
                    actions = {
                        Button(
                            text = stringResource(id = R.string.save),
                            onClick = onSaveClick,
                            hierarchy = Button.Hierarchy.Tertiary,
                            enabled = uiState.isSaveEnabled,
                            compact = true
                        )
                    }
                )
            },
            containerColor = SsTheme.colors.bgPageVar
        ) { paddingValues ->
            OutdoorCameraLimitsScreenContent(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                state = uiState,
                consumeEvent = consumeEvent,
                showSurvey = showSurvey,
                onCameraSwitchClicked = onCameraSwitchClicked,
                showQaAiScreen = showQaAiScreen,
                onBackClick = onBackClick,
            )
        }
    }
}

/**
 * Turns queued events into side effects or a single dialog and lays out the header and camera
 * rows. The dialog choice is kept in local remembered state, not in the view model.
 */
@Composable
private fun OutdoorCameraLimitsScreenContent(
    modifier: Modifier,
    state: OutdoorCameraLimitUiState,
    consumeEvent: (OutdoorCameraLimitUiEvent) -> Unit,
    showSurvey: (OutdoorCameraLimitUiEvent.ShowSurvey) -> Unit,
    onCameraSwitchClicked: (OutdoorOptInStatus, Boolean) -> Unit,
    showQaAiScreen: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Holds the event currently shown as a dialog, or null for none. It uses plain remember, so it
    // is lost when this content leaves composition.
    val dialog = remember { mutableStateOf<OutdoorCameraLimitUiEvent?>(null) }

    // Keyed on the event list, so it runs again only when that list changes; later entries wait
    // until consuming the head produces a new list.
    LaunchedEffect(state.event) {
        // An empty queue changes nothing, and any dialog already shown stays on screen.
        val event = state.event.firstOrNull() ?: return@LaunchedEffect
        when (event) {
            // These two events close whatever dialog is open, which is the only way the
            // button-less Saving loading dialog goes away.
            OutdoorCameraLimitUiEvent.CameraPluggedIn,
            OutdoorCameraLimitUiEvent.SaveComplete -> dismissDialog(dialog)
            is OutdoorCameraLimitUiEvent.ShowSurvey -> showSurvey(event)
            is OutdoorCameraLimitUiEvent.ShowAiQaScreen -> showQaAiScreen()
            // ExitScreen calls onBackClick directly, with no unsaved-changes check.
            OutdoorCameraLimitUiEvent.ExitScreen -> onBackClick()
            else -> {
                // Any other event replaces the current dialog; an event type with no branch in the
                // dialog switch below ends up drawing nothing.
                setDialog(dialog, event)
            }
        }
        // UpdatedSettings is consumed once the user confirms its dialog
        if (event !is OutdoorCameraLimitUiEvent.UpdatedSettings) {
            // Runs after the side effect above, so the view model sees the event as consumed only
            // once it has been acted on.
            consumeEvent(event)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header appears only when a limit is known, and the limit is formatted into the
        // header text.
        state.maxCameraLimit?.let {
            BodyMediumText(
                modifier = Modifier.padding(SsTheme.spacing.m),
                text = stringResource(R.string.outdoor_camera_limit_header, it)
            )
        }

        OutdoorCameraSection(
            cameraDetails = state.cameraDetails,
            onCameraSwitchClicked = onCameraSwitchClicked
        )
    }

    // Only one dialog can show at a time, chosen from the remembered event.
    val event = dialog.value
    when (event) {
        OutdoorCameraLimitUiEvent.CameraLimitReached -> {
            // With no known limit nothing is drawn, but the dialog state stays set until another
            // event or a dismissal clears it.
            state.maxCameraLimit?.let { maxCameraLimit ->
                CameraLimitDialog(
                    cameraLimit = maxCameraLimit,
                    onClick = { dismissDialog(dialog) }
                )
            }
        }
        // Loading dialogs have no button; a later SaveComplete, CameraPluggedIn or replacing event
        // must clear them.
        OutdoorCameraLimitUiEvent.Saving -> {
            LoadingDialog(
                text = stringResource(R.string.outdoor_camera_limit_dialog_loading)
            )
        }
        // Shown while requirements are checked; it is cleared the same way as the saving dialog.
        OutdoorCameraLimitUiEvent.CheckingRequirements -> {
            LoadingDialog(
                text = stringResource(R.string.outdoor_camera_limit_dialog_checking_requirements)
            )
        }
        is OutdoorCameraLimitUiEvent.CameraUnplugged -> {
            // The body names the unplugged camera from the event.
            InfoDialog(
                buttons = {
                    Button(
                        text = stringResource(R.string.outdoor_camera_limit_dialog_plug_in_requirements_primary),
                        onClick = { dismissDialog(dialog) }
                    )
                },
                label = stringResource(R.string.outdoor_camera_limit_dialog_label),
                headline = stringResource(R.string.outdoor_camera_limit_dialog_plug_in_requirements_title),
                body = stringResource(
                    R.string.outdoor_camera_limit_dialog_plug_in_requirements_body,
                    event.cameraName
                ),
            )
        }
        // Generic connection error; OK only clears the local dialog.
        OutdoorCameraLimitUiEvent.Failure -> {
            InfoDialog(
                buttons = {
                    Button(
                        text = stringResource(R.string.ok),
                        onClick = { dismissDialog(dialog) }
                    )
                },
                headline = stringResource(R.string.generic_connection_error_dialog_title),
                body = stringResource(R.string.generic_connection_error_dialog_body),
            )
        }
        // Save error; the dialog closes on OK and nothing is retried.
        OutdoorCameraLimitUiEvent.SaveFailure -> {
            InfoDialog(
                buttons = {
                    Button(
                        text = stringResource(R.string.ok),
                        onClick = { dismissDialog(dialog) }
                    )
                },
                headline = stringResource(R.string.an_error_occured),
                body = stringResource(R.string.outdoor_camera_limit_save_failure)
            )
        }
        is OutdoorCameraLimitUiEvent.CameraUnpluggedRecommendation -> {
            // Every text comes from the event's contentful string ids instead of app resources.
            InfoDialog(
                buttons = {
                    Button(
                        text = contentfulString(id = event.contentfulStrings.cameraUnpluggedRecommendationButton),
                        onClick = { dismissDialog(dialog) }
                    )
                },
                headline = contentfulString(id = event.contentfulStrings.cameraUnpluggedRecommendationTitle),
                body = contentfulString(id = event.contentfulStrings.cameraUnpluggedRecommendationBody),
            )
        }
        is OutdoorCameraLimitUiEvent.UpdatedSettings -> {
            // Confirming dismisses the dialog and then consumes the event, which the launched
            // effect above deliberately left in the queue.
            InfoDialog(
                buttons = {
                    Button(
                        text = contentfulString(id = event.contentfulStrings.updatedSettingsButton),
                        onClick = {
                            dismissDialog(dialog)
                            consumeEvent(event)
                        }
                    )
                },
                headline = contentfulString(id = event.contentfulStrings.updatedSettingsTitle),
                body = contentfulString(id = event.contentfulStrings.updatedSettingsBody),
            )
        }
        else -> {}
    }
}

/**
 * Clearing to null makes the dialog switch above draw nothing.
 */
internal fun dismissDialog(state: MutableState<OutdoorCameraLimitUiEvent?>) {
    state.value = null
}

/**
 * Overwrites any dialog already showing; a new event wins over the old one.
 */
private fun setDialog(
    state: MutableState<OutdoorCameraLimitUiEvent?>,
    event: OutdoorCameraLimitUiEvent
) {
    state.value = event
}

@Composable
private fun OutdoorCameraSection(
    cameraDetails: List<OutdoorOptInStatus>,
    onCameraSwitchClicked: (OutdoorOptInStatus, Boolean) -> Unit,
) {
    SectionViewGroup(
        title = stringResource(R.string.outdoor_camera_limit_cameras_section_title)
    ) {
        // One row per entry, in list order; an empty list leaves only the section title.
        cameraDetails.forEach { status ->
            CameraRowComponent(
                status = status,
                onCameraSwitchClicked = onCameraSwitchClicked
            )
        }
    }
}

@Composable
private fun CameraRowComponent(
    status: OutdoorOptInStatus,
    onCameraSwitchClicked: (OutdoorOptInStatus, Boolean) -> Unit
) {
    // The toggle shows the local value, not the reference value, and never flips on its own: a tap
    // reports the tapped status and the requested value, and the row changes only when new state
    // arrives.
    RowComponent(
        title = { RowTitle(title = status.cameraName) },
        rightDetail = {
            Toggle(
                checked = status.isOutdoorEnabledLocal,
                onCheckedChange = { enabled ->
                    onCameraSwitchClicked(status, enabled)
                }
            )
        }
    )
}

/**
 * Shows the camera-limit warning with the limit inserted into a styled body while keeping its
 * formatting.
 */
@Composable
private fun CameraLimitDialog(
    cameraLimit: Int,
    onClick: () -> Unit,
) {
    // The body resource is styled text holding a format placeholder for the limit
    val bodyHtml = LocalResources.current.getText(R.string.outdoor_camera_limit_dialog_body)
    // The body is turned into HTML, the limit is put into its placeholder with String.format, and
    // the result is parsed back into styled text; for example, a limit of 1 puts "1" in the
    // placeholder.
    InfoDialog(
        buttons = {
            Button(
                text = stringResource(R.string.outdoor_camera_limit_dialog_button_primary),
                onClick = onClick
            )
        },
        label = stringResource(R.string.outdoor_camera_limit_dialog_label),
        headline = stringResource(R.string.outdoor_camera_limit_dialog_headline),
        body = HtmlCompat.fromHtml(
            HtmlCompat.toHtml(
                SpannedString.valueOf(bodyHtml),
                HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE
            ).format(cameraLimit),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    )
}

/**
 * Preview of the plain list state: one enabled camera, a limit of 1 and no events.
 */
@PreviewLightDark
@Composable
private fun OutdoorCameraLimitsScreenPreview() {
    SsTheme {
        OutdoorCameraLimitsScreen(
            uiState = OutdoorCameraLimitUiState(
                maxCameraLimit = 1,
                cameraDetails = listOf(
                    OutdoorOptInStatus(
                        uuid = "string",
                        cameraName = "Backyard Cam",
                        isOutdoorEnabledLocal = true,
                        isOutdoorEnabledReference = true
                    )
                )
            ),
            onBackClick = {},
            onSaveClick = {},
            consumeEvent = {},
            onCameraSwitchClicked = { _, _ -> },
            showQaAiScreen = {},
            showSurvey = { }
        )
    }
}

/**
 * Same data as the plain preview, with CameraLimitReached queued so this state goes through the
 * camera-limit dialog path; the callbacks do nothing.
 */
@PreviewLightDark
@Composable
private fun OutdoorCameraLimitsScreenCameraLimitPreview() {
    SsTheme {
        OutdoorCameraLimitsScreen(
            uiState = OutdoorCameraLimitUiState(
                event = listOf(OutdoorCameraLimitUiEvent.CameraLimitReached),
                maxCameraLimit = 1,
                cameraDetails = listOf(
                    OutdoorOptInStatus(
                        uuid = "string",
                        cameraName = "Backyard Cam",
                        isOutdoorEnabledLocal = true,
                        isOutdoorEnabledReference = true
                    )
                )
            ),
            onBackClick = {},
            onSaveClick = {},
            consumeEvent = {},
            onCameraSwitchClicked = { _, _ -> },
            showQaAiScreen = {},
            showSurvey = { }
        )
    }
}
