/*
 * Turns each backend error type into a ready-made info dialog. The when over type picks a headline
 * string, a body string and one or two buttons, and InfoDialogContent draws them. The caller
 * decides what happens next through two callbacks: onAccept is tied to the primary action where a
 * branch has one, and onDismiss to the closing button. The private previews show every type once
 * inside SsTheme with empty callbacks.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.dialogs.BackendErrorDialogRoute.BackendErrorType
import com.normetra.mobile.features.dashboard.dialogs.BackendErrorDialogRoute.BackendErrorType.*

@Composable
fun BackendErrorDialog(
    modifier: Modifier = Modifier,
    type: BackendErrorType,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Each branch passes the caller's modifier only to InfoDialogContent, so it applies to the
    // dialog as a whole and not to the buttons. A new BackendErrorType value needs its own branch
    // here.
    when (type) {
        // This is the two-button layout used by most types. The first button keeps the default
        // hierarchy and calls onAccept, and the second, marked Secondary, calls onDismiss.
        NoInteractivePlan ->
            InfoDialogContent(
                modifier = modifier,
                headline = stringResource(R.string.no_interactive_plan_title),
                body = stringResource(R.string.no_interactive_plan_description),
            ) {
                // In this branch, the contact button is the only way to reach onAccept.
                Button(
                    text = stringResource(R.string.contact_button_label),
                    onClick = onAccept,
                )
                // Tapping OK calls onDismiss rather than onAccept, so the caller can tell the two
                // choices apart.
                Button(
                    text = stringResource(R.string.ok),
                    onClick = onDismiss,
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }

        // Uses the same buttons and callbacks as NoInteractivePlan; only the headline and body
        // strings differ.
        NoActiveSubscription ->
            InfoDialogContent(
                modifier = modifier,
                headline = stringResource(R.string.no_active_subscription_title),
                body = stringResource(R.string.no_active_subscription_description),
            ) {
                Button(
                    text = stringResource(R.string.contact_button_label),
                    onClick = onAccept,
                )
                Button(
                    text = stringResource(R.string.ok),
                    onClick = onDismiss,
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }

        // There is only one button here, and it is wired to onDismiss, so onAccept is never called
        // for this type.
        BaseStationUpdating ->
            InfoDialogContent(
                modifier = modifier,
                headline = stringResource(R.string.base_station_busy),
                body = stringResource(R.string.base_station_busy_description),
            ) {
                Button(
                    text = stringResource(R.string.ok),
                    onClick = onDismiss,
                )
            }

        // Shares the base_station_busy headline with BaseStationUpdating; only the body string
        // tells the two apart. As in that branch, only onDismiss can be called.
        BaseStationConnectionTimeout ->
            InfoDialogContent(
                modifier = modifier,
                headline = stringResource(R.string.base_station_busy),
                body = stringResource(R.string.base_station_connection_trouble_description),
            ) {
                Button(
                    text = stringResource(R.string.ok),
                    onClick = onDismiss,
                )
            }

        // The second button is labelled cancel instead of OK, but it calls onDismiss just as OK
        // does in the other branches.
        BaseStationWrongVersion ->
            InfoDialogContent(
                modifier = modifier,
                headline = stringResource(R.string.problem_with_base_station_title),
                body = stringResource(R.string.problem_with_base_station_description),
            ) {
                Button(
                    text = stringResource(R.string.contact_button_label),
                    onClick = onAccept,
                )
                Button(
                    text = stringResource(R.string.button_text_cancel),
                    onClick = onDismiss,
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }

        // The headline is specific to this case, while the body reuses the general
        // something_went_wrong string.
        BaseStationAlreadyActive ->
            InfoDialogContent(
                modifier = modifier,
                headline = stringResource(R.string.base_station_already_active_title),
                body = stringResource(R.string.something_went_wrong),
            ) {
                Button(
                    text = stringResource(R.string.contact_button_label),
                    onClick = onAccept,
                )
                Button(
                    text = stringResource(R.string.ok),
                    onClick = onDismiss,
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }

        // Here onAccept is bound to set up now, and maybe later maps to onDismiss.
        DefaultMasterPin ->
            InfoDialogContent(
                modifier = modifier,
                headline = stringResource(R.string.master_pin_default_dialog_title),
                body = stringResource(R.string.master_pin_default_dialog_message),
            ) {
                Button(
                    text = stringResource(R.string.set_up_now),
                    onClick = onAccept,
                )
                Button(
                    text = stringResource(R.string.maybe_later),
                    onClick = onDismiss,
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }
    }
}

/**
 * Each preview renders one type inside SsTheme. The callbacks are empty lambdas, so tapping a
 * button in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewBackendErrorDialogNoInteractivePlan() {
    SsTheme {
        BackendErrorDialog(
            type = NoInteractivePlan,
            onAccept = { },
            onDismiss = { },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewBackendErrorDialogNoActiveSubscription() {
    SsTheme {
        BackendErrorDialog(
            type = NoActiveSubscription,
            onAccept = { },
            onDismiss = { },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewBackendErrorDialogBaseStationUpdating() {
    SsTheme {
        BackendErrorDialog(
            type = BaseStationUpdating,
            onAccept = { },
            onDismiss = { },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewBackendErrorDialogBaseStationConnectionTimeout() {
    SsTheme {
        BackendErrorDialog(
            type = BaseStationConnectionTimeout,
            onAccept = { },
            onDismiss = { },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewBackendErrorDialogBaseStationWrongVersion() {
    SsTheme {
        BackendErrorDialog(
            type = BaseStationWrongVersion,
            onAccept = { },
            onDismiss = { },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewBackendErrorDialogBaseStationAlreadyActive() {
    SsTheme {
        BackendErrorDialog(
            type = BaseStationAlreadyActive,
            onAccept = { },
            onDismiss = { },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewBackendErrorDialogDefaultMasterPin() {
    // This is the last of seven previews, one for each branch of the when, so a new type needs a
    // preview of its own to be shown here.
    SsTheme {
        BackendErrorDialog(
            type = DefaultMasterPin,
            onAccept = { },
            onDismiss = { },
        )
    }
}
