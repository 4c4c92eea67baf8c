/*
 * Renders one door lock row in Compose. DoorLockRowFromState takes a DoorLockUiState and maps it
 * through DoorLockRowViewModel.mapUiStateToDisplayState into a DoorLockDisplayState. It also
 * builds the handler for taps on the info line. DoorLockRowContent lays out that display state:
 * the name and animated info text on the left, and either an action button or the animated lock
 * view on the right. LockStateInfoText draws the info line itself. The rest builds fixed preview
 * data (a mock SsDoorLockStatus and a DoorLockUiState with serial "LOCK123") and runs it through
 * the same entry point once per display status.
 */
package com.normetra.mobile.ui_library.custom.door_locks

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.togetherWith
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DelayInfoResources
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockDisplayState
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockDisplayStatus
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockRowViewModel
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockUiState
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.LockInProgress
import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.enums.PinPadState
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateAnimated

/**
 * Entry point for a lock row. It keeps only onChangeLockState and the info-tap handler for the
 * layout, while onRefresh and onCalibrate go to the mapper and reach the row only through whatever
 * the display state carries.
 */
@Composable
fun DoorLockRowFromState(
    uiState: DoorLockUiState?,
    onChangeLockState: () -> Unit,
    onRefresh: () -> Unit,
    onCalibrate: () -> Unit,
    showOfflineBottomPanel: () -> Unit,
    showFirmwareUpdateDialog: (String) -> Unit,
) {
    // A null state draws nothing at all, not even an empty row, so the caller decides whether
    // space is reserved.
    if (uiState == null) return
    // Recompute display state whenever the lock updates
    val context = LocalContext.current
    // This is not wrapped in remember, so the mapping runs again on every recomposition and always
    // reflects the current uiState and context.
    val displayState =
        DoorLockRowViewModel.mapUiStateToDisplayState(
            uiState,
            context,
            onRefresh,
            onCalibrate,
        )

    // The keys include displayState, which is rebuilt on every composition, so the lambda is kept
    // only while that value compares equal to the previous one. Otherwise a new lambda is created.
    val derivedOnInfoClick: () -> Unit =
        remember(showFirmwareUpdateDialog, uiState, showOfflineBottomPanel, displayState) {
            {
                // The order of the checks sets the priority. A pending firmware object wins over
                // everything else, so an offline lock that also has firmware opens the firmware
                // dialog with its serial, not the offline panel.
                if (uiState.firmware != null) {
                    showFirmwareUpdateDialog(uiState.serial)
                } else {
                    // Copying the property into a local lets the is-check smart-cast it, so
                    // isOffline can be read from the Active variant.
                    val status = uiState.displayStatus
                    // Only an Active status can be offline here. Loading and Delay statuses fall
                    // through to the display state's own click.
                    if (status is DoorLockDisplayStatus.Active && status.isOffline) {
                        showOfflineBottomPanel()
                    } else {
                        // When lockInfo or its onClick is null, the tap does nothing.
                        displayState.lockInfo?.onClick?.invoke()
                    }
                }
            }
        }

    // The layout gets the name and serial raw and does its own fallback when the name is empty.
    DoorLockRowContent(
        name = uiState.name,
        serial = uiState.serial,
        state = displayState,
        onLockClick = onChangeLockState,
        onInfoClick = derivedOnInfoClick,
    )
}

/**
 * Stateless layout for a row with a fixed 110dp height. The left column takes all width left over
 * after the right box, which is at least 100dp wide, so a long name shrinks the text column and
 * never the lock control.
 */
