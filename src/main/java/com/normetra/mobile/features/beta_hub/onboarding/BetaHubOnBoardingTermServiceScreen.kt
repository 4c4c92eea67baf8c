/*
 * Renders the beta program terms-of-service onboarding step, where the user must open the
 * agreement and tick a checkbox before the enroll button becomes active. The public overload
 * collects the view model's state and logs a screen view. It wraps the user-facing callbacks so
 * each analytics event is logged before the caller's action runs, then hands everything to an
 * internal overload that draws the page from a plain state value. That overload also reacts to the
 * request state: it hands off on success, shows a busy dialog while requesting and shows an error
 * dialog on failure.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItem
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState
import com.normetra.mobile.features.message_center.BusyDialog

/**
 * Stateful entry point. Only primaryOnClick is passed through without logging; the host's callback
 * runs only after the internal overload sees a successful enrollment.
 */
@Composable
fun BetaHubOnBoardingTermServiceScreen(
    termServiceViewModel: BetaHubOnBoardingTermServiceViewModel,
    programId: String,
    displayName: String,
    programName: String,
    primaryOnClick: () -> Unit,
    secondaryOnClick: () -> Unit,
    termServiceOnClick: () -> Unit,
    onCloseIconClick: () -> Unit,
    betaAgreementVersion: String
) {
    // Collection stops while the lifecycle is below STARTED, and each new state recomposes the
    // page.
    val state by termServiceViewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so the view is logged once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { termServiceViewModel.logScreenViewed(programName, programId) }

    // The same onPositiveButtonClick also backs the retry button of the failure dialog, so each
    // retry logs another primary CTA click before it enrolls again.
    BetaHubOnBoardingTermServiceScreen(
        state = state,
        programId = programId,
        programName = programName,
        displayName = displayName,
        primaryOnClick = primaryOnClick,
        secondaryOnClick = {
            termServiceViewModel.logCTAButtonClicked(isPrimaryButton = false, programId = programId, programName = programName)
            secondaryOnClick()
        },
        termServiceOnClick = {
            termServiceViewModel.logTermsAndServiceLinkClicked(programId = programId, programName = programName)
            termServiceOnClick()
        },
        onCloseIconClick = {
            termServiceViewModel.logOnCloseClicked(programId = programId, programName = programName)
            onCloseIconClick()
        },
        dismissDialogs = {
            termServiceViewModel.dismissDialogs()
        },
        onPositiveButtonClick = {
            termServiceViewModel.logCTAButtonClicked(isPrimaryButton = true, programId = programId, programName = programName)
            termServiceViewModel.enrollIntoBetaProgram(programId, betaAgreementVersion)
        },
        onCheckBoxClicked = {
            if (it) {
                // A click is logged only when the box becomes checked. Unchecking skips the log,
                // but the new value is still stored either way.
                termServiceViewModel.logBetaAgreementCheckBoxClicked(programId = programId, programName = programName)
            }
            termServiceViewModel.setTermsServiceChecked(it)
        }
    )
}

/**
 * Stateless overload. It reads only the given state and callbacks, which lets the previews below
 * render it without a view model.
 */
