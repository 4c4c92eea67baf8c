/*
 * Renders a card with a label and a value on one row. When a suspend action is supplied, it also
 * shows a button that runs the action, either directly or after a confirmation dialog chosen by
 * actionType. Remembered local state tracks which confirmation dialog is open, whether the button
 * is enabled, its text, and the request's progress as Idle, Loading or Failure. A click goes from
 * the button to the confirmation dialog (if any) and then to sendRequest, which launches the
 * action in the composition's coroutine scope and writes the outcome back into that state. The
 * failure state drives AlarmScreenTopBarFailureDialogs, whose retry reruns the same action.
 */
package com.normetra.mobile.ui_library.custom.monitoring_card

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.dsm.buttons.ElevatedGrayButton
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.alarm_screen.commons.ActionRequestState
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenTopBarFailureDialogs
import com.normetra.mobile.features.alarm_screen.dialogs.AlarmScreenRequestDialogs
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun MonitoringNumberCard(
    modifier: Modifier = Modifier,
    rowLeftText: String,
    rowRightText: String,
    actionType: AlarmScreenDialogType = AlarmScreenDialogType.None,
    onClick: (suspend () -> Boolean)? = null,
    buttonText: String? = null,
    isAgentButtonEnabled: Boolean = true,
    cardPadding: Dp = 16.dp
) {
    // The scope is tied to the composition, so a request still running is cancelled when the card
    // leaves the composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    val alarmActionDialogType: MutableState<AlarmScreenDialogType> = remember { mutableStateOf(AlarmScreenDialogType.None) }
    // These states are seeded from the parameters only once. Later changes reach them only through
    // the LaunchedEffect below, which reruns only when isAgentButtonEnabled changes, so a new
    // buttonText on its own is not picked up.
    val isActionButtonEnabled: MutableState<Boolean> = remember { mutableStateOf(isAgentButtonEnabled) }
    val actionButtonText: MutableState<String?> = remember { mutableStateOf(buttonText) }
    val alarmActionResult: MutableState<ActionRequestState> = remember { mutableStateOf(ActionRequestState.Idle) }

    // This also runs on first composition. Turning the button off resets the request state to
    // Idle, which clears any failure state passed to the failure dialogs.
    LaunchedEffect(key1 = isAgentButtonEnabled) {
        isActionButtonEnabled.value = isAgentButtonEnabled
        actionButtonText.value = buttonText
        if (!isAgentButtonEnabled) {
            alarmActionResult.value = ActionRequestState.Idle
        }
    }

    // Runs the request; a failed request offers a retry that re-enables the button on failure
    fun sendRequest(request: suspend () -> Boolean, onSuccess: (Boolean) -> Unit) {
        alarmActionResult.value = ActionRequestState.Loading

        // The callback sees the raw result before the state is updated. With the re-enable
        // callback, true gives enabled = !true = false, so the button stays off after a success,
        // while false turns it back on.
        coroutineScope.launch {
            val isSuccess = request.invoke()
            onSuccess(isSuccess)

            if (!isSuccess) {
                // The retry always uses the re-enable callback, even when the first attempt came
                // from the direct path with a no-op callback.
                alarmActionResult.value = ActionRequestState.Failure(
                    type = actionType,
                    retry = { sendRequest(request) { isActionButtonEnabled.value = !it } }
                )
            } else {
                alarmActionResult.value = ActionRequestState.Idle
            }
        }
    }

    if (onClick != null) {
        // The confirmation dialog is drawn only while alarmActionDialogType is not None.
        // Confirming closes it and disables the button before the request starts, so the button
        // cannot be pressed again while the request is in flight.
        MonitoringNumberCardDialog(
            onCancel = { alarmActionDialogType.value = AlarmScreenDialogType.None },
            onPositiveButtonClick = {
                alarmActionDialogType.value = AlarmScreenDialogType.None
                isActionButtonEnabled.value = false

                sendRequest(onClick) { isActionButtonEnabled.value = !it }
            },
            type = alarmActionDialogType.value
        )
    }

    // Dismissing resets the state to Idle, the same state a successful request ends in.
    AlarmScreenTopBarFailureDialogs(
        state = alarmActionResult.value,
        onDismissRequest = { alarmActionResult.value = ActionRequestState.Idle }
    )

    Column(
        modifier = modifier
            .padding(cardPadding)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BodyLargeText(text = rowLeftText)

            BodyLargeBoldText(text = rowRightText)
        }

        if (onClick != null) {
            // The button appears only when there is an action and a non-null text, so a null
            // buttonText hides it.
            actionButtonText.value?.let { text ->
                ElevatedGrayButton(
                    modifier = Modifier.padding(top = SsTheme.spacing.m),
                    onClick = {
                        if (actionType == AlarmScreenDialogType.None) {
                            // With no confirmation type, the request runs at once and this path
                            // never disables the button.
                            sendRequest(onClick) { }
                        } else {
                            alarmActionDialogType.value = actionType
                        }
                    },
                    text = text,
                    enabled = isActionButtonEnabled.value
                )
            }
        }
    }
}

@Composable
private fun MonitoringNumberCardDialog(
    onCancel: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    type: AlarmScreenDialogType
) {
    // A type of None means no dialog is composed at all.
    if (type != AlarmScreenDialogType.None) {
        AlarmScreenRequestDialogs(
            onCancel = onCancel,
            onPositiveButtonClick = onPositiveButtonClick,
            type = type,
        )
    }
}

@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun MonitoringNumberCardPreview() {
    SsTheme {
        // onClick is null, so the preview shows only the text row and no button, despite
        // buttonText being set.
        MonitoringNumberCard(
            rowLeftText = "Monitoring Number",
            rowRightText = "+15550100000",
            onClick = null,
            buttonText = "Call Monitoring Agent",
        )
    }
}
