/*
 * Renders the create and edit form for scheduled-arming and arming-reminder automations and
 * connects it to UpdateAutomationsViewModel. UpdateAutomationScreenRoute starts the one-time load,
 * collects the view model's state and turns save, delete and back outcomes into navigation
 * callbacks for the stateless UpdateAutomationScreen. That screen keeps a local copy of the loaded
 * automation, which the state, day and time rows edit. Saving writes a day summary into that copy
 * and hands it to the view model. One-shot results arrive as a queue of uiEvents, which the screen
 * handles oldest first and reports back through handleEvent, opening dialogs or snackbars or
 * calling the route's callbacks.
 */
package com.normetra.mobile.features.automations.views

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.controls.DaySelector
import com.normetra.mobile.compose_ui.blueprint.controls.DaySelectorDay
import com.normetra.mobile.compose_ui.blueprint.controls.DaySelectorGroup
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.AutomationConflictData
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationData
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationType
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsUiEvent
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsUiState
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsViewModel
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import com.normetra.mobile.ui_library.common.ErrorDialog
import com.normetra.mobile.utils.TimeUtility
import com.normetra.mobile.utils.arming.RemindersUtility
import com.normetra.mobile.utils.buildCrontab
import com.normetra.mobile.utils.ui.DialogUtils
import kotlinx.coroutines.launch

/**
 * Row titles are kept as top-level lambdas, so every recomposition passes the same instance to
 * RowComponent instead of a new lambda.
 */
private val stateSelectionRowLeading: @Composable () -> Unit = {
    BodyMediumText(
        text = stringResource(id = R.string.state_selector_row_label),
        color = SsTheme.colors.textSecondary,
    )
}

/**
 * Title for the day picker row, kept top-level for the same stable-instance reason as the state
 * row title.
 */
private val daySelectionRowLeading: @Composable () -> Unit = {
    BodyMediumText(
        text = stringResource(id = R.string.days_selector_row_label),
        color = SsTheme.colors.textSecondary,
    )
}

/**
 * Title for the time row. Unlike the other two titles it sets no colour, so BodyMediumText's own
 * default applies.
 */
private val timeSelectionRowLeading: @Composable () -> Unit = {
    BodyMediumText(
        text = stringResource(id = R.string.time_row_label),
    )
}

/**
 * Shared renderer for every snackbar the screen's SnackbarHost shows, drawing the host's data with
 * the stock Material Snackbar.
 */
private val snackbarHostContent: @Composable (SnackbarData) -> Unit = { snackbarData ->
    Snackbar(snackbarData)
}

/**
 * Stateful entry point. It owns the view model and the discard-confirmation flag and maps outcomes
 * to navigation. Every back path that goes through onBack logs exit analytics first, but a
 * successful delete calls onBackPressed directly.
 */
