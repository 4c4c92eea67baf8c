/*
 * Shows the beta hub overview's notification-interest section: a titled row with a toggle, plus
 * dialogs for a pending or failed request. The public composable reads the view model's UI and
 * string state and hands them, with its actions, to a private overload. That overload turns the
 * state into switch, spinner and error flags, then passes the switch value to a second overload
 * that only draws.
 */
package com.normetra.mobile.features.beta_hub.overview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.message_center.BusyDialog
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun BetaHubOverViewNotificationSection(
    viewModel: BetaHubOverviewInterestViewModel = koinViewModel(),
) {
    // The flows are read with lifecycle awareness, so collection pauses while the screen is below
    // the started state.
    val uiData = viewModel.uiState.collectAsStateWithLifecycle()
    val stringsData = viewModel.stringsState.collectAsStateWithLifecycle()
    // Both a toggle change and the error dialog's retry call enrollIntoBetaInterest. Cancelling
    // the dialog calls setBetaInterestState instead.
    BetaHubOverViewNotificationSection(
        uiData = uiData.value,
        stringsData = stringsData.value,
        onCheckedChangeAction = viewModel::enrollIntoBetaInterest,
        onEnrollAction = viewModel::enrollIntoBetaInterest,
        onCancel = viewModel::setBetaInterestState
    )
}

@Composable
private fun BetaHubOverViewNotificationSection(
    uiData: BetaHubOverviewInterestUiState,
    stringsData: Map<ContentfulStringId, CharSequence>,
    onCheckedChangeAction: (Boolean) -> Unit,
    onEnrollAction: (Boolean) -> Unit,
    onCancel: () -> Unit,
) {
    // spinner
    var spinner = false
    // error
    var error = false

    var switch = false

    // In Requesting and Error the toggle shows the value that was asked for, not the last
    // confirmed one. For example, turning the toggle on from off gives Requesting(enroll = true),
    // so the toggle stays on while the spinner runs.
    when (uiData) {
        is BetaHubOverviewInterestUiState.Requesting -> {
            spinner = true
            switch = uiData.enroll
        }

        is BetaHubOverviewInterestUiState.Error -> {
            error = true
            switch = uiData.enroll
        }

        is BetaHubOverviewInterestUiState.Loaded -> {
            switch = uiData.isEnrolled
        }

        else -> {
            // Any other state shows nothing
            return
        }
    }

    // error
    if (error && uiData is BetaHubOverviewInterestUiState.Error) {
        BetaHubGenericErrorDialog(
            programId = null,
            programName = null,
            body = stringResource(id = R.string.beta_hub_interest_error_body_new),
            screenType = BetaHubAnalyticsImpl.BetaHubScreenType.Overview,
            onCancel = onCancel,
            onPositiveButtonClick = {
                onEnrollAction(uiData.enroll)
            },
        )
    }

    // spinner
    if (spinner) {
        // The busy dialog covers the section until the state leaves Requesting.
        BusyDialog()
    }


    // The section is still drawn under either dialog.
    BetaHubOverViewNotificationSection(
        isSwitchChecked = switch,
        stringsData = stringsData,
        onCheckedChangeAction = onCheckedChangeAction,
    )
}


@Composable
private fun BetaHubOverViewNotificationSection(
    isSwitchChecked: Boolean,
    stringsData: Map<ContentfulStringId, CharSequence>,
    onCheckedChangeAction: (Boolean) -> Unit,
) {
    // A string missing from the map is null, and toString then renders the text "null".
    SectionViewGroup(
        title = stringsData[ContentfulStringId(OverviewInterestStringsId.SECTION_TITLE.id.value)]
            .toString(),
        content = {
            RowComponent(
                title = {
                    RowTitle(
                        title = stringsData[
                            ContentfulStringId(
                                OverviewInterestStringsId.ROW_TITLE.id.value
                            )
                        ].toString(),
                    )
                },
                rightDetail = {
                    Toggle(
                        isChecked = isSwitchChecked,
                        onCheckedChange = onCheckedChangeAction
                    )
                }
            )
        }
    )
}
