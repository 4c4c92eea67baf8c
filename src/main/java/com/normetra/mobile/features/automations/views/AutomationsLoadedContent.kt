/*
 * Renders the loaded automations screen: a location line, then up to three cards (scheduled
 * arming, timed arming reminders, location reminders) chosen by flags and access states in
 * AutomationsUiState, plus a snackbar host and a dialog that ends the pause on schedules.
 * AutomationsLoadedContent reads the state and forwards every click to a caller-supplied lambda.
 * The only state it holds locally is the snackbar host and the dialog flag. Each card composable
 * maps an AutomationAccessState to a header pill, an optional content row and an optional bottom
 * button. A card is clickable only in the upsell state, where it passes that upsell value to its
 * upgrade callback.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCard
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardButton
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.features.automations.viewmodels.AutomationAccessState
import com.normetra.mobile.features.automations.viewmodels.AutomationUiEvent
import com.normetra.mobile.features.automations.viewmodels.AutomationsUiState
import com.normetra.mobile.features.automations.viewmodels.GeofenceCardData

/**
 * Stateless apart from the snackbar host and dialog flag, so every change in what is shown must
 * come through a new uiState. Callbacks are only invoked, never stored. A LoadFailed event is
 * handled by calling onBackPressed and then handleEvent, in that order, after the snackbar ends.
 */