@Composable
fun UpdateAutomationScreenRoute(
    viewModel: UpdateAutomationsViewModel,
    onBackPressed: () -> Unit,
    onAutomationsList: (AutomationType) -> Unit,
    onAutomationsNotifications: (AutomationType, AutomationNotificationDestination) -> Unit,
) {
    // Survives configuration changes so the automation is only loaded once
    var hasLaunched by rememberSaveable {
        // Used as the LaunchedEffect key below. It flips to true once, after the load call.
        mutableStateOf(false)
    }

    // Flipping hasLaunched restarts this effect, but the guard makes that second run do nothing,
    // so loadUpdateAutomation runs once per saved instance state.
    LaunchedEffect(hasLaunched) {
        if (!hasLaunched) {
            viewModel.loadUpdateAutomation()
            hasLaunched = true
        }
    }

    // Lifecycle-aware collection stops while the screen is below STARTED. The callbacks below read
    // uiState.value when they run, so they see the newest state rather than the state at
    // composition time.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Plain remember, not rememberSaveable, so an open discard dialog is not restored after a
    // configuration change.
    var showDiscardDialog by remember { mutableStateOf(false) }

    UpdateAutomationScreen(
        uiState = uiState.value,
        handleEvent = viewModel::eventHandled,
        onUpdateAutomation = viewModel::updateAutomation,
        onSaveSuccess = { updateType, launchedFrom ->
            if (viewModel.shouldShowNotificationsScreen(updateType)) {
                // When the view model asks for the notifications screen, that branch wins over
                // launchedFrom. It always passes ScheduledArming with the AutomationsList
                // destination, whatever kind of automation was saved.
                onAutomationsNotifications(
                    AutomationType.ScheduledArming,
                    AutomationNotificationDestination.AutomationsList,
                )
            } else {
                // A null launchedFrom is treated like the list, deep-link and onboarding origins:
                // the screen simply goes back.
                when (launchedFrom) {
                    null -> onBack(viewModel, onBackPressed)
                    // From the main screen, a successful save opens the automations list filtered
                    // to the kind just saved. Create and edit of scheduled arming both map to
                    // ScheduledArming, and both reminder variants map to ArmingReminder.
                    UpdateAutomationsLaunchedFrom.MainScreen -> {
                        onAutomationsList(
                            when (uiState.value.updateType) {
                                is UpdateAutomationType.CreateAutomation.CreateNewScheduledArming,
                                is UpdateAutomationType.EditAutomation.EditScheduledArming,
                                -> AutomationType.ScheduledArming

                                is UpdateAutomationType.CreateAutomation.CreateNewArmingReminder,
                                is UpdateAutomationType.EditAutomation.EditArmingReminder,
                                -> AutomationType.ArmingReminder
                            },
                        )
                    }

                    // These origins already have the list, or their own flow, underneath this
                    // screen, so leaving through onBack is enough.
                    UpdateAutomationsLaunchedFrom.ListScreen,
                    UpdateAutomationsLaunchedFrom.DeepLink,
                    UpdateAutomationsLaunchedFrom.Onboarding,
                    -> onBack(viewModel, onBackPressed)

                    // Same type mapping as the MainScreen branch: a save started from the
                    // notification screen lands on the matching automations list.
                    UpdateAutomationsLaunchedFrom.NotificationScreen -> {
                        onAutomationsList(
                            when (uiState.value.updateType) {
                                is UpdateAutomationType.CreateAutomation.CreateNewScheduledArming,
                                is UpdateAutomationType.EditAutomation.EditScheduledArming,
                                -> AutomationType.ScheduledArming

                                is UpdateAutomationType.CreateAutomation.CreateNewArmingReminder,
                                is UpdateAutomationType.EditAutomation.EditArmingReminder,
                                -> AutomationType.ArmingReminder
                            },
                        )
                    }
                }
            }
        },
        onDeleteSuccess = onBackPressed,
        onBackPressed = { updatedAutomationData ->
            val shouldShowDiscardDialog = updatedAutomationData == uiState.value.automationData &&
                !viewModel.isRecommendedSchedule()
            if (shouldShowDiscardDialog) {
                // Reached only when the edits equal the loaded data (data-class equality over
                // every field) and the view model does not report a recommended schedule. Any
                // change, or a recommended schedule, shows ConfirmLeaveDialog instead.
                onBack(viewModel, onBackPressed)
            } else {
                // Shows ConfirmLeaveDialog, which is composed after the screen below.
                showDiscardDialog = true
            }
        },
        navigateBack = { onBack(viewModel, onBackPressed) },
        onDeletePressed = viewModel::removeAutomation,
        onDeleteConflictingAutomationsClicked = viewModel::onDeleteConflictsClicked,
        onKeepConflictingAutomationsClicked = viewModel::onKeepAutomationsClicked,
    )

    // Drawn after UpdateAutomationScreen so it layers above the form. Both buttons clear the flag
    // first, so the dialog cannot reappear on the recomposition that follows.
    if (showDiscardDialog) {
        // Stay only hides the dialog and keeps the local edits. Leave goes through onBack, so exit
        // analytics are logged.
        ConfirmLeaveDialog(
            onStay = { showDiscardDialog = false },
            onLeave = {
                showDiscardDialog = false
                onBack(viewModel, onBackPressed)
            },
        )
    }
}

