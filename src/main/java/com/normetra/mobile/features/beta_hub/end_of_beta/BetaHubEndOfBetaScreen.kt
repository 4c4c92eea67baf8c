/*
 * Shows the end-of-beta details for one beta program, driven by a view model's `uiState`. The
 * stateful `BetaHubEndOfBetaScreen` collects that state with lifecycle awareness, asks the view
 * model to reload without a loading indicator on every resume, and logs a screen view once. It
 * then hands the state to a stateless overload that picks an error dialog, a loading screen or the
 * loaded content. Loaded content is a column of an overview section and a participation section.
 * The previews call the stateless overload directly, with `isEnrolled` set to false and to true.
 */
package com.normetra.mobile.features.beta_hub.end_of_beta

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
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

/**
 * Stateful entry point that connects the view model to the stateless overload. It adds analytics
 * logging to the terms-row click and turns the error dialog's positive button into a reload that
 * shows loading.
 */
@Composable
fun BetaHubEndOfBetaScreen(
    viewModel: BetaHubEndOfBetaViewModel,
    onCloseIconClick: () -> Unit,
    onErrorDialogSecondary: () -> Unit,
    onBackPressed: () -> Unit,
    onTermsServiceRowClicked: (BetaHubEndOfBetaUiState.Loaded) -> Unit,
    programName: String
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Refresh silently every time the screen is resumed
    LifecycleResumeEffect(key1 = viewModel) {
        // This runs on the first resume as well as later ones, so the screen also reloads when it
        // is first shown. The effect restarts only if a different `viewModel` instance is passed
        // in.
        viewModel.reload(showLoading = false)
        // `LifecycleResumeEffect` requires a pause/dispose block; nothing started on resume needs
        // undoing, so it is empty.
        onPauseOrDispose { }
    }

    // The `Unit` key runs this once for each time the composable enters composition, not on each
    // resume. A return from the background therefore reloads data but does not log another screen
    // view.
    LaunchedEffect(Unit) {
        viewModel.logScreenViewed(programName = programName)
    }

    // The wrapped terms click logs first and then calls the caller's callback, so the event is
    // recorded before any navigation. `programId` comes from the view model, not from the state,
    // so the error dialog has it even when no `Loaded` state exists.
    BetaHubEndOfBetaScreen(
        uiState = state,
        onCloseIconClick = onCloseIconClick,
        onErrorDialogSecondary = onErrorDialogSecondary,
        onBackPressed = onBackPressed,
        onTermsServiceRowClicked = { loadedState ->
            viewModel.logTermServiceRowClicked(
                id = loadedState.programId,
                name = loadedState.programName
            )
            onTermsServiceRowClicked(loadedState)
        },
        onPositiveButtonClick = { viewModel.reload(showLoading = true) },
        programId = viewModel.programId
    )
}


/**
 * Stateless overload: everything it shows comes from `uiState` and its parameters, which lets
 * previews render it without a view model.
 */