@Composable
private fun DoorLockRowContent(
    name: String,
    serial: String,
    state: DoorLockDisplayState,
    onLockClick: () -> Unit,
    onInfoClick: () -> Unit,
) {
    // The start padding applies only to the left edge. The right box sits flush against the row's
    // end.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(110.dp)
                .background(colorResource(R.color.bgSurface))
                .padding(start = dimensionResource(com.normetra.mobile.R.dimen.settings_card_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left side - Title and subtitle
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Fall back to a generic lock name with the serial when the name is empty
            val displayName =
                name.ifEmpty {
                    // When the name is empty, for example name "" with serial "LOCK123", the
                    // format string is filled with the smart lock text and the serial. This lets
                    // several unnamed locks still be told apart.
                    stringResource(
                        com.normetra.mobile.R.string.source_format_type_name,
                        stringResource(com.normetra.mobile.R.string.smart_lock_text),
                        serial,
                    )
                }
            // The name is limited to one line and ends in an ellipsis, which keeps the fixed row
            // height intact for names like the long-name preview.
            BodyLargeText(text = displayName, color = colorResource(R.color.textPrimary), overflow = TextOverflow.Ellipsis, maxLines = 1)
            // The small gap is added only when an info line will follow, so a row that shows only
            // its name keeps the name vertically centred on its own.
            if (state.lockInfo?.text != null) {
                Spacer(modifier = Modifier.height(SsTheme.spacing.xxs))
            }
            // Animate the lock info text change
            val lockInfoContent = Pair(state.lockInfo?.text, state.lockInfo?.icon)
            // The new content fades in over 500 ms while the old content is removed at once with
            // no exit animation. This avoids two info lines overlapping in the single-line slot.
            AnimatedContent(
                targetState = lockInfoContent,
                transitionSpec = {
                    fadeIn(animationSpec = tween(500)) togetherWith ExitTransition.None
                },
                label = "LockInfoTextAnimation",
            ) { (text, icon) ->
                // Show lock info text with icon
                text?.let {
                    // Text and icon come from the animated target, but colour, underline and
                    // clickability are read from the current state.lockInfo. If lockInfo has
                    // become null, nothing is drawn even though the text is non-null.
                    state.lockInfo?.let { lockInfo ->
                        LockStateInfoText(
                            text = text,
                            icon = icon,
                            textColorRes = lockInfo.textColorRes,
                            isUnderlined = lockInfo.isUnderlined,
                            isClickable = lockInfo.isClickable,
                            onClick = onInfoClick,
                        )
                    }
                }
            }
        }

        // Right side
        Box(
            modifier = Modifier.widthIn(min = 100.dp),
            contentAlignment = Alignment.Center
        ) {
            // A visible action button takes priority over the lock view. When neither is shown,
            // the box stays empty but still holds its 100dp minimum width.
            if (state.actionButton.isVisible) {
                // The transparent container makes the button look like coloured text. The content
                // colour and the text colour both use the same colorRes.
                Button(
                    onClick = state.actionButton.onClick,
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = colorResource(id = state.actionButton.colorRes),
                        ),
                ) {
                    BodyLargeBoldText(
                        text = state.actionButton.text,
                        color = colorResource(state.actionButton.colorRes),
                    )
                }
            } else if (state.showLockStateView) {
                // When isLockClickable is false the clickable modifier ignores taps, so
                // onChangeLockState cannot fire while the view is still drawn.
                Box(
                    modifier =
                        Modifier.clickable(enabled = state.isLockClickable, onClick = onLockClick),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The lock view is handed lockStateForView as it is; any animation between
                    // states happens inside LockStateAnimated.
                    LockStateAnimated(state = state.lockStateForView)
                }
            }
        }
    }
}

/**
 * Draws the info line as an optional icon followed by text. Clickable lines are drawn in bold, and
 * the whole row, icon included, becomes the tap target.
 */
@Composable
private fun LockStateInfoText(
    text: String,
    icon: Int?,
    textColorRes: Int?,
    isUnderlined: Boolean,
    isClickable: Boolean,
    onClick: () -> Unit,
) {
    // A null colour resource falls back to the primary text colour, the same colour the lock name
    // uses.
    val textColor =
        textColorRes?.let { colorResource(it) } ?: colorResource(R.color.textPrimary)

    // When isClickable is false the row has no click modifier, so onClick is never called even
    // though it is always passed in.
    Row(
        modifier =
            if (isClickable) Modifier.clickable(onClick = onClick) else Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let {
            // The icon is fixed at 18dp and has a null content description, so accessibility
            // services skip it and rely on the text next to it.
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.Unspecified, // Keep the icon's own colors
            )
            // The gap is added only together with an icon, so text without an icon starts right at
            // the column edge.
            Spacer(
                modifier =
                    Modifier.width(
                        dimensionResource(com.normetra.mobile.R.dimen.settings_drawable_padding),
                    ),
            )
        }
        // The underline is applied as a span over the whole text rather than as a text style. This
        // lets the same annotated string feed either text composable.
        val textContent =
            buildAnnotatedString {
                if (isUnderlined) {
                    withStyle(
                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                    ) {
                        append(text)
                    }
                } else {
                    append(text)
                }
            }

        // Clickability, not underlining, picks the bold style. A line can therefore be bold
        // without an underline or underlined without being bold.
        if (isClickable) {
            BodyMediumBoldText(
                text = textContent,
                color = textColor,
            )
        } else {
            BodyMediumText(
                text = textContent,
                color = textColor,
            )
        }
    }
}

// Helper function to create mock SsDoorLockStatus for preview only
internal fun mockSsDoorLockStatus(
    lockState: LockState = LockState.UNKNOWN,
    lockJamState: LockJamState = LockJamState.NOT_JAMMED,
    lockLowBattery: Boolean = false,
    pinPadLowBattery: Boolean = false,
): SsDoorLockStatus  =
     SsDoorLockStatus(
         "",
         false,
         pinPadLowBattery,
         false,
         0,
         0,
         lockLowBattery,
         lockState,
         lockJamState,
         PinPadState.PIN_PAD_DISABLED_5MINS,
    )

