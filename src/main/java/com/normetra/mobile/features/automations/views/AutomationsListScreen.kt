/*
 * Shows a screen listing arming schedules or arming reminders for one location, built with Jetpack
 * Compose. AutomationsListRoute collects the view model's state, runs a one-time log and load, and
 * passes view model methods and caller callbacks down to AutomationsListScreenWithHeader. That
 * composable handles one-shot UI events (an error snackbar followed by back navigation, leaving
 * when there are no automations, refreshing widgets) and builds the scaffold.
 * AutomationsListScreenContent then lays out the location, the description, an optional pause
 * toggle, one row per reminder and an add button. The automation type decides the titles,
 * descriptions and button text at each level.
 */
package com.normetra.mobile.features.automations.views

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.AutomationListData
import com.normetra.mobile.features.automations.viewmodels.AutomationsListUIEvent
import com.normetra.mobile.features.automations.viewmodels.AutomationsListUIState
import com.normetra.mobile.features.automations.viewmodels.AutomationsListViewModel
import com.normetra.mobile.features.automations.viewmodels.ReminderData
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.responses.ReminderOptions
import com.normetra.mobile.utils.arming.RemindersUtility

/**
 * Entry point that connects the view model to the stateless screen below, so the screen itself can
 * be previewed without a view model.
 */
@Composable
fun AutomationsListRoute(
    viewModel: AutomationsListViewModel,
    onBackPressed: () -> Unit,
    onAutomationClicked: (ReminderData) -> Unit,
    onAddAutomationClicked: (AutomationType) -> Unit,
    onRefreshSystemStateWidgets: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops collecting state while it is in the background.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the flag in saved instance state, so a rotation or a recreated
    // activity does not log the view or load the list a second time.
    var hasLaunched by rememberSaveable { mutableStateOf(false) }

    // Log and load only once, also across configuration changes
    LaunchedEffect(hasLaunched) {
        // Setting the flag changes the effect's key and starts the effect again, and this guard
        // makes that second run do nothing.
        if (!hasLaunched) {
            viewModel.logAutomationsListViewed()
            viewModel.loadAutomationsList()
            // The flag is set only after both calls have been made.
            hasLaunched = true
        }
    }
    // Failure reports and event removal go straight to view model methods, while back navigation,
    // item clicks, adding and widget refresh go to the caller.
    AutomationsListScreenWithHeader(
        uiState = state.value,
        enableVacationMode = { enableVacationMode, locationName ->
            viewModel.enableVacationMode(enableVacationMode)
        },
        onBackPressed = onBackPressed,
        onAutomationClicked = onAutomationClicked,
        onAddAutomationClicked = onAddAutomationClicked,
        onGetScheduledEventFailed = viewModel::onGetScheduledEventFailed,
        onRefreshSystemStateWidgets = onRefreshSystemStateWidgets,
        removeEventFromUIState = viewModel::eventHandled
    )
}

/**
 * Stateless screen that reacts to queued UI events and wraps the content in a Scaffold with a
 * toolbar and a snackbar host.
 */