/**
 * Stateless form driven entirely by uiState and callbacks, which lets the previews render it
 * without a view model. Local edits live in updatedAutomationData. The loaded automationData is
 * never changed here and is the baseline that the Save-enabled check compares against.
 */
@Composable
@Suppress("LongParameterList")
internal fun UpdateAutomationScreen(
    uiState: UpdateAutomationsUiState,
    handleEvent: (UpdateAutomationsUiEvent) -> Unit,
    onUpdateAutomation: (UpdateAutomationType, UpdateAutomationData) -> Unit,
    onSaveSuccess: (UpdateAutomationType, UpdateAutomationsLaunchedFrom?) -> Unit,
    onDeleteSuccess: () -> Unit,
    onBackPressed: (UpdateAutomationData) -> Unit,
    navigateBack: () -> Unit,
    onDeletePressed: (UpdateAutomationType.EditAutomation) -> Unit,
    onDeleteConflictingAutomationsClicked: (AutomationConflictData, UpdateAutomationData) -> Unit,
    onKeepConflictingAutomationsClicked: (triggeringAutomationType: AutomationType) -> Unit,
) {
    // This context is also passed to RemindersUtility to build the localized day summary on save.
    val current = LocalContext.current

    // A safe cast: in any host that is not an AppCompatActivity, manager is null and tapping the
    // time row does nothing.
    val activity = current as? AppCompatActivity
    val manager = activity?.supportFragmentManager

    // Snapshot of what the view model loaded; the save and back logic compare the local edits
    // against it.
    val automationData = uiState.automationData
    val updateType = uiState.updateType
    val locationName = uiState.locationName

    // Seeded once. Without a key, remember would keep the first value, typically the empty
    // pre-load data, which is why the effect below copies in each new automationData.
    var updatedAutomationData by remember {
        mutableStateOf(automationData)
    }
    // Reset the local edits whenever fresh data arrives from the state
    LaunchedEffect(automationData) {
        // Any new automationData from the state overwrites unsaved local edits.
        updatedAutomationData = automationData
    }
    // All three dialog flags are plain remember state, so none of them survives a configuration
    // change.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showConflictDialog by remember { mutableStateOf(false) }
    var showErrorDialog by remember { mutableStateOf(false) }

    // Remembered so the snackbar queue outlives recompositions. The error text is resolved here
    // because stringResource cannot be called inside the coroutine below.
    val snackBarHostState = remember { SnackbarHostState() }
    val genericErrorMessage = stringResource(R.string.generic_error_message)

    // Snackbar display suspends, so it runs in this scope, which lives with the composable, rather
    // than blocking the event effect.
    val scope = rememberCoroutineScope()

    // Handles the oldest pending event and reports it back as consumed
    LaunchedEffect(uiState.uiEvents) {
        // Only the first queued event is handled per run. The next one is picked up only after
        // uiEvents changes (for example once the view model drops the handled event) and restarts
        // this effect.
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                // The updatedAutomationData passed here is the value at the moment the event is
                // handled. navigateBack receives the route's back handler, which may show the
                // discard dialog rather than leave.
                UpdateAutomationsUiEvent.OnLoadFailed -> scope.launch {
                    showLoadFailedSnackbar(
                        snackbarHostState = snackBarHostState,
                        errorMessage = genericErrorMessage,
                        navigateBack = onBackPressed,
                        updatedAutomationData = updatedAutomationData,
                    )
                }

                is UpdateAutomationsUiEvent.OnSaveSuccess -> onSaveSuccess(event.updateType, event.launchedFrom)
                // Opens ErrorDialog below, whose retry resends the current local edits.
                UpdateAutomationsUiEvent.OnSaveFailed -> showErrorDialog = true
                // Delete success calls the route callback directly, with no discard check.
                UpdateAutomationsUiEvent.OnDeleteSuccess -> onDeleteSuccess()
                // Same pattern as the load-failure case: a snackbar launched in the composable's
                // scope, with the back handler and the current edits passed along.
                UpdateAutomationsUiEvent.OnDeleteFailed -> scope.launch {
                    showDeleteFailedSnackbar(
                        snackbarHostState = snackBarHostState,
                        errorMessage = genericErrorMessage,
                        navigateBack = onBackPressed,
                        updatedAutomationData = updatedAutomationData,
                    )
                }

                is UpdateAutomationsUiEvent.OnScheduleConflict -> showConflictDialog = true
            }
            // Reported after the side effect has been started or dispatched, whatever type the
            // event was.
            handleEvent(event)
        }
    }

    // isSaving is checked first. While saving, the loading dialog sits over the form, which still
    // renders; if both flags are true the dialog wins over the spinner.
    if (uiState.isSaving) {
        // Dialog overlay; the form below is still composed behind it.
        LoadingDialog(text = stringResource(R.string.saving))
    } else if (uiState.isLoading) {
        // Full-page spinner with nothing else drawn.
        LoadingState()
        // Early return from a composable. It is safe here because every remember and
        // LaunchedEffect above always runs before it, so the call order stays the same whether or
        // not loading is on.
        return
    }

    // Both save buttons fill in the day summary before the save is sent.
    val saveAutomation = {
        updatedAutomationData = updatedAutomationData.copy(
            daysFormattedString = RemindersUtility.constructDaySchedule(
                current,
                buildCrontab(
                    updatedAutomationData.minute ?: 0,
                    updatedAutomationData.hour ?: 0,
                    updatedAutomationData.days,
                ),
                false,
            ),
        )
        onUpdateAutomation(updateType, updatedAutomationData)
    }

    // The title depends only on updateType: create versus edit, and schedule versus reminder, give
    // four strings.
    Scaffold(
        topBar = {
            val title = when (updateType) {
                is UpdateAutomationType.CreateAutomation.CreateNewScheduledArming -> stringResource(R.string.add_new_schedule)
                is UpdateAutomationType.CreateAutomation.CreateNewArmingReminder -> stringResource(R.string.add_new_reminder)
                is UpdateAutomationType.EditAutomation.EditScheduledArming -> stringResource(
                    R.string.edit_schedule_header,
                )

                is UpdateAutomationType.EditAutomation.EditArmingReminder -> stringResource(
                    R.string.edit_reminder_header,
                )
            }
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                title = title,
                onNavigationIconClick = { onBackPressed(updatedAutomationData) },
                actions = {
                    if (updateType is UpdateAutomationType.EditAutomation) {
                        // Shown only in edit mode. It is enabled when canSave passes and the edits
                        // differ from the loaded data, so an unchanged automation cannot be
                        // resaved. Example: after toggling a day on and back off, the data equals
                        // automationData again and the button turns off.
                        Button(
                            text = stringResource(R.string.action_settings_save),
                            onClick = saveAutomation,
                            hierarchy = Button.Hierarchy.Tertiary,
                            enabled = canSave(updatedAutomationData) && updatedAutomationData != automationData,
                            isCompact = true,
                        )
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackBarHostState, snackbar = snackbarHostContent) },
        containerColor = SsTheme.colors.bgPageVar,
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            ) {
                // The weighted, scrolling column takes the height left over, which keeps the
                // button group below pinned to the bottom of the screen.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(weight = 1f),
                ) {
                    // Receives the location name straight from uiState, while the padding sets its
                    // place in the form.
                    LocationRow(
                        locationName,
                        Modifier
                            .padding(horizontal = SsTheme.spacing.m)
                            .padding(top = SsTheme.spacing.xs),
                    )

                    // The description depends only on whether the automation is a schedule or a
                    // reminder, in either create or edit mode.
                    BodyMediumText(
                        modifier = Modifier
                            .padding(horizontal = SsTheme.spacing.m)
                            .padding(
                                top = SsTheme.spacing.xs,
                            ),
                        text = when (updateType) {
                            is UpdateAutomationType.CreateAutomation.CreateNewScheduledArming,
                            is UpdateAutomationType.EditAutomation.EditScheduledArming,
                            -> stringResource(id = R.string.scheduled_arming_description)

                            is UpdateAutomationType.CreateAutomation.CreateNewArmingReminder,
                            is UpdateAutomationType.EditAutomation.EditArmingReminder,
                            -> stringResource(id = R.string.arming_reminder_description)
                        },
                    )

                    // Each row writes back through copy, replacing only its own fields in the
                    // local edits and leaving automationData untouched.
                    StateSelectionRow(
                        automationData = updatedAutomationData,
                        onStateSelected = { desiredState ->
                            updatedAutomationData = updatedAutomationData.copy(desiredState = desiredState)
                        },
                    )

                    // Receives a whole new days list on every toggle, never a mutation of the
                    // existing one.
                    DaySelectionRow(
                        automationData = updatedAutomationData,
                        onDaysSelected = { days ->
                            updatedAutomationData = updatedAutomationData.copy(days = days)
                        },
                    )

                    // manager may be null (see the safe cast above), in which case this row shows
                    // the time but cannot open the picker.
                    TimeSelectionRow(
                        automationData = updatedAutomationData,
                        onTimeSelected = { hour, minute ->
                            updatedAutomationData = updatedAutomationData.copy(hour = hour, minute = minute)
                        },
                        manager = manager,
                    )
                }

                // In create mode this group holds the add button, which uses the same
                // saveAutomation as the toolbar; in edit mode it holds only Delete.
                UpdateAutomationButtonGroup(
                    updateType = updateType,
                    automationData = updatedAutomationData,
                    onUpdateAutomation = saveAutomation,
                    onDeleteClick = {
                        showDeleteDialog = true
                    },
                )

                // The when needs every branch. Create types fall to else and show nothing, which
                // matches the Delete button existing only in edit mode.
                if (showDeleteDialog) {
                    when (updateType) {
                        is UpdateAutomationType.EditAutomation.EditScheduledArming -> {
                            // The flag is cleared before onDeletePressed, so the dialog is gone
                            // before any result event arrives. The smart-cast updateType is passed
                            // as the edit variant that onDeletePressed needs.
                            DeleteScheduleDialog(
                                onYesClick = {
                                    showDeleteDialog = false
                                    onDeletePressed(updateType)
                                },
                                onNoClick = { showDeleteDialog = false },
                            )
                        }

                        is UpdateAutomationType.EditAutomation.EditArmingReminder -> {
                            // Same order as the schedule dialog: hide first, then ask the view
                            // model to delete.
                            DeleteReminderDialog(
                                onYesClick = {
                                    showDeleteDialog = false
                                    onDeletePressed(updateType)
                                },
                                onNoClick = { showDeleteDialog = false },
                            )
                        }

                        else -> Unit
                    }
                }

                // Opened by OnSaveFailed. Retry resends updatedAutomationData as it stands,
                // including the day summary the failed save already wrote into it. Cancel goes
                // through the back handler and its discard check.
                if (showErrorDialog) {
                    // Both buttons clear the flag before acting, so a second failure can raise the
                    // dialog again.
                    ErrorDialog(
                        onRetry = {
                            showErrorDialog = false
                            onUpdateAutomation(updateType, updatedAutomationData)
                        },
                        onCancel = {
                            showErrorDialog = false
                            onBackPressed(updatedAutomationData)
                        },
                    )
                }

                // All values come from uiState.automationConflictData at the moment of composition
                // or click. Delete passes the current local edits along with the conflicts, and
                // Keep passes only the triggering type.
                if (showConflictDialog) {
                    AutomationsConflictDialog(
                        automationType = uiState.automationConflictData.triggeringAutomationType,
                        conflicts = uiState.automationConflictData.conflicts,
                        onKeepConflictingAutomationsClicked = {
                            showConflictDialog = false
                            onKeepConflictingAutomationsClicked(uiState.automationConflictData.triggeringAutomationType)
                        },
                        onDeleteConflictingAutomationsClicked = {
                            showConflictDialog = false
                            onDeleteConflictingAutomationsClicked(
                                uiState.automationConflictData,
                                updatedAutomationData,
                            )
                        },
                        region = uiState.automationConflictData.region,
                    )
                }
            }
        },
    )
}