@Composable
internal fun BetaHubOnBoardingTermServiceScreen(
    state: BetaHubOnBoardingTermServiceState,
    programId: String,
    displayName: String,
    programName: String,
    primaryOnClick: () -> Unit,
    secondaryOnClick: () -> Unit,
    termServiceOnClick: () -> Unit,
    onCloseIconClick: () -> Unit,
    dismissDialogs: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onCheckBoxClicked: (Boolean) -> Unit
) {
    // The headline and both CTA labels are turned into strings with toString, while the body, link
    // and checkbox label are passed on as returned.
    val headline = contentfulString(R.string.contentful_2OEdGhnAkH0DMWhJ0s7RlL).toString()
    val body = contentfulString(R.string.contentful_5zigS8kX5GvmexIFASOlWY)
    val termsOfServiceLink = contentfulString(R.string.contentful_5xQ4XAA2noRfqTu3vBIv7M)
    val termsOfServiceCheckbox = contentfulString(R.string.contentful_E1RrwhWhdryPO7xtrWXqO)
    val primaryCta = contentfulString(R.string.contentful_42WGBzswrdo0VTHtTelwnJ).toString()
    val secondaryCta = contentfulString(R.string.contentful_2eY66y2SAk0zkyw5tTyn6I).toString()

    // This runs during composition, so each branch applies on every recomposition that sees that
    // uiEvent; any other value adds nothing on top of the page.
    when (state.uiEvent) {
        BetaHubRequestState.Success -> {
            // This is called from composition rather than from a click. It repeats on each
            // recomposition until uiEvent moves off Success, which is why dismissDialogs follows
            // straight after.
            primaryOnClick()
            dismissDialogs()
        }
        BetaHubRequestState.Requesting -> {
            // The busy dialog overlays the page, which is still drawn below.
            BusyDialog()
        }
        BetaHubRequestState.Failure -> {
            // Cancel runs secondaryOnClick, which in the stateful overload logs a secondary CTA
            // click, and then clears the dialog. The positive button retries through
            // onPositiveButtonClick.
            BetaHubGenericErrorDialog(
                programId = programId,
                programName = programName,
                body = stringResource(R.string.beta_hub_onboarding_tos_error),
                screenType = BetaHubAnalyticsImpl.BetaHubScreenType.TestAgreement,
                onCancel = {
                    secondaryOnClick()
                    dismissDialogs()
                },
                onPositiveButtonClick = onPositiveButtonClick
            )
        }
        else -> {}
    }

    // The page is always drawn; any dialog chosen above sits on top of it.
    PageTemplateBuilder(
        modifier = Modifier.systemBarsPadding(),
        backgroundColor = SsTheme.colors.bgPageVar,
    ) {

        topBar {
            PageTemplateLayoutToolbar(hasCloseIcon = true, onCloseIconClick = { onCloseIconClick() })
        }

        headline { headline }

        content {
            BodyLargeText(body)
            Card(Modifier.padding(vertical = SsTheme.spacing.m), colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface)) {
                Button(
                    text = termsOfServiceLink,
                    onClick = { termServiceOnClick() },
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }

            // The checkbox stays disabled until isTermsServiceViewed is true, so it cannot be
            // ticked before the agreement has been opened.
            CheckboxItem(
                label = termsOfServiceCheckbox,
                enabled = state.isTermsServiceViewed,
                checked = state.isTermsServiceChecked,
                onCheckedChange = onCheckBoxClicked
            )
        }

        actionButtons {
            // Both flags must hold. For example, viewed true and checked false gives false, and
            // the enroll button stays disabled.
            val isAgreementAgreed = state.isTermsServiceViewed && state.isTermsServiceChecked
            primaryActionButton(text = primaryCta, enabled = isAgreementAgreed) { onPositiveButtonClick() }
            // The secondary action is never disabled, so the user can always leave this step.
            tertiaryActionButton(text = secondaryCta) { secondaryOnClick() }
        }
    }
}

/** preview of content before term of service is viewed**/
@Composable
private fun BetaHubOnBoardingTermServiceNotViewedPreview() {
    SsTheme {
        // Both flags are false, so the checkbox and the enroll button are both disabled.
        BetaHubOnBoardingTermServiceScreen(
            state = TERM_SERVICE_VIEWED_STATE.copy(isTermsServiceViewed = false, isTermsServiceChecked = false),
            programId = "1",
            displayName = "Test Name",
            programName = "test name",
            primaryOnClick = {},
            secondaryOnClick = {},
            termServiceOnClick = {},
            onCloseIconClick = {},
            dismissDialogs = {},
            onPositiveButtonClick = {},
            onCheckBoxClicked = {},
        )
    }
}

/** preview of content after term of service is viewed and before checkbox is checked**/
@Composable
private fun BetaHubOnBoardingTermServiceViewedPreview() {
    SsTheme {
        // Only the viewed flag is set, so the checkbox is enabled but the enroll button is still
        // disabled.
        BetaHubOnBoardingTermServiceScreen(
            state = TERM_SERVICE_VIEWED_STATE.copy(isTermsServiceViewed = true),
            programId = "1",
            displayName = "Test Name",
            programName = "test name",
            primaryOnClick = {},
            secondaryOnClick = {},
            termServiceOnClick = {},
            onCloseIconClick = {},
            dismissDialogs = {},
            onPositiveButtonClick = {},
            onCheckBoxClicked = {},
        )
    }
}

/** preview of content after term of service is viewed and after checkbox is checked**/
@Composable
private fun BetaHubOnBoardingTermServiceAgreementCheckedPreview() {
    SsTheme {
        // Both flags are true, so the checkbox is ticked and the enroll button is enabled. The
        // copy sets the values the base state already has.
        BetaHubOnBoardingTermServiceScreen(
            state = TERM_SERVICE_AGREEMENT_CHECKED_STATE.copy(isTermsServiceViewed = true,  isTermsServiceChecked = true),
            programId = "1",
            displayName = "Test Name",
            programName = "test name",
            primaryOnClick = {},
            secondaryOnClick = {},
            termServiceOnClick = {},
            onCloseIconClick = {},
            dismissDialogs = {},
            onPositiveButtonClick = {},
            onCheckBoxClicked = {},
        )
    }
}

// Preview states: the agreement opened, then opened and checked
private val TERM_SERVICE_VIEWED_STATE =
    BetaHubOnBoardingTermServiceState(isTermsServiceViewed = true, isTermsServiceChecked = false)
/**
 * The same flags as the copy in the third preview, so that preview shows this state unchanged.
 */
private val TERM_SERVICE_AGREEMENT_CHECKED_STATE =
    BetaHubOnBoardingTermServiceState(isTermsServiceViewed = true, isTermsServiceChecked = true)