@Composable
fun AutomationsListScreenWithHeader(
    uiState: AutomationsListUIState,
    enableVacationMode: (Boolean, String) -> Unit,
    onBackPressed: () -> Unit,
    onAutomationClicked: (ReminderData) -> Unit,
    onAddAutomationClicked: (AutomationType) -> Unit,
    onGetScheduledEventFailed: (Exception) -> Unit,
    onRefreshSystemStateWidgets: () -> Unit,
    removeEventFromUIState: (AutomationsListUIEvent) -> Unit,
) {

    // remember keeps the same host across recompositions, so a snackbar that is showing is not
    // dropped when the state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here during composition because stringResource is a composable call and cannot be
    // made inside the coroutine below.
    val generalErrorText: String = stringResource(id = R.string.generic_error_message)
    // This scope belongs to the composition rather than to the LaunchedEffect, so work started in
    // it outlives a restart of the effect.
    val scope = rememberCoroutineScope()

    // The effect is keyed on the event list, so each new list value starts it again, and each run
    // handles only the first entry.
    LaunchedEffect(key1 = uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { uiEvent ->
            when (uiEvent) {
                is AutomationsListUIEvent.Error -> {
                    // The snackbar runs in the outer scope because removeEventFromUIState below
                    // can change uiEvents, which restarts the effect and cancels the effect's own
                    // coroutine partway through the message.
                    scope.launch {
                        // showSnackbar suspends until the snackbar is dismissed or times out, so
                        // back navigation runs only after the message has gone.
                        snackbarHostState.showSnackbar(message = generalErrorText)
                        onBackPressed()
                    }
                    // Runs right away, before the snackbar finishes, because launch returns
                    // without waiting.
                    onGetScheduledEventFailed(uiEvent.e)
                }

                is AutomationsListUIEvent.NoAutomations -> {
                    // An empty result leaves the screen at once and shows no message.
                    onBackPressed()
                }

                is AutomationsListUIEvent.RefreshSystemStateWidgets -> {
                    onRefreshSystemStateWidgets()
                }
            }
            // Every event type reaches this line after its branch. For example, with the events
            // Error then RefreshSystemStateWidgets, once Error is removed the restarted effect
            // handles RefreshSystemStateWidgets.
            removeEventFromUIState(uiEvent)
        }
    }

    Scaffold(
        topBar = {
            val title = when (uiState.automationListData.automationType) {
                AutomationType.ScheduledArming -> stringResource(R.string.scheduled_arming_card_title)
                AutomationType.ArmingReminder -> stringResource(R.string.timed_reminders_title)
            }

            PageTemplateLayoutToolbar(
                title = title,
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData ->
                    Snackbar(snackbarData)
                }
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                val isLoading = uiState.isLoading
                val locationName = uiState.automationListData.locationName
                // Chooses the body text by automation type in the same exhaustive way as the
                // toolbar title.
                val automationsListDescription = when (uiState.automationListData.automationType) {
                    AutomationType.ScheduledArming -> {
                        stringResource(R.string.scheduled_arming_description)
                    }

                    AutomationType.ArmingReminder -> {
                        stringResource(R.string.arming_reminder_description)
                    }
                }

                // The content only reports the new toggle value, and this lambda adds the location
                // name from the current state before calling up.
                AutomationsListScreenContent(
                    isLoading = isLoading,
                    locationName = locationName,
                    description = automationsListDescription,
                    reminders = uiState.automationListData.reminders,
                    enableVacationMode = { enableVacationModeValue ->
                        enableVacationMode(
                            enableVacationModeValue,
                            uiState.automationListData.locationName
                        )
                    },
                    automationType = uiState.automationListData.automationType,
                    onAutomationClicked = onAutomationClicked,
                    onAddAutomationClicked = {
                        onAddAutomationClicked(
                            uiState.automationListData.automationType
                        )
                    },
                    vacationModeEnabled = uiState.schedulesPaused
                )

            }
        },
    )
}

/**
 * Lays out one list of automations. It takes plain values and callbacks only, which is why the
 * previews can call it directly.
 */
