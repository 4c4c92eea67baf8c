/*
 * Shows the beta hub re-enroll screen, driven by the UI state of a view model. The internal
 * overload collects that state, and on each resume it logs a screen view and reloads. It then
 * passes the state to a stateless overload, which shows the loaded content, an error dialog or a
 * loading screen. Loaded content has an overview section and a participation section. The terms
 * row and the unenrolled row in that section appear only when their dates are non-null. User
 * actions leave through the callbacks, except two: the onboarding row logs through the view model
 * first, and the error dialog's positive button calls reload.
 */
package com.normetra.mobile.features.beta_hub.reenroll

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.beta_hub.common.BetaHubLoadingScreen

@Composable
internal fun BetaHubReenrollScreen(
    viewModel: BetaHubReenrollViewModel,
    onCloseIconClick: () -> Unit,
    onErrorDialogSecondary: () -> Unit,
    onBackPressed: () -> Unit,
    onBoardingOnClick: () -> Unit,
    termsAndServiceOnClick: (BetaHubReenrollUiState.Loaded) -> Unit,
    programId: String,
    programName: String,
) {
    // Collection pauses while the lifecycle is below its minimum active state, so updates that
    // arrive in the background are not collected until the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The block runs on every ON_RESUME, so coming back to this screen logs another view and
    // fetches fresh data. A different viewModel instance restarts the effect. The API requires
    // onPauseOrDispose, and there is nothing to undo here.
    LifecycleResumeEffect(viewModel) {
        viewModel.logScreenViewed(programId = programId, programName = programName)
        viewModel.reload()
        onPauseOrDispose {
            // Empty
        }
    }

    // The view model stays out of the stateless overload. The onboarding click is wrapped so the
    // row-click log fires before the caller navigates, and the error dialog's retry is bound to
    // reload.
    BetaHubReenrollScreen(uiState = uiState,
        onCloseIconClick = onCloseIconClick,
        onErrorDialogSecondary = onErrorDialogSecondary,
        onBackPressed = onBackPressed,
        onBoardingOnClick = {
            viewModel.logReEnrollRowClicked()
            onBoardingOnClick()
        },
        onPositiveButtonClick = { viewModel.reload() },
        termsAndServiceOnClick = termsAndServiceOnClick,
        programId = programId)
}

@Composable
private fun BetaHubReenrollScreen(
    uiState: BetaHubReenrollUiState,
    onCloseIconClick: () -> Unit,
    onErrorDialogSecondary: () -> Unit,
    onBackPressed: () -> Unit,
    onBoardingOnClick: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    termsAndServiceOnClick: (BetaHubReenrollUiState.Loaded) -> Unit,
    programId: String,
) {
    // The toolbar sets a content description only when the state is Loaded and displayName is
    // non-null. During Loading or Error this modifier adds no description.
    Scaffold(topBar = {
        val loadedState = (uiState as? BetaHubReenrollUiState.Loaded)
        PageTemplateLayoutToolbar(
            modifier = Modifier.semantics { loadedState?.displayName?.let { contentDescription = it } },
            hasNavigationIcon = true,
            hasCloseIcon = true,
            onNavigationIconClick = onBackPressed,
            onCloseIconClick = onCloseIconClick)
    }, containerColor = SsTheme.colors.bgPageVar, content = { paddingValue ->
        when (uiState) {
            is BetaHubReenrollUiState.Loaded -> {
                // The terms callback captures the Loaded instance used for this composition, so
                // the caller gets the same data the row was drawn from.
                BetaHubEndOfBetaContent(paddingValue,
                    uiState,
                    onBoardingOnClick = onBoardingOnClick,
                    termsAndServiceOnClick = { termsAndServiceOnClick(uiState) })
            }

            // Error is matched by equality, not by type. The dialog is composed inside the
            // scaffold content, and the cancel action goes to onErrorDialogSecondary.
            BetaHubReenrollUiState.Error -> {
                BetaHubGenericErrorDialog(programId,
                    null,
                    onCancel = onErrorDialogSecondary,
                    onPositiveButtonClick = onPositiveButtonClick)
            }

            // The loading screen does not receive the scaffold padding, unlike the loaded content.
            BetaHubReenrollUiState.Loading -> BetaHubLoadingScreen()
        }

    })
}