/**
 * Shown instead of the form while isLoading is true: a spinner centred on the page background.
 */
@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(color = SsTheme.colors.bgPage)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
    }
}

/**
 * Exit analytics are logged before navigation runs, so the event is recorded even if the callback
 * tears down this screen.
 */
private fun onBack(
    model: UpdateAutomationsViewModel,
    onBackPressed: () -> Unit,
) {
    // Must come before onBackPressed(); once navigation has happened, the view model may already
    // be cleared.
    model.logExitedAnalytics()
    onBackPressed()
}

/**
 * True only when all four inputs are set: a desired state, at least one selected day, an hour and
 * a minute. Example: the preview data (AWAY, Monday to Friday, 08:30) passes, but the same data
 * with all seven days false fails.
 */
private fun canSave(automationData: UpdateAutomationData): Boolean =
    automationData.desiredState != null &&
        automationData.days.contains(true) &&
        automationData.hour != null &&
        automationData.minute != null

/**
 * Single-choice row for the target state. Each item is selected only when desiredState matches it,
 * so a null state shows none selected.
 */
@Composable
private fun StateSelectionRow(
    automationData: UpdateAutomationData,
    onStateSelected: (DesiredState) -> Unit,
) {
    // Row container shared by the three editing rows: top spacing and surface background, with the
    // title supplied from the top-level lambda.
    RowComponent(
        modifier = Modifier
            .padding(top = SsTheme.spacing.m)
            .background(SsTheme.colors.bgSurface),
        title = stateSelectionRowLeading,
    ) {
        // Offers three states, OFF, HOME and AWAY, each reporting its own DesiredState through
        // onStateSelected.
        RadioItemGroup(
            radioItems = listOf(
                RadioItem(
                    title = stringResource(id = R.string.off_title),
                    description = stringResource(
                        id = R.string.off_description,
                    ),
                    selected = automationData.desiredState == DesiredState.OFF,
                    onClick = { onStateSelected(DesiredState.OFF) },
                ),
                RadioItem(
                    title = stringResource(id = R.string.home_title),
                    description = stringResource(
                        id = R.string.home_description,
                    ),
                    selected = automationData.desiredState == DesiredState.HOME,
                    onClick = { onStateSelected(DesiredState.HOME) },
                ),
                RadioItem(
                    title = stringResource(
                        id = R.string.away_title,
                    ),
                    description = stringResource(
                        id = R.string.away_description,
                    ),
                    selected = automationData.desiredState == DesiredState.AWAY,
                    onClick = { onStateSelected(DesiredState.AWAY) },
                ),
            ),
        )
    }
}