@Composable
fun AutomationsListScreenContent(
    isLoading: Boolean,
    locationName: String,
    description: String,
    reminders: List<ReminderData>,
    enableVacationMode: (Boolean) -> Unit,
    automationType: AutomationType,
    onAutomationClicked: (ReminderData) -> Unit,
    onAddAutomationClicked: () -> Unit,
    vacationModeEnabled: Boolean,
) {

    val scrollState = rememberScrollState()
    val context = LocalContext.current

    // The loading dialog is drawn over the content, and the list below is still composed while it
    // shows.
    if (isLoading) {
        LoadingDialog(text = stringResource(R.string.settings_loading_message))
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) limits this column to the height left inside the outer column, which gives
        // verticalScroll a bounded height to scroll within.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f)
        ) {
            LocationRow(
                locationName = locationName,
                modifier = Modifier
                    .padding(horizontal = SsTheme.spacing.m)
                    .padding(top = SsTheme.spacing.xs)
            )

            BodyMediumText(
                text = description,
                modifier = Modifier
                    .padding(horizontal = SsTheme.spacing.m)
                    .padding(top = SsTheme.spacing.xs, bottom = SsTheme.spacing.s)
            )
            // The pause toggle appears only for scheduled arming and only when at least one
            // reminder exists.
            if (automationType == AutomationType.ScheduledArming && reminders.isNotEmpty()) {
                VacationModeToggle(
                    reminders = reminders,
                    enableVacationMode = enableVacationMode
                )
            }

            AutomationsList(
                reminders = reminders,
                context = context,
                onAutomationClicked = onAutomationClicked,
            )

            // While schedules are paused no new automation can be added. The button sits inside
            // the scrolling column, so it scrolls with the rows.
            if (!vacationModeEnabled) {
                AddNewAutomationButtonGroup(
                    automationType = automationType,
                    onAddAutomationClicked = onAddAutomationClicked,
                )
            }
        }
    }
}

/**
 * Shows one add button whose label depends on the automation type, and a tap calls the callback
 * with no arguments.
 */
@Composable
fun AddNewAutomationButtonGroup(
    automationType: AutomationType,
    onAddAutomationClicked: () -> Unit,
) {
    ButtonGroup {
        val buttonText = when (automationType) {
            AutomationType.ScheduledArming -> stringResource(R.string.add_schedule_capitalized)
            AutomationType.ArmingReminder -> stringResource(R.string.add_reminder_capitalized)
        }

        Button(
            text = buttonText,
            onClick = { onAddAutomationClicked() },
        )
    }
}

/**
 * Row with a switch that pauses or resumes the schedules as a group.
 */
@Composable
fun VacationModeToggle(
    reminders: List<ReminderData>,
    enableVacationMode: (Boolean) -> Unit,
) {
    val pauseDescription = stringResource(R.string.pause_schedules_description)
    RowComponent(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.m)
            .background(SsTheme.colors.bgSurface),
        description = pauseDescription,
        startIcon = R.drawable.ic_pause_automations_icon,
        title = {
            RowTitle(
                title = stringResource(R.string.pause_schedules),
            )
        },
        rightDetail = {
            Toggle(
                checked = reminders.firstOrNull()?.option?.isPaused ?: false,
                onCheckedChange = { enableVacationMode(it) }
            )
        }
    )
}

/**
 * Shows one tappable row per reminder, in list order.
 */
@Composable
fun AutomationsList(
    reminders: List<ReminderData>,
    context: Context,
    onAutomationClicked: (ReminderData) -> Unit,
) {
    // The description comes from the reminder's cron expression. If the day text equals the
    // everyday string, the row shows the capitalized every-day string, and any other text is shown
    // as it is.
    reminders.forEach { reminder ->
        val rowDescription = RemindersUtility.constructDaySchedule(
                context,
                reminder.cronTab,
                false
            ).let { schedule ->
                if (schedule == stringResource(R.string.everyday)) {
                    stringResource(R.string.every_day_capitalized)
                } else {
                    schedule
                }
            }
        RowComponent(
            modifier = Modifier
                .background(SsTheme.colors.bgSurface),
            description = rowDescription,
            startIcon = reminder.option.desiredState.startIconRes(),
            title = {
                RowTitle(
                    title = RemindersUtility.constructTimeSchedule(reminder.cronTab, true)
                ) {

                    // The Paused pill is shown only on scheduled arming rows, even though a paused
                    // reminder of either type also loses its chevron and its tap.
                    if (reminder.option.isPaused && reminder.automationType == AutomationType.ScheduledArming) {
                        Pill(
                            use = Use.Info,
                            text = stringResource(R.string.label_paused),
                        )
                    }
                }
            },
            rightDetail = {
                RowAction(
                    text = reminder.option.desiredState.name.lowercase()
                        .replaceFirstChar { it.uppercase() },
                    icon = if (!reminder.option.isPaused) {
                        // The navigation chevron shows only on rows that can be opened, which
                        // matches the tap check below.
                        ActionIcon.NAVIGATION
                    } else {
                        null
                    }
                )
            },
            onClick = {
                if (!reminder.option.isPaused) {
                    onAutomationClicked(reminder)
                }
            }
        )
    }
}

