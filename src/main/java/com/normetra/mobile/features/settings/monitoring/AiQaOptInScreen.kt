/*
 * Renders an opt-in screen with two switches, one for operational quality-assurance review and one
 * for machine-learning training, followed by save and skip buttons. The public stateful entry
 * point collects the view model's state and passes toggle and save actions to the view model. It
 * sends link clicks out with fixed URLs taken from `AiQaOptInViewModel`, and it consumes one-shot
 * events to either navigate on or show a failure dialog. A stateless overload draws the page and
 * adds a loading dialog while a save is busy, and the preview uses that overload directly. The
 * usage type decides whether the page shows a close icon, which save label it uses and whether it
 * offers a skip button.
 */
package com.normetra.mobile.features.settings.monitoring

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeatureAvailability

import okhttp3.HttpUrl

/**
 * Stateful entry point that binds the screen to `AiQaOptInViewModel`; the host supplies only
 * navigation callbacks and URL handlers.
 */
@Composable
fun AiQaOptInScreen(
    modifier: Modifier = Modifier,
    viewModel: AiQaOptInViewModel,
    showPrivacyLink: (url: HttpUrl) -> Unit,
    onVideoTermsClicked: (url: HttpUrl) -> Unit,
    onSaved: () -> Unit,
    onSkipped: () -> Unit,
) {
    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED, so
    // events that arrive in the background are handled after the screen returns.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Whether the failure dialog is visible is held locally with `remember` and not in the view
    // model state, so only this composable opens and closes it.
    val showDialog = remember { mutableStateOf(false) }

    // The stateless overload receives plain lambdas. The view model is told about a skip before
    // the host's `onSkipped` navigates away.
    AiQaOptInScreen(
        modifier = modifier,
        state = state,
        onPrivacyLinkClicked = { showPrivacyLink(AiQaOptInViewModel.PrivacySupplementUrl) },
        onVideoTermsClicked = { onVideoTermsClicked(AiQaOptInViewModel.AiVideoTermsUrl) },
        onQaEnabled = viewModel::enableOperationalQualityAssuranceReview,
        onMlEnabled = viewModel::enableMachineLearningTraining,
        onSave = viewModel::save,
        onSkip = {
            viewModel.onSkipped()
            onSkipped()
        },
    )

    // Consume the one-shot events emitted by the view model
    LaunchedEffect(state.uiEvents) {
        // The effect restarts whenever the `uiEvents` list changes. Each event is acted on first
        // and then reported back through `eventHandled`, so an event is handled before the view
        // model hears about it.
        state.uiEvents.forEach { event ->
            when (event) {
                AiQaOptInUiEvent.SaveSuccess -> onSaved()
                // A failed save only opens the local dialog; the toggles keep the user's choices,
                // so the user can tap save again.
                AiQaOptInUiEvent.SaveFailure -> showDialog.value = true
            }
            viewModel.eventHandled(event)
        }
    }

    // The dialog stays visible until it is dismissed by either the OK button or a dismiss request,
    // because both reset the flag.
    if (showDialog.value) {
        SaveFailedDialog(
            onDismiss = { showDialog.value = false },
        )
    }
}

/**
 * Stateless overload that depends only on the state and callbacks passed in, which lets the
 * preview render it without a view model.
 */
@Composable
internal fun AiQaOptInScreen(
    modifier: Modifier = Modifier,
    state: AiQaOptInUiState,
    onPrivacyLinkClicked: () -> Unit,
    onVideoTermsClicked: () -> Unit,
    onQaEnabled: (Boolean) -> Unit,
    onMlEnabled: (Boolean) -> Unit,
    onSave: () -> Unit,
    onSkip: () -> Unit,
) {
    AiQaOptInScreenContent(
        modifier = modifier,
        state = state,
        onPrivacyLinkClicked = onPrivacyLinkClicked,
        onVideoTermsClicked = onVideoTermsClicked,
        onQaEnabled = onQaEnabled,
        onMlEnabled = onMlEnabled,
        onSave = onSave,
        onSkip = onSkip,
    )
    // The loading dialog is drawn on top of the content, which stays composed underneath, whenever
    // `state.busy` is true.
    if (state.busy) {
        LoadingDialog(text = stringResource(R.string.saving))
    }
}