/**
 * Maps DaySelectorDay.entries by position onto automationData.days, so days needs at least as many
 * items as there are entries, or indexing throws. The preview data uses seven.
 */
@Composable
private fun DaySelectionRow(
    automationData: UpdateAutomationData,
    onDaysSelected: (List<Boolean>) -> Unit,
) {
    // Same row container as the state row, titled by daySelectionRowLeading.
    RowComponent(
        modifier = Modifier
            .padding(top = SsTheme.spacing.m)
            .background(SsTheme.colors.bgSurface),
        title = daySelectionRowLeading,
    ) {
        // Each click flips one index on a fresh mutable copy. Example: index 5 false becomes true,
        // and the other six values are copied unchanged.
        DaySelectorGroup(
            modifier = Modifier
                .padding(top = SsTheme.spacing.xs),
            selectorData = DaySelectorDay.entries.mapIndexed { index, item ->
                DaySelector(
                    day = item,
                    selected = automationData.days[index],
                    onClick = {
                        val updatedDays = automationData.days.toMutableList()
                        updatedDays[index] = !updatedDays[index]
                        onDaysSelected(updatedDays)
                    },
                )
            },
        )
    }
}

/**
 * Shows the current time and opens a time picker, reporting the picked hour and the rounded minute
 * through onTimeSelected.
 */