@Suppress("LongMethod")
@Composable
fun AutomationsLoadedContent(
    uiState: AutomationsUiState,
    onCreateNewScheduledArmingClicked: () -> Unit,
    onCreateNewArmingReminderClicked: () -> Unit,
    onScheduledArmingListClicked: () -> Unit,
    onArmingReminderListClicked: () -> Unit,
    onLocationArmingReminderListClicked: (GeofenceCardData) -> Unit,
    onScheduledArmingUpgradeClicked: (AutomationAccessState.AutomationUpsell) -> Unit,
    onArmingReminderUpgradeClicked: (AutomationAccessState.AutomationUpsell) -> Unit,
    onLocationReminderUpgradeClicked: (AutomationAccessState.AutomationUpsell) -> Unit,
    onBackPressed: () -> Unit,
    handleEvent: (AutomationUiEvent) -> Unit,
    disableVacationMode: () -> Unit
) {
    val location = uiState.location
    val numSchedules = uiState.schedulesCount
    val numReminders = uiState.remindersCount
    // The paused flag drives three things further down: the banner, the "paused" pill on the
    // schedules row, and hiding the add-schedule button.
    val vacationModeEnabled = uiState.isScheduledPaused

    val snackBarHostState = remember { SnackbarHostState() }
    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine that shows the snackbar.
    val snackBarMessageString = stringResource(R.string.generic_error_message)

    // Plain remember, so the dialog's open state lasts only as long as this composition and is not
    // restored when the composition is recreated.
    val showPauseDialog = remember { mutableStateOf(false) }

    // The effect is keyed on the event list, so it restarts when the list changes. Each run looks
    // only at the first event. An empty list does nothing.
    LaunchedEffect(
        key1 = uiState.uiEvents,
        block = {
            uiState.uiEvents.firstOrNull()?.let {
                // LoadFailed is the only event handled here; any other first event is ignored and
                // stays in the list.
                when (it) {
                    is AutomationUiEvent.LoadFailed -> {
                        // showSnackbar suspends until the snackbar is dismissed or times out, so
                        // navigation back happens only after the message has been shown.
                        snackBarHostState.showSnackbar(snackBarMessageString)
                        onBackPressed()
                        // Hands the event back to the caller. If the caller removes it from
                        // uiEvents, the key change restarts the effect for whatever event comes
                        // next.
                        handleEvent(it)
                    }
                }
            }
        }
    )

    // The loading dialog is drawn on top of the content rather than replacing it, so the cards
    // below are still composed while loading.
    if (uiState.isLoading) {
        LoadingDialog(text = stringResource(id = R.string.settings_loading_message))
    }

    if (vacationModeEnabled) {
        // The banner's link only opens the confirmation dialog; vacation mode itself is changed
        // only by the dialog's primary button.
        Banner(
            description = stringResource(R.string.schedules_paused_banner_title),
            type = BannerType.Info,
            linkText = stringResource(R.string.schedules_paused_banner_action),
            linkAction = { showPauseDialog.value = true }
        )
    }

    // Padding is applied before verticalScroll, so it stays fixed around the scrolling area
    // instead of scrolling with the cards.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(SsTheme.spacing.m)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.m),
            horizontalAlignment = Alignment.Start
        ) {
            LocationRow(locationName = location)
            BodyMediumText(
                text = contentfulString(R.string.contentful_6D45zIksmEE8HwWNUEj7wP),
                modifier = Modifier.padding(bottom = SsTheme.spacing.m)
            )
        }

        // The flags decide whether a card appears at all; what the card shows then depends on the
        // access state passed in.
        if (uiState.showSchedulesArming) {
            ScheduledArming(
                scheduledCount = numSchedules,
                vacationModeEnabled = vacationModeEnabled,
                accessState = uiState.hasScheduledArmingAccess,
                onCreateNewClick = onCreateNewScheduledArmingClicked,
                onUpgradeClicked = onScheduledArmingUpgradeClicked,
                onSchedulesClicked = onScheduledArmingListClicked
            )
        }

        if (uiState.showArmingReminders) {
            ArmingReminders(
                remindersCount = numReminders,
                accessState = uiState.hasArmingRemindersAccess,
                onCreateNewClick = onCreateNewArmingReminderClicked,
                onUpgradeClicked = onArmingReminderUpgradeClicked,
                onRemindersClicked = onArmingReminderListClicked
            )
        }

        // The location card needs both a non-NoAccess state and card data. The null check also
        // lets geofenceCardData be passed on as non-null.
        if (uiState.hasLocationArmingReminderAccess != AutomationAccessState.NoAccess
            && uiState.geofenceCardData != null
        ) {
            LocationReminders(
                data = uiState.geofenceCardData,
                onUpgradeClicked = onLocationReminderUpgradeClicked,
                onRemindersClicked = {
                    onLocationArmingReminderListClicked(uiState.geofenceCardData)
                }
            )
        }
    }

    // Emitted after the column so the snackbar is drawn above the cards.
    SnackbarHost(hostState = snackBarHostState)

    if (showPauseDialog.value) {
        InfoDialog(
            headline = stringResource(R.string.pause_schedules_dialog_headline),
            body = stringResource(R.string.pause_schedules_dialog_body),
            buttons = {
                ButtonGroup {
                    // Calls disableVacationMode before closing the dialog. The banner and "paused"
                    // pill go away only once a new uiState reports isScheduledPaused as false.
                    Button(
                        text = stringResource(R.string.pause_schedules_dialog_primary_button),
                        hierarchy = Button.Hierarchy.Primary,
                        use = Button.Use.Action,
                        onClick = {
                            disableVacationMode()
                            showPauseDialog.value = false
                        }
                    )
                    // Cancel only closes the dialog and leaves the pause as it is.
                    Button(
                        text = stringResource(R.string.cancel),
                        hierarchy = Button.Hierarchy.Secondary,
                        use = Button.Use.Action,
                        onClick = {
                            showPauseDialog.value = false
                        }
                    )
                }
            }
        )
    }
}

/**
 * Shows a fixed 16dp tinted location icon followed by the location name, aligned to the top so a
 * name that wraps over several lines keeps the icon beside its first line.
 */
@Composable
fun LocationRow(
    locationName: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_location),
            colorFilter = ColorFilter.tint(SsTheme.colors.shape),
            contentDescription = null, // icon is decorative, provide no text
            modifier = Modifier.size(16.dp)
        )

        LabelMediumText(
            text = locationName,
            modifier = Modifier.padding(start = SsTheme.spacing.s)
        )
    }
}

/**
 * FullAccess gives no pill, a count row when there is at least one schedule, and an add button
 * unless schedules are paused. AutomationUpsell gives a premium pill and a card that opens the
 * upgrade flow when tapped, with no row or button. Any other state shows only the pill on a card
 * that cannot be tapped. Example: FullAccess with 3 schedules while paused shows the plural count
 * row with a paused pill and no add button.
 */