/**
 * Toolbar for the screen. Back is always offered, and the close action appears only when the
 * screen is used from Settings, not during Onboarding.
 */
@Composable
fun AiQaOptInScreenTopBar(
    usageType: AiQaOptInUsageType,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    PageTemplateLayoutToolbar(
        hasNavigationIcon = true,
        onNavigationIconClick = onBack,
        actions = {
            if (usageType == AiQaOptInUsageType.Settings) {
                IconButton(onClick = onClose) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                    )
                }
            }
        }
    )
}

/**
 * `screenTitle` defaults to `state.title`, so callers can override the headline without changing
 * the state.
 */
@Composable
private fun AiQaOptInScreenContent(
    modifier: Modifier = Modifier,
    state: AiQaOptInUiState,
    onPrivacyLinkClicked: () -> Unit,
    onVideoTermsClicked: () -> Unit,
    onQaEnabled: (Boolean) -> Unit,
    onMlEnabled: (Boolean) -> Unit,
    onSave: () -> Unit,
    onSkip: () -> Unit,
    screenTitle: CharSequence = state.title
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        PageHeadline(
            headline = screenTitle,
        )
        // The quality-assurance block is placed above the machine-learning block, and each block
        // decides for itself whether it appears.
        QaBlock(
            enabled = state.operationalQa.enabled,
            availability = state.operationalQa.availability,
            notEditableReason = state.operationalQa.notEditableReason,
            onStateUpdated = onQaEnabled,
            qaToggleText = state.qaToggle,
            qaDescriptionText = state.qaText,
        )
        MlBlock(
            enabled = state.machineLearning.enabled,
            availability = state.machineLearning.availability,
            notEditableReason = state.machineLearning.notEditableReason,
            onPrivacyLinkClicked = onPrivacyLinkClicked,
            onVideoTermsClicked = onVideoTermsClicked,
            onStateUpdated = onMlEnabled,
            aiToggleText = state.aiToggle,
            aiText1 = state.aiText1,
            aiLink1 = state.aiLink1,
            aiText2 = state.aiText2,
            aiLink2 = state.aiLink2,
            aiText3 = state.aiText3,
        )

        Spacer(modifier = Modifier.weight(1f))

        Buttons(
            usageType = state.usageType,
            onSkip = onSkip,
            onSave = onSave
        )
    }
}

/**
 * Shows nothing when the feature is unavailable. For example, with isAvailable=true and
 * isEditable=false, it draws a disabled toggle with `notEditableReason` below it and no
 * description. With both true, the toggle is live, no reason is shown and the description appears.
 */
@Composable
private fun QaBlock(
    enabled: Boolean,
    availability: MonitoringFeatureAvailability,
    notEditableReason: String?,
    onStateUpdated: (Boolean) -> Unit,
    qaToggleText: CharSequence,
    qaDescriptionText: CharSequence
) {
    if (availability.isAvailable) {
        Column {
            HorizontalDivider()
            // `takeIf` yields null whenever the feature is editable, so a reason is shown only
            // beside a locked toggle even if the state carries one.
            RowComponent(
                title = {
                    RowTitle(title = qaToggleText)
                },
                rightDetail = {
                    Toggle(
                        checked = enabled,
                        enabled = availability.isEditable,
                        onCheckedChange = onStateUpdated
                    )
                },
                description = notEditableReason.takeIf { !availability.isEditable }
            )
            HorizontalDivider()
            // The explanatory text appears only when the user can change the setting.
            if (availability.isEditable) {
                BodyLargeText(
                    text = qaDescriptionText,
                    modifier = Modifier.padding(
                        horizontal = SsTheme.spacing.m,
                        vertical = SsTheme.spacing.s
                    )
                )
            }
        }
    }
}

/**
 * Follows the same availability and editability rules as `QaBlock`. When editable, it shows three
 * paragraphs with two links between them: the first link opens the privacy supplement and the
 * second opens the AI video terms.
 */