@Composable
private fun TimeSelectionRow(
    automationData: UpdateAutomationData,
    onTimeSelected: (hour: Int, minute: Int) -> Unit,
    manager: FragmentManager?,
) {
    // rightDetail shows the localized time only when both hour and minute are set; otherwise the
    // action shows no text.
    RowComponent(
        modifier = Modifier
            .padding(top = SsTheme.spacing.m)
            .background(SsTheme.colors.bgSurface),
        title = timeSelectionRowLeading,
        rightDetail = {
            RowAction(
                text = if (automationData.hour != null && automationData.minute != null) {
                    // Called only inside the non-null check, where both values are smart-cast to
                    // Int.
                    TimeUtility.getLocalizedTime(
                        automationData.hour,
                        automationData.minute,
                        -1,
                    )
                } else {
                    // With no text, RowAction shows just the navigation icon.
                    null
                },
                icon = ActionIcon.NAVIGATION,
            )
        },
        description = stringResource(id = R.string.time_row_description),
        onClick = {
            manager?.let {
                // A new picker is built on every tap. It starts at the current time, or at 12:00
                // when hour or minute is missing.
                val picker = DialogUtils.createTimePickerDialog(
                    0,
                    automationData.hour ?: 12,
                    automationData.minute ?: 0,
                )

                // The minute goes through TimeUtility.roundToNearestFive before it reaches the
                // edits, so the stored minute can differ from the one the picker showed.
                picker.addOnPositiveButtonClickListener {
                    // Reads the picker's values at click time, after the user has confirmed.
                    onTimeSelected(
                        picker.hour,
                        TimeUtility.roundToNearestFive(
                            picker.minute,
                        ),
                    )
                }
                // Shown through the activity's fragment manager under the tag
                // "MaterialTimePicker".
                picker.show(
                    manager,
                    "MaterialTimePicker",
                )
            }
        },
    )
}