@Composable
private fun BetaHubEndOfBetaContent(
    values: PaddingValues,
    loaded: BetaHubReenrollUiState.Loaded,
    onBoardingOnClick: () -> Unit,
    termsAndServiceOnClick: () -> Unit,
) {
    val notEnrolledState = loaded

    // The scaffold padding keeps the sections below the toolbar, and they stack from the top edge.
    Column(modifier = Modifier.padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        BetaHubEndOfBetaOverViewSection(notEnrolledState.displayName)
        BetaHubReenrollParticipationSection(notEnrolledState.betaAgreementSignedDate,
            notEnrolledState.unenrolledDate,
            onBoardingOnClick = onBoardingOnClick,
            termsAndServiceOnClick = termsAndServiceOnClick)
    }
}


@Composable
private fun BetaHubEndOfBetaOverViewSection(displayName: String) {
    // The overview text is a string resource formatted with the program's display name. For
    // example, displayName "Test" fills that resource's placeholder.
    val text = stringResource(R.string.beta_hub_unenrolled_overview_text, displayName)

    // The section title comes from contentfulString and is converted with toString before being
    // passed as the title.
    SectionViewGroup(title = contentfulString(R.string.contentful_3jS12IEZEx4nSUxDcnkf2Q).toString(),
        ) {
        RowComponent(title = { RowTitle(text) })
    }
}

@Composable
private fun BetaHubReenrollParticipationSection(
    termsSignedDate: String?,
    unEnrolledDate: String?,
    onBoardingOnClick: () -> Unit,
    termsAndServiceOnClick: () -> Unit,
) {
    SectionViewGroup(title = stringResource(id = R.string.beta_participation_title),
        ) {
        // The terms row exists only when a signed date is present. Its description is the
        // signed-on resource formatted with that date. The legal icon has a null content
        // description, so it is treated as decorative.
        termsSignedDate?.let {
            val body = stringResource(R.string.beta_signed_on, it)

            RowComponent(title = { RowTitle(stringResource(R.string.beta_hub_terms_service_title)) },
                rightDetail = {
                    Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_legal),
                        contentDescription = null)
                },
                description = body,
                onClick = termsAndServiceOnClick)
        }

        // The unenrolled row shows the date as action text and has no click handler. It reads the
        // outer parameter, which has the same value as the let receiver.
        unEnrolledDate?.let {
            RowComponent(title = { RowTitle(stringResource(R.string.beta_hub_un_receiving_new_program)) },
                rightDetail = {
                    RowAction(text = unEnrolledDate)
                })
        }

        // The onboarding row is always shown, whatever dates are present, and it is the only row
        // here that triggers re-enrolment logging.
        RowComponent(title = { RowTitle(stringResource(R.string.beta_hub_beta_on_boarding_title)) },
            rightDetail = {
                Icon(imageVector = ImageVector.vectorResource(R.drawable.app_beta_icon),
                    contentDescription = null)
            },
            onClick = onBoardingOnClick)
    }
}

/**
 * The signed date is null, so this preview hides the terms row and shows the unenrolled row with
 * "Jan 1, 2025". The multi-preview annotation renders it in each of its configurations.
 */
@PreviewsPresentationModesAndOrientations
@Composable
private fun BetaHubReenrollScreenPreview() {
    SsTheme {
        // Drives the state overload with a not-enrolled program, as the view model loads it.
        BetaHubReenrollScreen(
            uiState = BetaHubReenrollUiState.Loaded(
                programId = "",
                displayName = "Test",
                programName = "Test",
                betaAgreementSignedDate = null,
                betaAgreementPdfUrl = null,
                unenrolledDate = "Jan 1, 2025",
            ),
            onCloseIconClick = {},
            onErrorDialogSecondary = {},
            onBackPressed = {},
            onBoardingOnClick = {},
            onPositiveButtonClick = {},
            programId = "",
            termsAndServiceOnClick = {},
        )
    }
}

/** The screen's previews: portrait, landscape and dark mode. */
@Preview(name = "Portrait")
@Preview(name = "Landscape", device = "spec:width=891dp,height=411dp,dpi=420")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
private annotation class PreviewsPresentationModesAndOrientations
