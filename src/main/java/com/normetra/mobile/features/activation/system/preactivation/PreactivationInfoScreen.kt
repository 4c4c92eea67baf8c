/*
 * Draws the preactivation review from PreactivationInfoViewModel. uiState picks between a spinner
 * and the loaded details, isProcessing disables the buttons during activation, and the events list
 * drives navigation and error dialogs. Only the head of the events list is handled at a time, so
 * queued events are dealt with one after another as each is acknowledged through onEventHandled.
 * Buttons and links call back into the view model, except the terms link, which opens tosUri in
 * another app.
 */
package com.normetra.mobile.features.activation.system.preactivation

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.activation.system.PreActivationActivity

/**
 * Review of the preactivated plan: location, contacts, safeword and payment, with Activate once
 * the details are complete and Edit details otherwise. Edit details opens the preactivation web
 * journey; its return reloads the details.
 */
@Composable
fun PreactivationInfoScreen(
    modifier: Modifier = Modifier,
    viewModel: PreactivationInfoViewModel,
    onPreactivateSystem: () -> Unit,
    onBack: () -> Unit,
    onCancel: () -> Unit,
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    val isProcessing by viewModel.isProcessing.collectAsStateWithLifecycle()
    // Any return from the journey reloads the preactivations through refresh, whatever its result
    // code.
    val editDetailsLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.refresh() }

    // Events that only navigate are handled at once; error events stay at the head of the list
    // while their dialog shows, and are acknowledged when it is dismissed.
    val event = events.firstOrNull()
    // The effect is keyed on the head event and reruns whenever the head changes. Each navigation
    // event is removed before navigating so that the next event can move to the head.
    LaunchedEffect(event) {
        when (event) {
            UiEvent.ActivationComplete -> {
                viewModel.onEventHandled(event)
                onPreactivateSystem()
            }
            is UiEvent.EditDetailsAutoAdvance -> {
                viewModel.onEventHandled(event)
                // The launched activity receives the preactivation id from the event, and its
                // return is caught by editDetailsLauncher.
                editDetailsLauncher.launch(PreActivationActivity.create(context, true, event.preactivationId))
            }
            else -> Unit
        }
    }
    // GenericError and FatalError use the same texts and differ only in what dismissing does.
    when (event) {
        UiEvent.GenericError -> ErrorDialog(
            R.string.preactivation_generic_error_headline,
            R.string.preactivation_generic_error_body,
        ) { viewModel.onEventHandled(event) }
        // RefreshError comes from a failed reload while details are already shown, so dismissing
        // it leaves the screen as it is.
        UiEvent.RefreshError -> ErrorDialog(R.string.something_went_wrong, R.string.preactivation_info_refresh_error) {
            viewModel.onEventHandled(event)
        }
        UiEvent.PaymentFailed -> ErrorDialog(
            R.string.preactivation_info_payment_failed_headline,
            R.string.preactivation_info_payment_failed_body,
        ) { viewModel.onEventHandled(event) }
        // FatalError means no preactivation can be shown, so dismissing it also leaves the screen
        // through onCancel.
        UiEvent.FatalError -> ErrorDialog(
            R.string.preactivation_generic_error_headline,
            R.string.preactivation_generic_error_body,
        ) {
            viewModel.onEventHandled(event)
            onCancel()
        }
        else -> Unit
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBack,
                onCloseIconClick = onCancel,
            )
        },
        containerColor = SsTheme.colors.bgPage,
    ) { paddingValues ->
        when (val state = uiState) {
            // Loading also covers an account with no preactivation, because uiState stays Loading
            // until the first one arrives.
            UiState.Loading -> Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is UiState.Loaded -> LoadedContent(
                modifier = Modifier.padding(paddingValues),
                state = state,
                isProcessing = isProcessing,
                onActivate = viewModel::onActivateClicked,
                onEditDetails = viewModel::onEditDetailsClicked,
                onToggleSafeword = viewModel::onSafewordVisibilityToggled,
                onOpenTerms = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(state.tosUri))) },
            )
        }
    }
}