/**
 * Bottom actions depend on the mode. Create shows a primary add button gated by canSave. Edit
 * shows a destructive Delete that is always enabled and only opens the confirmation dialog.
 */
@Composable
private fun UpdateAutomationButtonGroup(
    updateType: UpdateAutomationType,
    automationData: UpdateAutomationData,
    onUpdateAutomation: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // ButtonGroup always gets exactly one button here, chosen by updateType.
    ButtonGroup(
        buttons = {
            when (updateType) {
                is UpdateAutomationType.CreateAutomation -> {
                    // Unlike the toolbar Save, this is not compared with the loaded data; in
                    // create mode, canSave alone decides.
                    Button(
                        text = when (updateType) {
                            is UpdateAutomationType.CreateAutomation.CreateNewScheduledArming
                            -> stringResource(R.string.add_schedule_capitalized)

                            is UpdateAutomationType.CreateAutomation.CreateNewArmingReminder -> {
                                // The label follows the create variant: schedule or reminder.
                                stringResource(
                                    id = R.string.add_reminder_capitalized,
                                )
                            }
                        },
                        onClick = onUpdateAutomation,
                        hierarchy = Button.Hierarchy.Primary,
                        use = Button.Use.Action,
                        enabled = canSave(automationData),
                    )
                }

                is UpdateAutomationType.EditAutomation -> {
                    // Delete does not remove anything itself; onDeleteClick only raises
                    // showDeleteDialog in the caller.
                    Button(
                        text = stringResource(R.string.button_text_delete_capital),
                        onClick = onDeleteClick,
                        hierarchy = Button.Hierarchy.Tertiary,
                        use = Button.Use.Destructive,
                        enabled = true,
                    )
                }
            }
        },
    )
}

/**
 * Confirmation for deleting a schedule. The destructive button comes first and cancel second.
 */
@Composable
private fun DeleteScheduleDialog(
    modifier: Modifier = Modifier,
    onYesClick: () -> Unit,
    onNoClick: () -> Unit,
) {
    // Shares the body text with the reminder dialog; only the headline and confirm label differ.
    InfoDialog(
        modifier = modifier,
        headline = stringResource(id = R.string.delete_schedule_title),
        body = stringResource(id = R.string.this_action_cannot_be_undone),
        buttons = {
            Button(
                text = stringResource(id = R.string.delete_schedule_button),
                onClick = onYesClick,
                use = Button.Use.Destructive,
            )
            Button(
                text = stringResource(id = R.string.cancel),
                onClick = onNoClick,
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action,
            )
        },
    )
}

/**
 * Reminder counterpart of DeleteScheduleDialog, with the same layout and callbacks.
 */
