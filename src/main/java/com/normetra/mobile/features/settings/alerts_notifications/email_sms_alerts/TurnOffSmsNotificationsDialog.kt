/*
 * Asks the user to confirm turning off SMS notifications for indoor alarms, then reports the
 * choice to the parent fragment. The DialogFragment hosts the composable dialog in a ComposeView,
 * and its buttons run turnOff or cancel before dismissing. Reporting works only when the parent
 * fragment implements Result; otherwise the safe cast yields null and nothing is sent. Back press
 * or a tap outside reaches onCancel, which reports cancellation the same way.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

import com.normetra.mobile.compose_ui.theme.SsTheme

import timber.log.Timber
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent

class TurnOffSmsNotificationsDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Keeps the composition until the view tree's lifecycle is destroyed instead of
            // disposing it on detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Each button reports to the parent first and then dismisses. Dismissing does
                    // not call onCancel, so the Cancel button reports cancellation exactly once.
                    TurnOffSmsNotificationsDialog(
                        onTurnOff = {
                            turnOff()
                            dismiss()
                        },
                        onCancel = {
                            cancel()
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    /**
     * Reached when the dialog is cancelled by back press or an outside touch, so the parent hears
     * about it just as it does from the Cancel button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancel()
    }

    private fun turnOff() {
        // requireParentFragment throws when the dialog has no parent fragment. That exception, or
        // any thrown by the callback, is logged, and the dialog still dismisses.
        try {
            (requireParentFragment() as? Result)?.onTurnOffIndoorAlarms()
        } catch (e: Exception) {
            Timber.e(e, "Error turning off indoor alarms")
        }
    }

    private fun cancel() {
        try {
            (requireParentFragment() as? Result)?.onCancelTurnOffIndoorAlarms()
        } catch (e: Exception) {
            Timber.e(e, "Error cancelling turn off indoor alarms")
        }
    }

    /**
     * The parent fragment implements these to learn whether the user confirmed or cancelled.
     */
    interface Result {
        fun onTurnOffIndoorAlarms()
        fun onCancelTurnOffIndoorAlarms()
    }
}

/**
 * Stateless dialog content: the headline and body come from string resources, and the Cancel
 * button renders with the tertiary hierarchy below the turn-off button.
 */
@Composable
fun TurnOffSmsNotificationsDialog(
    onTurnOff: () -> Unit,
    onCancel: () -> Unit,
) {
    InfoDialogContent(
        headline = stringResource(R.string.turn_off_indoor_alarm_sms_notifications_headline),
        body = stringResource(R.string.turn_off_indoor_alarm_sms_notifications_body),
        buttons = {
            Button(
                text = stringResource(R.string.turn_off),
                onClick = onTurnOff,
            )
            Button(
                text = stringResource(R.string.cancel),
                onClick = onCancel,
                hierarchy = Button.Hierarchy.Tertiary
            )
        }
    )
}

@Composable
@Preview
private fun TurnOffSmsNotificationsDialogPreview() {
    SsTheme {
        TurnOffSmsNotificationsDialog(
            onTurnOff = {},
            onCancel = {}
        )
    }
}