/**
 * Lays out the loaded details in a scrolling column above a button group. The scrolling part takes
 * all spare height through weight(1f), which keeps the buttons at the bottom.
 */
@Composable
private fun LoadedContent(
    modifier: Modifier,
    state: UiState.Loaded,
    isProcessing: Boolean,
    onActivate: () -> Unit,
    onEditDetails: () -> Unit,
    onToggleSafeword: () -> Unit,
    onOpenTerms: () -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.m),
        ) {
            // The supporting text follows state.isValid, telling the user whether the details are
            // complete.
            PageHeadline(
                headline = stringResource(R.string.preactivation_info_headline),
                supportingText = stringResource(
                    if (state.isValid) R.string.preactivation_info_body else R.string.preactivation_info_incomplete
                ),
            )
            // The location name, when set, comes before the address lines.
            Section(
                title = stringResource(R.string.preactivation_info_location),
                lines = listOfNotNull(state.locationInfo.name) + state.locationInfo.addressLines,
            )
            Section(title = stringResource(R.string.primary_contacts), lines = state.primaryContacts.contacts)
            Section(title = stringResource(R.string.secondary_contacts), lines = state.secondaryContacts.contacts)
            // maskedSafeword is either the safeword itself or one mask character per letter,
            // depending on isVisible. A null safeword gives the empty-section dash.
            Section(
                title = stringResource(R.string.preactivation_info_safeword),
                lines = listOfNotNull(state.safeword.maskedSafeword),
            )
            // The show or hide link appears only when there is a safeword to reveal.
            if (state.safeword.maskedSafeword != null) {
                Link(
                    text = stringResource(if (state.safeword.isVisible) R.string.preactivation_info_hide else R.string.preactivation_info_show),
                    modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                    onClick = onToggleSafeword,
                )
            }
            // Payment always shows two lines: the price, then the card text or a no-card
            // placeholder.
            Section(
                title = stringResource(R.string.preactivation_info_payment),
                lines = listOf(state.payment.price, state.payment.card ?: stringResource(R.string.preactivation_info_no_card)),
            )
            Link(
                text = stringResource(R.string.preactivation_info_terms),
                modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                onClick = onOpenTerms,
            )
        }
        ButtonGroup {
            // Activate is offered only when the details are complete; otherwise Edit details
            // becomes the primary action.
            if (state.isValid) {
                Button(text = stringResource(R.string.activate), onClick = onActivate, enabled = !isProcessing)
            }
            // Both buttons are disabled while an activation request runs.
            Button(
                text = stringResource(R.string.preactivation_info_edit_details),
                onClick = onEditDetails,
                enabled = !isProcessing,
                hierarchy = if (state.isValid) Button.Hierarchy.Tertiary else Button.Hierarchy.Primary,
            )
        }
    }
}

/**
 * Shows a title above its text lines. With no lines it shows a single dash in the secondary
 * colour, so an empty section still reads as empty rather than missing.
 */
@Composable
private fun Section(title: String, lines: List<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SsTheme.spacing.m),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
    ) {
        TitleMediumText(text = title)
        if (lines.isEmpty()) {
            BodyMediumText(text = "—", color = SsTheme.colors.textSecondary)
        }
        lines.forEach { BodyLargeText(text = it) }
    }
}

/**
 * headline and body are string resource ids. The OK button and any dismiss request both call
 * onDismiss.
 */
@Composable
private fun ErrorDialog(headline: Int, body: Int, onDismiss: () -> Unit) {
    InfoDialog(
        headline = stringResource(headline),
        body = stringResource(body),
        onDismissRequest = onDismiss,
        buttons = { Button(text = stringResource(R.string.ok), onClick = onDismiss) },
    )
}