@Composable
private fun DeleteReminderDialog(
    modifier: Modifier = Modifier,
    onYesClick: () -> Unit,
    onNoClick: () -> Unit,
) {
    // Same structure as the schedule dialog, with reminder strings.
    InfoDialog(
        modifier = modifier,
        headline = stringResource(id = R.string.delete_reminder_title),
        body = stringResource(id = R.string.this_action_cannot_be_undone),
        buttons = {
            Button(
                text = stringResource(id = R.string.delete_reminder_button),
                onClick = onYesClick,
                use = Button.Use.Destructive,
            )
            Button(
                text = stringResource(id = R.string.cancel),
                onClick = onNoClick,
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action,
            )
        },
    )
}

/**
 * Create-schedule preview, with UpdateAutomationData() as the loaded data.
 */
@Preview
@Composable
fun UpdateAutomationsCreateSchedulePreview() {
    SsTheme {
        createSchedulePreviewContent()
    }
}

/**
 * Create-reminder preview, with UpdateAutomationData() as the loaded data.
 */
@Preview
@Composable
fun UpdateAutomationsCreateReminderPreview() {
    SsTheme {
        createReminderPreviewContent()
    }
}

/**
 * Edit-schedule preview. The local edits start equal to the loaded data, so the toolbar Save shows
 * as disabled.
 */
@Preview
@Composable
fun UpdateAutomationsEditSchedulePreview() {
    SsTheme {
        editSchedulePreviewContent()
    }
}

/**
 * Edit-reminder preview, with the same preview data and the same disabled toolbar Save as the
 * schedule edit preview.
 */
@Preview
@Composable
fun UpdateAutomationsEditReminderPreview() {
    SsTheme {
        editReminderPreviewContent()
    }
}

/** The screen with sample data and no-op callbacks, as the previews show it. */
@Composable
private fun UpdateAutomationPreviewContent(updateType: UpdateAutomationType, automationData: UpdateAutomationData) {
    // No uiEvents are supplied, so the event effect has nothing to handle and every callback is a
    // no-op.
    UpdateAutomationScreen(
        uiState = UpdateAutomationsUiState(
            updateType = updateType,
            automationData = automationData,
            locationName = "Home",
        ),
        handleEvent = {},
        onUpdateAutomation = { _, _ -> },
        onSaveSuccess = { _, _ -> },
        onDeleteSuccess = {},
        onBackPressed = {},
        navigateBack = {},
        onDeletePressed = {},
        onDeleteConflictingAutomationsClicked = { _, _ -> },
        onKeepConflictingAutomationsClicked = {},
    )
}

/**
 * Passes canSave: a state is set, Monday to Friday are selected, and 08:30 is chosen.
 * daysFormattedString is a fixed label here, not built by RemindersUtility.
 */
private val previewAutomationData = UpdateAutomationData(
    desiredState = DesiredState.AWAY,
    days = listOf(true, true, true, true, true, false, false),
    hour = 8,
    minute = 30,
    daysFormattedString = "Weekdays",
)

/**
 * Wraps UpdateAutomationPreviewContent for the create-schedule preview.
 */
@Composable
private fun createSchedulePreviewContent() =
    UpdateAutomationPreviewContent(UpdateAutomationType.CreateAutomation.CreateNewScheduledArming, UpdateAutomationData())

/**
 * Wraps UpdateAutomationPreviewContent for the create-reminder preview.
 */
@Composable
private fun createReminderPreviewContent() =
    UpdateAutomationPreviewContent(UpdateAutomationType.CreateAutomation.CreateNewArmingReminder, UpdateAutomationData())

/**
 * Any id string works here because the previews never call the view model.
 */
@Composable
private fun editSchedulePreviewContent() =
    UpdateAutomationPreviewContent(UpdateAutomationType.EditAutomation.EditScheduledArming("1"), previewAutomationData)

/**
 * Reminder edit counterpart of the schedule edit helper, with the same sample id and data.
 */
@Composable
private fun editReminderPreviewContent() =
    UpdateAutomationPreviewContent(UpdateAutomationType.EditAutomation.EditArmingReminder("1"), previewAutomationData)