@Composable
internal fun BetaHubEndOfBetaScreen(
    uiState: BetaHubEndOfBetaUiState,
    onCloseIconClick: () -> Unit,
    onErrorDialogSecondary: () -> Unit,
    onBackPressed: () -> Unit,
    onTermsServiceRowClicked: (BetaHubEndOfBetaUiState.Loaded) -> Unit,
    onPositiveButtonClick: () -> Unit,
    programId: String
) {

    // The toolbar title is the loaded `displayName`, and null while loading or in error. The back
    // and close icons are shown in every state.
    Scaffold(
        topBar = {

            PageTemplateLayoutToolbar(
                title = (uiState as? BetaHubEndOfBetaUiState.Loaded)?.displayName,
                onCloseIconClick = onCloseIconClick,
                onNavigationIconClick = onBackPressed,
                hasNavigationIcon = true,
                hasCloseIcon = true
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { values ->

        when (uiState) {
            // The positive button is `onPositiveButtonClick`; through the stateful wrapper it
            // calls `reload(showLoading = true)`, unlike the silent reload on resume.
            BetaHubEndOfBetaUiState.Error -> {
                BetaHubGenericErrorDialog(
                    programId,
                    null,
                    onErrorDialogSecondary,
                    onPositiveButtonClick
                )
            }

            is BetaHubEndOfBetaUiState.Loaded -> {
                // The click lambda captures this `Loaded` instance, so the callback receives the
                // same state that was rendered.
                BetaHubEndOfBetaContent(
                    paddings = values,
                    details = uiState,
                    onTermsServiceRowClicked = { onTermsServiceRowClicked(uiState) }
                )
            }

            BetaHubEndOfBetaUiState.Loading -> {
                BetaHubLoadingScreen()
            }
        }

    }
}

/**
 * Applies the Scaffold's inner padding to the whole column, so the sections start below the
 * toolbar.
 */
@Composable
private fun BetaHubEndOfBetaContent(
    details: BetaHubEndOfBetaUiState.Loaded,
    paddings: PaddingValues,
    onTermsServiceRowClicked: () -> Unit
) {
    Column(
        modifier = Modifier.padding(
            paddingValues = paddings
        )
    ) {
        BetaHubEndOfBetaOverViewSection(
            displayName = details.displayName,
        )

        // Named arguments matter here: the section declares `termsSignedDate` before `endOfDate`,
        // the opposite of how they are listed at this call.
        BetaHubEndOfBetaParticipationSection(
            endOfDate = details.endOfBetaDate,
            termsSignedDate = details.betaAgreementSignedDate,
            isEnrolled = details.isEnrolled,
            onTermsServiceRowClicked = onTermsServiceRowClicked
        )
    }
}

@Composable
private fun BetaHubEndOfBetaOverViewSection(
    displayName: String
) {

    // The section title comes from `contentfulString(...)` converted with `toString()`. The single
    // row formats `displayName` into a string resource.
    SectionViewGroup(
        title = contentfulString(id = R.string.contentful_3jS12IEZEx4nSUxDcnkf2Q).toString(),
        content = {
            RowComponent(
                title = {
                    RowTitle(stringResource(R.string.beta_hub_end_of_beta_overview_text, displayName))
                }
            )
        }
    )
}

/**
 * Builds two rows: a clickable terms-of-service row and a non-clickable end-date row. The dates
 * are shown exactly as received, with no formatting here.
 */
@Composable
private fun BetaHubEndOfBetaParticipationSection(
    termsSignedDate: String,
    endOfDate: String,
    isEnrolled: Boolean,
    onTermsServiceRowClicked: () -> Unit
) {
    // The terms row carries a check icon with a null `contentDescription`, and the "signed on"
    // text comes from `termsSignedDate`. In the end-date row, `isEnrolled` picks the title:
    // `false` selects `..._unenrolled_date` and `true` selects `..._enrolled_date`. In both cases
    // `endOfDate`, for example "September 06, 2024", is the right-side action text.
    SectionViewGroup(
        title = stringResource(R.string.beta_participation_title),
        content = {
            val signedOnText = stringResource(R.string.beta_signed_on, termsSignedDate)

            // Terms of service row, showing when the agreement was signed
            RowComponent(
                title = { RowTitle(stringResource(R.string.beta_terms_of_service)) },
                rightDetail = {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_circle),
                        contentDescription = null,
                        tint = SsTheme.colors.shapeInfo
                    )
                },
                description = signedOnText,
                onClick = onTermsServiceRowClicked
            )

            RowComponent(
                title = {

                    val endDateRes = if (isEnrolled)
                        R.string.beta_hub_end_of_beta_participation_end_enrolled_date else
                        R.string.beta_hub_end_of_beta_participation_end_unenrolled_date

                    RowTitle(stringResource(endDateRes))
                },
                rightDetail = {

                    RowAction(
                        text = endOfDate
                    )
                }
            )

        }
    )
}

/**
 * Unenrolled preview: `isEnrolled = false`, so the end-date row uses the unenrolled title
 * resource. The toolbar shows "Sample Beta".
 */
@Preview
@Composable
fun BetaHubUnenrolledEndOfBetaScreenPreview() {
    SsTheme(
        content = {
            BetaHubEndOfBetaScreen(
                uiState = BetaHubEndOfBetaUiState.Loaded(
                    programId = "abc-tdd",
                    programName = "sample-program",
                    displayName = "Sample Beta",
                    betaAgreementSignedDate = "March 11, 2024",
                    betaAgreementUrl = "www.google.com",
                    endOfBetaDate = "September 06, 2024",
                    isEnrolled = false,
                ),
                onCloseIconClick = {},
                onErrorDialogSecondary = {},
                onBackPressed = {},
                onTermsServiceRowClicked = {},
                onPositiveButtonClick = {},
                programId = "abc-t-hub"
            )
        }
    )
}

/**
 * Enrolled preview, with the same data as the unenrolled one except `isEnrolled = true`. Together
 * the two previews cover both end-date title resources.
 */
@Preview
@Composable
fun BetaHubEnrolledEndOfBetaScreenPreview() {
    SsTheme(
        content = {
            BetaHubEndOfBetaScreen(
                uiState = BetaHubEndOfBetaUiState.Loaded(
                    programId = "abc-tdd",
                    programName = "sample-program",
                    displayName = "Sample Beta",
                    betaAgreementSignedDate = "March 11, 2024",
                    betaAgreementUrl = "www.google.com",
                    endOfBetaDate = "September 06, 2024",
                    isEnrolled = true,
                ),
                onCloseIconClick = {},
                onErrorDialogSecondary = {},
                onBackPressed = {},
                onTermsServiceRowClicked = {},
                onPositiveButtonClick = {},
                programId = "abc-t-hub"
            )
        }
    )
}
