/*
 * Builds the automations screen. A route composable gets the view model from Koin, starts one
 * initial data load, and turns each card action into analytics events and calls to the caller's
 * navigation callbacks. The inner composable collects the view model's UI state, shows load
 * failures as a snackbar, and draws the themed scaffold around the loaded content. Taps in the
 * content flow through the route's lambdas and out to the caller. Arming reminder actions go to a
 * notifications screen first whenever the view model asks for it.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.viewmodels.AutomationAccessState.AutomationUpsell
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.AutomationUiEvent
import com.normetra.mobile.features.automations.viewmodels.AutomationsViewModel
import com.normetra.mobile.features.automations.viewmodels.GeofenceCardData
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Connects the view model and analytics to the caller's navigation callbacks, so the screen
 * composable below only raises events and never navigates itself.
 */
@Composable
fun AutomationScreenRoute(
    analyticsRepository: AnalyticsRepository = koinInject(),
    onBackPressed: () -> Unit = {},
    initBraze: () -> Unit,
    onUpdateAutomations: (type: AutomationType) -> Unit,
    onAutomationsList: (type: AutomationType) -> Unit,
    onAutomationsNotifications: (
        type: AutomationType,
        destination: AutomationNotificationDestination,
    ) -> Unit,
    onUpgradeClicked: (upsell: AutomationUpsell) -> Unit,
    onLocationRemindersPressed: (
        missingPermissions: List<GeofenceRequiredPermission>,
        shouldSkipNotificationScreen: Boolean
    ) -> Unit,
) {
    // koinViewModel ties the instance to the nearest ViewModelStoreOwner, so recomposition keeps
    // the same model and its loaded state.
    val model = koinViewModel<AutomationsViewModel>()

    // rememberSaveable keeps this flag through configuration changes and saved-state restoration,
    // so the load below runs once per screen entry instead of after every rotation.
    var hasLaunched by rememberSaveable { mutableStateOf(false) }

    // The effect is keyed on the flag. On first composition it sees false, loads, then sets true.
    // That change restarts the effect, and the second run does nothing.
    LaunchedEffect(hasLaunched) {
        if (!hasLaunched) {
            model.loadAutomationsData()
            hasLaunched = true
        }
    }

    AutomationScreen(
        viewModel = model,
        initBraze = initBraze,
        onBackPressed = onBackPressed,
        handleEvent = { model.eventHandled(it) },
        onCreateNewScheduledArmingClicked = { onUpdateAutomations(AutomationType.ScheduledArming) },
        onCreateNewArmingReminderClicked = {
            AutomationType.ArmingReminder.let {
                // Asks the view model whether the notifications screen is needed first. If it is,
                // navigation goes there with CreateAutomation as the destination. Otherwise it
                // opens the arming reminder editor directly.
                if (model.shouldShowNotificationsScreen(it)) {
                    onAutomationsNotifications(
                        it,
                        AutomationNotificationDestination.CreateAutomation,
                    )
                } else {
                    onUpdateAutomations(AutomationType.ArmingReminder)
                }
            }
        },
        onScheduledArmingListClicked = { onAutomationsList(AutomationType.ScheduledArming) },
        onArmingReminderListClicked = {
            AutomationType.ArmingReminder.let {
                // Uses the same gate as reminder creation, but passes AutomationsList so the
                // notifications step is tied to the list rather than the editor.
                if (model.shouldShowNotificationsScreen(it)) {
                    onAutomationsNotifications(it, AutomationNotificationDestination.AutomationsList)
                } else {
                    onAutomationsList(AutomationType.ArmingReminder)
                }
            }
        },
        onLocationArmingReminderListClicked = {
            val state = when {
                // There's at least one reminder; the state depends on missing permissions
                it.reminderCount > 0 -> {
                    // Sets the analytics state label. With 2 reminders and no missing permissions
                    // it is "enabled". With 2 reminders and one missing permission it is
                    // "permissions_warning". With 0 reminders it is "disabled", whatever the
                    // permissions are.
                    if (it.missingPermissions.isEmpty()) "enabled" else "permissions_warning"
                }

                else -> "disabled"
            }
            analyticsRepository.send(
                AnalyticsEvent.Location_Based_Reminders_Tapped,
                "State" to state
            )

            onLocationRemindersPressed(it.missingPermissions, it.shouldShowGeofenceOverview)
        },
        onScheduledArmingUpgradeClicked = {
            model.onScheduledArmingUpgradeClicked()
            onUpgradeClicked(it)
        },
        onArmingReminderUpgradeClicked = {
            model.onArmingReminderUpgradeClicked()
            onUpgradeClicked(it)
        },
        onLocationReminderUpgradeClicked = {
            analyticsRepository.send(
                AnalyticsEvent.Location_Based_Reminders_Tapped,
                "State" to "upsell"
            )
            model.onLocationReminderUpgradeClicked()
            onUpgradeClicked(it)
        }
    )

    // Keyed on Unit, so Automations_Viewed is sent each time the route enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        analyticsRepository.send(AnalyticsEvent.Automations_Viewed)
    }
}