/**
 * Maps each DesiredState to its gray start icon. The when has no else branch, so a new state will
 * not compile until an icon is added.
 */
@DrawableRes
private fun DesiredState.startIconRes(): Int {
    return when (this) {
        DesiredState.HOME -> R.drawable.ic_home_shield_medium_gray
        DesiredState.AWAY -> R.drawable.ic_shield_away_medium_gray
        DesiredState.OFF -> R.drawable.ic_shield_off_medium_gray
    }
}

@Preview
@Composable
fun AutomationsListScreenWithManySchedules() {

    val automationType = AutomationType.ScheduledArming
    // Preview data with the cron expression "0 21 * * 0-6", meaning minute 0 of hour 21 on days of
    // week 0 through 6.
    val reminder =
        ReminderData(
            reminderID = "reminderId1",
            sid = 200,
            cronTab = "0 21 * * 0-6",
            option = ReminderOptions(DesiredState.OFF),
            automationType = automationType
        )
    val numbersList: MutableList<ReminderData> = mutableListOf()
    // 1 until 5 runs four times, so the same reminder instance fills four rows.
    for (i in 1 until 5) {
        numbersList.add(reminder)
    }
    SsTheme {
        AutomationsListScreenContent(
            isLoading = false,
            locationName = "Sample Location",
            description = "Automatically arm or disarm your system at selected times.",
            reminders = numbersList,
            enableVacationMode = {},
            automationType = automationType,
            onAutomationClicked = {},
            onAddAutomationClicked = {},
            vacationModeEnabled = false,
        )
    }
}

@Preview
@Composable
fun AutomationsListScreenWithManyReminders() {

    // With ArmingReminder the pause toggle is not shown, so this preview shows rows and the add
    // button only.
    val automationType = AutomationType.ArmingReminder
    val reminder =
        ReminderData(
            reminderID = "reminderId1",
            sid = 200,
            cronTab = "0 21 * * 0-6",
            option = ReminderOptions(DesiredState.OFF),
            automationType = automationType
        )
    val numbersList: MutableList<ReminderData> = mutableListOf()
    for (i in 1 until 5) {
        numbersList.add(reminder)
    }
    SsTheme {
        AutomationsListScreenContent(
            isLoading = false,
            locationName = "Sample Location",
            description = "Get notified to arm or disarm your system at specific times.",
            reminders = numbersList,
            enableVacationMode = {},
            automationType = automationType,
            onAutomationClicked = {},
            onAddAutomationClicked = {},
            vacationModeEnabled = false,
        )
    }
}

@Preview
@Composable
fun AutomationsListScreenRoutePreview() {

    // Previews the full screen, including the toolbar and snackbar host, with the same four
    // reminders.
    val automationType = AutomationType.ScheduledArming
    val reminder =
        ReminderData(
            reminderID = "reminderId1",
            sid = 200,
            cronTab = "0 21 * * 0-6",
            option = ReminderOptions(DesiredState.OFF),
            automationType = automationType
        )
    val numbersList: MutableList<ReminderData> = mutableListOf()
    for (i in 1 until 5) {
        numbersList.add(reminder)
    }

    SsTheme {
        // The remaining AutomationsListUIState fields take their constructor defaults, and every
        // callback does nothing.
        AutomationsListScreenWithHeader(
            uiState = AutomationsListUIState(
                automationListData = AutomationListData(
                    "Sample Location",
                    numbersList,
                    AutomationType.ScheduledArming
                )
            ),
            enableVacationMode = { _, _ -> },
            onBackPressed = {},
            onAutomationClicked = {},
            onAddAutomationClicked = {},
            onGetScheduledEventFailed = {},
            onRefreshSystemStateWidgets = {},
            removeEventFromUIState = {},
        )
    }
}