@Composable
private fun ScheduledArming(
    scheduledCount: Int = 0,
    vacationModeEnabled: Boolean,
    accessState: AutomationAccessState,
    onCreateNewClick: () -> Unit,
    onUpgradeClicked: (AutomationAccessState.AutomationUpsell) -> Unit,
    onSchedulesClicked: () -> Unit
) {
    val scheduledModifier = Modifier.padding(bottom = SsTheme.spacing.s)
    // Whole-card click is enabled only for the upsell state.
    val enabled = accessState is AutomationAccessState.AutomationUpsell
    // Remembered against the state and callback so the click lambda is rebuilt only when either
    // changes. The cast would throw for any other state; it is reached only through the clickable,
    // which is disabled unless accessState is AutomationUpsell.
    val callback = remember(accessState, onUpgradeClicked) {
        {
            onUpgradeClicked(accessState as AutomationAccessState.AutomationUpsell)
        }
    }

    ListCard(
        modifier = scheduledModifier
            .clickable(
                enabled = enabled,
                onClick = callback
            ),
        header = {
            Header(
                headline = stringResource(R.string.scheduled_arming_card_title),
                description = stringResource(R.string.scheduled_arming_description),
                iconRes = null
            ) {
                // The premium pill shows for every state except FullAccess, including states where
                // the card cannot be tapped.
                if (accessState !is AutomationAccessState.FullAccess) {
                    Pill(
                        text = stringResource(R.string.premium_feature),
                        use = Use.Upsell
                    )
                }
            }
        },
        content = {
            Section {
                if (accessState is AutomationAccessState.FullAccess) {
                    // With zero schedules the section stays empty and only the add button is
                    // offered.
                    if (scheduledCount > 0) {
                        Row(
                            title = pluralStringResource(
                                id = R.plurals.numSchedules,
                                count = scheduledCount,
                                scheduledCount
                            ),
                            body = null,
                            pillUse = if (vacationModeEnabled) Use.Info else null,
                            pillText = if (vacationModeEnabled) stringResource(id = R.string.label_paused) else null,
                            onClick = onSchedulesClicked
                        )
                    }
                }
            }
        },
        button = if (
            accessState is AutomationAccessState.FullAccess && !vacationModeEnabled
        ) {
            // Adding a schedule is offered only while schedules are not paused.
            ListCardButton(
                label = stringResource(R.string.add_schedule),
                iconRes = R.drawable.ic_add_circle,
                onClick = onCreateNewClick
            )
        } else {
            null
        }
    )
}

/**
 * Follows the same access rules as the scheduled-arming card, except that the add button depends
 * only on FullAccess and not on the pause flag. Example: FullAccess with 0 reminders shows an
 * empty section and the add-reminder button.
 */
@Composable
private fun ArmingReminders(
    remindersCount: Int,
    accessState: AutomationAccessState,
    onCreateNewClick: () -> Unit,
    onUpgradeClicked: (AutomationAccessState.AutomationUpsell) -> Unit,
    onRemindersClicked: () -> Unit
) {
    val remindersModifier = Modifier.padding(bottom = SsTheme.spacing.s)
    val enabled = accessState is AutomationAccessState.AutomationUpsell
    // As in the scheduled card, the cast is reached only through the clickable, which is enabled
    // just for the upsell state.
    val callback = remember(accessState, onUpgradeClicked) {
        {
            onUpgradeClicked(accessState as AutomationAccessState.AutomationUpsell)
        }
    }
    ListCard(
        modifier = remindersModifier
            .clickable(
                enabled = enabled,
                onClick = callback
            ),
        header = {
            Header(
                headline = stringResource(R.string.timed_reminders_title),
                description = stringResource(R.string.arming_reminder_description),
                iconRes = null
            ) {
                // Pill shown for any state other than FullAccess.
                if (accessState !is AutomationAccessState.FullAccess) {
                    Pill(
                        text = stringResource(R.string.premium_feature),
                        use = Use.Upsell
                    )
                }
            }
        },
        content = {
            Section {
                if (accessState is AutomationAccessState.FullAccess) {
                    // Zero reminders leaves the section empty.
                    if (remindersCount > 0) {
                        Row(
                            title = pluralStringResource(
                                id = R.plurals.numReminders,
                                count = remindersCount,
                                remindersCount
                            ),
                            body = null,
                            onClick = onRemindersClicked,
                            pillUse = null,
                            pillText = null
                        )
                    }
                }
            }
        },
        button = if (accessState is AutomationAccessState.FullAccess) {
            ListCardButton(
                label = stringResource(R.string.add_reminder),
                iconRes = R.drawable.ic_add_circle,
                onClick = onCreateNewClick
            )
        } else {
            null
        }
    )
}

