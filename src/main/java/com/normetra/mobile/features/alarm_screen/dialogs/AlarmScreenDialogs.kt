/*
 * Shows the alarm screen's confirmation and failure dialogs, picking each headline, body and
 * button label by dialog type from a shared string catalog map. Each composable collects the
 * catalog strings as lifecycle-aware state, then builds an InfoDialog with a primary and a
 * tertiary button. Every tap or dismissal logs an analytics event first and then calls the
 * caller's callback, so analytics fire before any navigation or state change the callback
 * triggers.
 */
package com.normetra.mobile.features.alarm_screen.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AlarmScreenDialogActions
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.CancelAlarmBody
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.CancelAlarmButton
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.CancelAlarmHeadline
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.CancelButton
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.CancelErrorBody
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.CloseButton
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.DisarmBody
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.DisarmButton
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.DisarmEnvironmentalBody
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.DisarmErrorBody
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.DisarmHeadline
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.ErrorDialogHeadline
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.HelpErrorBody
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds.RetryButton
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType.CancelAlarm
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType.DisarmSystem
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType.DismissAlarm
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType.None
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType.RequestHelp
import org.koin.compose.koinInject

/**
 * Confirmation dialog for a user action. Outside dismissal and the tertiary button share one path
 * (dismissAnalytics then onCancel), so both count as a "no" answer.
 */
@Composable
fun AlarmScreenRequestDialogs(
    onCancel: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    type: AlarmScreenDialogType,
    customCancelAlarmBodyText: CharSequenceHolder? = null,
    stringCatalog: ContentfulStringCatalog = koinInject(),
    analytics: InteractiveAlarmAnalytics = koinInject()
) {
    // Picks the decline event by type. CancelAlarm logs the cancel-dialog "no" event, DisarmSystem
    // and DismissAlarm both log the disarm tap event, and RequestHelp and None log nothing.
    fun dismissAnalytics() {
        if (type == CancelAlarm) {
            analytics.logCancelAlarmDialogNoTapped()
        } else if (setOf(DisarmSystem, DismissAlarm).contains(type)) {
            analytics.logDisarmMySystemTapped()
        }
    }

    // Asks for every catalog id at once, so one map serves all branches below, whichever type is
    // shown.
    val allIds = AlarmScreenContentfulIds.entries.map { it.id }.toSet()
    // Starts as an empty map, so until the catalog emits, every lookup below returns null:
    // headline and body are null and button labels fall back to "".
    val strings by stringCatalog.getStrings(allIds).collectAsStateWithLifecycle(initialValue = emptyMap())
    // Only the cancel and disarm types get a headline; DismissAlarm reuses the disarm headline.
    val title = when (type) {
        CancelAlarm -> strings[CancelAlarmHeadline.id]
        DisarmSystem, DismissAlarm -> strings[DisarmHeadline.id]
        RequestHelp, None -> null
    }
    val bodyText = when (type) {
        // A caller-supplied body replaces the catalog text only for CancelAlarm; for every other
        // type customCancelAlarmBodyText is ignored.
        CancelAlarm -> customCancelAlarmBodyText?.value ?: strings[CancelAlarmBody.id]
        DisarmSystem -> strings[DisarmBody.id]
        DismissAlarm -> strings[DisarmEnvironmentalBody.id]
        RequestHelp, None -> null
    }
    InfoDialog(
        onDismissRequest = {
            dismissAnalytics()
            onCancel()
        },
        headline = title,
        body = bodyText,
        buttons = {
            val primaryText = when (type) {
                // For RequestHelp and None the label comes from the app's own string resource
                // rather than the catalog, so it shows even before the catalog loads.
                DisarmSystem, DismissAlarm -> strings[DisarmButton.id]
                CancelAlarm -> strings[CancelAlarmButton.id]
                else -> stringResource(R.string.button_text_yes)
            } ?: ""
            Button(primaryText, onClick = {
                if (type == CancelAlarm) {
                    // The positive tap mirrors dismissAnalytics: a confirm event for cancel and
                    // disarm types, none for RequestHelp or None.
                    analytics.logCancelAlarmDialogYesTapped()
                } else if (setOf(DisarmSystem, DismissAlarm).contains(type)) {
                    analytics.logDisarmMySystemConfirmed()
                }
                onPositiveButtonClick()
            })
            val secondaryText = when (type) {
                // Disarm types label the decline button with the cancel text; all other types use
                // the close text.
                DisarmSystem, DismissAlarm -> strings[CancelButton.id]
                else -> strings[CloseButton.id]
            } ?: ""
            Button(
                text = secondaryText,
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = {
                    dismissAnalytics()
                    onCancel()
                }
            )
        }
    )
}

/**
 * Error dialog offered after an alarm action signal fails: a fixed headline, a body chosen by
 * signalTypes, and retry and close buttons.
 */
@Composable
fun AlarmScreenActionSignalFailureDialogs(
    signalTypes: AlarmScreenDialogType,
    primaryOnClick: () -> Unit,
    onDismissRequest: () -> Unit,
    secondaryOnClick: () -> Unit,
    stringCatalog: ContentfulStringCatalog = koinInject(),
    analytics: InteractiveAlarmAnalytics = koinInject()
) {
    // Outside dismissal and the close button both log the try-again event with CANCEL_TAPPED, so
    // the two exits can't be told apart in analytics.
    fun dismissLog() {
        analytics.logErrorDialogTryAgainTapped(AlarmScreenDialogActions.CANCEL_TAPPED)
    }
    val allIds = AlarmScreenContentfulIds.entries.map { it.id }.toSet()
    val strings by stringCatalog.getStrings(allIds).collectAsStateWithLifecycle(initialValue = emptyMap())
    // The headline is the same for every signal type; only the body varies.
    val title = strings[ErrorDialogHeadline.id]
    val bodyText =
        when (signalTypes) {
            CancelAlarm -> strings[CancelErrorBody.id]
            DisarmSystem, DismissAlarm -> strings[DisarmErrorBody.id]
            RequestHelp -> strings[HelpErrorBody.id]
            // None still shows the dialog, just without a body.
            None -> null
        }
    InfoDialog(
        headline = title,
        body = bodyText,
        onDismissRequest = {
            dismissLog()
            onDismissRequest()
        },
        buttons = {
            val primaryText =
                strings[RetryButton.id]
            Button(primaryText ?: "", onClick = {
                analytics.logErrorDialogTryAgainTapped(AlarmScreenDialogActions.RETRY_TAPPED)
                primaryOnClick()
            })
            val secondaryText = strings[CloseButton.id]
            Button(secondaryText ?: "", hierarchy = Button.Hierarchy.Tertiary, onClick = {
                dismissLog()
                secondaryOnClick()
            })
        }
    )
}
