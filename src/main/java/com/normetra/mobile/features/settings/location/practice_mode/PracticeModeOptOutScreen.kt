/*
 * Shows a screen for ending practice mode: body text at the top and a single button pinned to the
 * bottom. Tapping the button does not end practice mode. It only sets a remembered flag that
 * brings up a confirmation dialog. Confirming calls the caller's endPracticeMode and hides the
 * dialog, while cancelling only hides it. Each of the three taps sends its own analytics event.
 */
package com.normetra.mobile.features.settings.location.practice_mode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.data.repositories.AnalyticsRepository

import org.koin.compose.koinInject

@Composable
fun PracticeModeOptOutScreen(
    analyticsRepository: AnalyticsRepository = koinInject(),
    endPracticeMode: () -> Unit
) {

    // Starts false so the dialog is hidden on first composition, and remember keeps the value
    // across recompositions.
    var isErrorDialogVisible by remember { mutableStateOf(false) }

    Box {
        Column(modifier = Modifier.fillMaxSize()) {
            BodyLargeText(
                contentfulString(id = R.string.contentful_3yzjpFXYfFknmNnccav2k8),
                Modifier.padding(SsTheme.spacing.m)
            )
            // The weighted spacer takes all height left in the full-size Column, which pushes the
            // button group to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            ButtonGroup {
                // Only opens the confirmation dialog and logs the tap; ending practice mode waits
                // for the dialog's confirm button.
                Button(contentfulString(id = R.string.contentful_2pAMvkWcAfgK6iECZov1GA),
                    onClick = {
                        isErrorDialogVisible = true
                        analyticsRepository.send(AnalyticsEvent.PracticeMode_End_Tapped)
                    })
            }
        }

        // The dialog is in the composition only while the flag is true, so setting it false
        // removes the dialog.
        if (isErrorDialogVisible) {
            EndPracticeModeDialog(
                endPracticeMode = {
                    endPracticeMode()
                    isErrorDialogVisible = false
                    analyticsRepository.send(AnalyticsEvent.PracticeMode_End_Yes_Tapped)
                },
                cancel = {
                    isErrorDialogVisible = false
                    analyticsRepository.send(AnalyticsEvent.PracticeMode_End_Cancel_Tapped)
                })
        }
    }

}

/**
 * The dialog's confirm button uses the same text as the screen's button. Dismiss requests go to
 * cancel, so closing the dialog that way also logs a cancel event.
 */
@Composable
private fun EndPracticeModeDialog(
    endPracticeMode: () -> Unit,
    cancel: () -> Unit
) {
    InfoDialog(
        headline = contentfulString(R.string.contentful_70hWnDbrc47qW4uOLECmxs),
        body = contentfulString(R.string.contentful_1gSyId6znWkUXIFLs4OkTJ),
        buttons = {
            Button(
                text = contentfulString(R.string.contentful_2pAMvkWcAfgK6iECZov1GA),
                onClick = endPracticeMode
            )
            Button(
                text = stringResource(id = R.string.cancel),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = cancel
            )
        },
        onDismissRequest = cancel,
    )
}