@Composable
private fun MlBlock(
    enabled: Boolean,
    availability: MonitoringFeatureAvailability,
    notEditableReason: String?,
    onPrivacyLinkClicked: () -> Unit,
    onVideoTermsClicked: () -> Unit,
    onStateUpdated: (Boolean) -> Unit,
    aiToggleText: CharSequence,
    aiText1: CharSequence,
    aiLink1: CharSequence,
    aiText2: CharSequence,
    aiLink2: CharSequence,
    aiText3: CharSequence
) {
    if (availability.isAvailable) {
        Column {
            HorizontalDivider()
            RowComponent(
                title = {
                    RowTitle(title = aiToggleText)
                },
                rightDetail = {
                    Toggle(
                        checked = enabled,
                        enabled = availability.isEditable,
                        onCheckedChange = onStateUpdated
                    )
                },
                description = notEditableReason.takeIf { !availability.isEditable }
            )
            HorizontalDivider()
            if (availability.isEditable) {
                // Paragraphs before a link have top padding only, so each link sits directly under
                // its lead-in text. The last paragraph uses vertical padding to close the block.
                BodyLargeText(
                    text = aiText1,
                    modifier = Modifier.padding(
                        start = SsTheme.spacing.m,
                        top = SsTheme.spacing.s,
                        end = SsTheme.spacing.m,
                    )
                )
                // `Link` takes a `String`, so `toString()` drops any styling spans carried by the
                // `CharSequence`.
                Link(
                    text = aiLink1.toString(),
                    modifier = Modifier.padding(
                        start = SsTheme.spacing.m,
                        end = SsTheme.spacing.m,
                    ),
                    onClick = onPrivacyLinkClicked,
                )
                BodyLargeText(
                    text = aiText2,
                    modifier = Modifier.padding(
                        start = SsTheme.spacing.m,
                        top = SsTheme.spacing.s,
                        end = SsTheme.spacing.m,
                    )
                )
                Link(
                    text = aiLink2.toString(),
                    modifier = Modifier.padding(
                        start = SsTheme.spacing.m,
                        end = SsTheme.spacing.m,
                    ),
                    onClick = onVideoTermsClicked,
                )
                BodyLargeText(
                    text = aiText3,
                    modifier = Modifier.padding(
                        horizontal = SsTheme.spacing.m,
                        vertical = SsTheme.spacing.s
                    )
                )
            }
        }
    }
}

/**
 * During onboarding this shows "save and next" plus a tertiary skip button. In any other usage
 * type it shows a single save button.
 */
@Composable
private fun Buttons(
    usageType: AiQaOptInUsageType,
    modifier: Modifier = Modifier,
    onSave: () -> Unit,
    onSkip: () -> Unit,
) {
    ButtonGroup(
        modifier = modifier,
    ) {
        Button(
            text = stringResource(
                if (usageType == AiQaOptInUsageType.Onboarding) {
                    R.string.ai_qa_opt_in_save_and_next
                } else {
                    R.string.ai_qa_opt_in_save
                },
            ),
            onClick = onSave,
        )
        // Skip is offered only during onboarding. In the other usage types the user leaves through
        // the toolbar instead.
        if (usageType == AiQaOptInUsageType.Onboarding) {
            Button(
                text = stringResource(R.string.ai_qa_opt_in_skip),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = onSkip,
            )
        }
    }
}

/**
 * Generic failure dialog. Its OK button and any outside dismiss request both call the same
 * `onDismiss`.
 */
@Composable
private fun SaveFailedDialog(
    onDismiss: () -> Unit,
) {
    InfoDialog(
        body = stringResource(R.string.something_went_wrong_ellipse),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                text = stringResource(R.string.ok),
                onClick = onDismiss
            )
        }
    )
}

/**
 * Preview of the onboarding layout with both features available and editable, so both toggles, all
 * explanatory text, both links and the skip button render.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewAiQaOptInScreen() {
    SsTheme {
        AiQaOptInScreen(
            state = AiQaOptInUiState(
                usageType = AiQaOptInUsageType.Onboarding,
                title = "Optimize coverage and help improve AI",
                machineLearning = AiQaOptInFeature(
                    enabled = true,
                    availability = MonitoringFeatureAvailability(isAvailable = true, isEditable = true),
                    notEditableReason = null,
                ),
                operationalQa = AiQaOptInFeature(
                    enabled = true,
                    availability = MonitoringFeatureAvailability(isAvailable = true, isEditable = true),
                    notEditableReason = null,
                ),
            ),
            onPrivacyLinkClicked = {},
            onVideoTermsClicked = {},
            onQaEnabled = {},
            onMlEnabled = {},
            onSave = {},
            onSkip = {},
        )
    }
}