/**
 * Builds a DoorLockUiState for previews with the fixed serial "LOCK123". The name defaults to
 * "Front Door", and firmware is null unless a preview passes one, so the info tap only reaches the
 * firmware branch when firmware is given.
 */
@Composable
private fun createPreviewState(
    displayStatus: DoorLockDisplayStatus,
    firmware: DoorLockFirmware? = null,
    name: String = "Front Door"
): DoorLockUiState {
    return DoorLockUiState(
        serial = "LOCK123",
        name = name,
        displayStatus = displayStatus,
        firmware = firmware
    )
}

/**
 * Every preview wraps the row in SsTheme so that the theme spacing and text styles resolve, and
 * passes no-op callbacks so taps have no effect.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Locked() {
    SsTheme {
        // A locked, online lock with no firmware: the plain steady-state row.
        val lockState = createPreviewState(
            DoorLockDisplayStatus.Active(
                status = mockSsDoorLockStatus(lockState = LockState.LOCKED),
                isOffline = false,
            ),
        )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Unlocked() {
    SsTheme {
        // Same setup as the locked preview with only the lock state changed, so the two previews
        // can be compared side by side.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(lockState = LockState.UNLOCKED),
                    isOffline = false,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

/**
 * Loading with LOCKING in progress and no fetched status, which exercises the mapper's Loading
 * branch.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Locking() {
    SsTheme {
        // A lock action in progress before any lock status has been fetched.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Loading(
                    inProgress = LockInProgress.LOCKING,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

/**
 * The same Loading branch as the previous preview, but with UNLOCKING in progress.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Unlocking() {
    SsTheme {
        // An unlock action in progress before any lock status has been fetched.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Loading(
                    inProgress = LockInProgress.UNLOCKING,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

/**
 * Loading with NONE in progress, covering the fetch with no user action in progress.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Refreshing() {
    SsTheme {
        // No action in progress while the lock status is fetched, so the row refreshes.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Loading(
                    inProgress = LockInProgress.NONE,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

/**
 * Delay carries resource ids for a status text and an action text rather than ready strings, so
 * the mapper resolves them through the context.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Delay() {
    SsTheme {
        // A delayed operation with no lock action in progress.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Delay(
                    delayInfo = DelayInfoResources(
                        resId = com.normetra.mobile.R.string.confirming,
                        actionResId = com.normetra.mobile.R.string.smart_lock_locking,
                    ),
                    inProgress = LockInProgress.NONE,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

/**
 * A jammed state is set through lockJamState while lockState keeps the mock's UNKNOWN default.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Jammed() {
    SsTheme {
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(lockJamState = LockJamState.JAMMED_LOCKING),
                    isOffline = false,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Offline() {
    SsTheme {
        // With isOffline set to true and no firmware, a tap on the info line reaches
        // showOfflineBottomPanel, which is a no-op here.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(),
                    isOffline = true,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_DoorOpen() {
    SsTheme {
        // Built from the same UNLOCKED status and offline flag as the unlocked preview.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(lockState = LockState.UNLOCKED),
                    isOffline = false,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_StaleCalibration() {
    SsTheme {
        // staleCalibration is set on the Active status itself rather than on the mock lock status.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(lockState = LockState.LOCKED),
                    isOffline = false,
                    staleCalibration = true,
                ),
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_Uncalibrated() {
    SsTheme {
        // An uncalibrated lock is expressed through LockState.UNCALIBRATED, not through the
        // stale-calibration flag.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(lockState = LockState.UNCALIBRATED),
                    isOffline = false,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_LowBattery() {
    SsTheme {
        // Only the lock battery flag is set. The pin pad battery stays at the mock default of
        // false.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(
                        lockState = LockState.LOCKED,
                        lockLowBattery = true,
                    ),
                    isOffline = false,
                )
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_FirmwareUpdate() {
    SsTheme {
        // A default DoorLockFirmware makes firmware non-null, so a tap on the info line goes to
        // showFirmwareUpdateDialog before the offline check is made.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(),
                    isOffline = false,
                ),
                firmware = DoorLockFirmware()
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7_PRO, name = "PIXEL_7_PRO")
@Composable
private fun DoorLockRow_Preview_LongName() {
    SsTheme {
        // The long name checks the single-line ellipsis and that the weighted left column does not
        // push the lock view out of the row.
        val lockState =
            createPreviewState(
                displayStatus = DoorLockDisplayStatus.Active(
                    status = mockSsDoorLockStatus(lockState = LockState.LOCKED),
                    isOffline = false,
                ),
                name = "Very Long-Named Lock That Should Be Truncated In Display",
            )
        DoorLockRowFromState(
            uiState = lockState,
            onCalibrate = {},
            showFirmwareUpdateDialog = {},
            onRefresh = {},
            onChangeLockState = {},
            showOfflineBottomPanel = {},
        )
    }
}