/**
 * Takes its access state from the card data, not from the flag the caller checked. The pill
 * appears only for AutomationUpsell. The row shows only when there is at least one reminder, and
 * the button only when there are none. Both the row and the button open the reminder list through
 * onRemindersClicked.
 */
@Composable
private fun LocationReminders(
    data: GeofenceCardData,
    onUpgradeClicked: (AutomationAccessState.AutomationUpsell) -> Unit,
    onRemindersClicked: () -> Unit
) {
    val locationModifier = Modifier.padding(bottom = SsTheme.spacing.s)
    val enabled = data.accessState is AutomationAccessState.AutomationUpsell
    // Keyed on the whole data object, so any new GeofenceCardData rebuilds the click lambda. The
    // cast runs only through the clickable, which is enabled just when data.accessState is
    // AutomationUpsell.
    val callback = remember(data, onUpgradeClicked) {
        {
            onUpgradeClicked(data.accessState as AutomationAccessState.AutomationUpsell)
        }
    }

    ListCard(
        modifier = locationModifier
            .clickable(
                enabled = enabled,
                onClick = callback
            ),
        header = {
            Header(
                headline = contentfulString(R.string.contentful_1PgfR1bU2AJYjMOfGPPz1H),
                description = contentfulString(R.string.contentful_9BMzKYbqD2S5g6Zwu1MUs),
                iconRes = null
            ) {
                // Unlike the other two cards, the pill is shown only for the upsell state, not for
                // every state other than FullAccess.
                if (data.accessState is AutomationAccessState.AutomationUpsell) {
                    Pill(
                        text = stringResource(R.string.premium_feature),
                        use = Use.Upsell
                    )
                }
            }
        },
        content = {
            Section {

                if (data.accessState is AutomationAccessState.FullAccess) {
                    if (data.reminderCount > 0) {
                        // An empty missingPermissions list shows the normal row with the plural
                        // reminder count as its body. Any missing permission replaces it with an
                        // alert row in the error colour and no count. Both rows lead to the same
                        // list callback.
                        if (data.missingPermissions.isEmpty()) {
                            Row(
                                title = contentfulString(R.string.contentful_3B0emjNOK5CUBVsyLDkFO),
                                body =
                                    pluralStringResource(R.plurals.numReminders, data.reminderCount, data.reminderCount),
                                onClick = onRemindersClicked,
                                pillUse = null,
                                pillText = null
                            )
                        } else {
                            RowComponent(
                                title = { RowTitle(contentfulString(R.string.contentful_6TuranhAAl79Qj8ZJtcrGE)) },
                                onClick = onRemindersClicked,
                                image = {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_alert),
                                        contentDescription = null,
                                        tint = SsTheme.colors.shapeError
                                    )
                                }
                            )
                        }
                    }
                }
            }
        },
        button = if (
            data.accessState is AutomationAccessState.FullAccess && data.reminderCount == 0
        ) {
            // Uses onRemindersClicked, the same callback as the rows, since this card has no
            // separate create callback.
            ListCardButton(
                label = contentfulString(R.string.contentful_i8yrC7TSCp67ruz5T5aGY),
                iconRes = R.drawable.ic_add_circle,
                onClick = onRemindersClicked
            )
        } else {
            null
        }
    )
}