/**
 * Jetpack Compose ui for the [AutomationScreen].
 *
 * @param viewModel The [AutomationsViewModel] to be observed along with the following callbacks.
 * @param handleEvent Handles [AutomationUiEvent]s by clearing them from the view model, to stop them from
 * re-rendering.
 * @param onBackPressed Called when the back button in the top app bar is pressed
 */
@Composable
fun AutomationScreen(
    viewModel: AutomationsViewModel,
    initBraze: () -> Unit,
    onBackPressed: () -> Unit,
    handleEvent: (AutomationUiEvent) -> Unit,
    onCreateNewScheduledArmingClicked: () -> Unit,
    onCreateNewArmingReminderClicked: () -> Unit,
    onScheduledArmingListClicked: () -> Unit,
    onArmingReminderListClicked: () -> Unit,
    onLocationArmingReminderListClicked: (locationCardData: GeofenceCardData) -> Unit,
    onScheduledArmingUpgradeClicked: (AutomationUpsell) -> Unit,
    onArmingReminderUpgradeClicked: (AutomationUpsell) -> Unit,
    onLocationReminderUpgradeClicked: (AutomationUpsell) -> Unit,
) {
    // The context is only read as the key of the initBraze effect below.
    val currentActivity = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background arrive only when the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host, and any queued snackbars, survive recomposition.
    val snackBarHostState = remember { SnackbarHostState() }
    // Resolved during composition because stringResource is composable and can't be called from
    // the coroutine that shows the snackbar.
    val snackbarMessage = stringResource(R.string.generic_error_message)
    val scope = rememberCoroutineScope()

    // Restarts whenever the uiEvents list changes. Each run looks only at the first event, and an
    // empty list returns at once. This effect does not remove the event itself.
    LaunchedEffect(uiState.uiEvents) {
        val oneshotEvent = uiState.uiEvents.firstOrNull() ?: return@LaunchedEffect

        // LoadFailed is the only case handled here, so any other event type passes through with no
        // effect at this level.
        when (oneshotEvent) {
            is AutomationUiEvent.LoadFailed -> {
                // Only snackbars are shown at the screen level
                scope.launch {
                    // This runs in the remembered composition scope rather than in the effect's
                    // own scope. A restart of the effect caused by a new uiEvents value therefore
                    // doesn't cancel a snackbar that is already showing.
                    snackBarHostState.showSnackbar(snackbarMessage)
                }
            }
        }
    }

    // Calls initBraze on first composition and again whenever a different context instance is
    // supplied.
    LaunchedEffect(currentActivity) {
        initBraze()
    }

    // The theme must wrap the Scaffold so that SsTheme.colors, used for containerColor, resolves
    // inside it.
    SsTheme {
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    title = stringResource(id = R.string.arming_automations),
                    hasNavigationIcon = true,
                    onNavigationIconClick = onBackPressed
                )
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = snackBarHostState,
                    snackbar = { Snackbar(it) }
                )
            },
            containerColor = SsTheme.colors.bgPageVar
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Wraps the content in ContentfulStringProvider so the loaded content is composed
                // within it.
                ContentfulStringProvider {
                    // Every action here is forwarded as the route supplied it, except
                    // disableVacationMode, which calls the view model directly and doesn't pass
                    // through the route's navigation callbacks.
                    AutomationsLoadedContent(
                        uiState = uiState,
                        onCreateNewScheduledArmingClicked = onCreateNewScheduledArmingClicked,
                        onCreateNewArmingReminderClicked = onCreateNewArmingReminderClicked,
                        handleEvent = handleEvent,
                        onScheduledArmingListClicked = onScheduledArmingListClicked,
                        onArmingReminderListClicked = onArmingReminderListClicked,
                        onLocationArmingReminderListClicked = onLocationArmingReminderListClicked,
                        onScheduledArmingUpgradeClicked = onScheduledArmingUpgradeClicked,
                        onArmingReminderUpgradeClicked = onArmingReminderUpgradeClicked,
                        onLocationReminderUpgradeClicked = onLocationReminderUpgradeClicked,
                        onBackPressed = onBackPressed,
                        disableVacationMode = { viewModel.disableVacationMode() }
                    )
                }
            }
        }
    }
}
