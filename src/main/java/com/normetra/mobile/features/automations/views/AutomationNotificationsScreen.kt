/*
 * Shows a notification-permission prompt for an automation flow and moves on once the view model
 * reports the outcome. The route composable collects the view model's state, records a screen view
 * once, and wires "Allow notifications" to launch the notification settings intent through an
 * activity-result launcher whose result calls back into the view model. The stateless screen draws
 * the prompt and watches the state's event list, navigating on the first NotificationsHandled
 * event and then passing that event to handleEvent. Two previews render the screen for each
 * automation type.
 */
package com.normetra.mobile.features.automations.views

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.AutomationsNotificationsUiEvent
import com.normetra.mobile.features.automations.viewmodels.AutomationsNotificationsUiState
import com.normetra.mobile.features.automations.viewmodels.AutomationsNotificationsViewModel
import com.normetra.mobile.utils.getNotificationManagerIntent

/**
 * Binds the view model to the stateless screen. Callbacks are wrapped in remember, keyed on the
 * view model, launcher or context, so the same lambda instances survive recomposition instead of
 * being rebuilt on every pass.
 */
@Composable
internal fun AutomationNotificationsRoute(
    viewModel: AutomationsNotificationsViewModel,
    onBackPressed: () -> Unit,
    onUpdateAutomations: (AutomationType, String?) -> Unit,
    onAutomationsList: (AutomationType) -> Unit
) {

    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so state
    // is read only while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, this runs once when the route enters composition rather than on each
    // recomposition; it runs again only if the route leaves and re-enters composition.
    LaunchedEffect(Unit) { viewModel.notificationsScreenViewed() }

    // The returned ActivityResult is ignored: whatever the settings screen returns,
    // handlePermissionResult is called, so the view model must work out the permission outcome
    // itself.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(viewModel) { { viewModel.handlePermissionResult() } }
    )

    AutomationNotificationsScreen(
        uiState = uiState,
        onBackPressed = onBackPressed,
        onAllowNotifications = remember(launcher, context) { { context.getNotificationManagerIntent().apply(launcher::launch) } },
        onMaybeLater = remember(viewModel) { viewModel::notificationsBypassed },
        onUpdateAutomations = onUpdateAutomations,
        onAutomationsList = onAutomationsList,
        handleEvent = remember(viewModel) { viewModel::eventHandled }
    )
}

/**
 * Holds no state of its own, so the previews can drive it with a plain state object and no-op
 * callbacks.
 */
@Composable
internal fun AutomationNotificationsScreen(
    uiState: AutomationsNotificationsUiState,
    onBackPressed: () -> Unit,
    onAllowNotifications: () -> Unit,
    onMaybeLater: () -> Unit,
    onUpdateAutomations: (AutomationType, String?) -> Unit,
    onAutomationsList: (AutomationType) -> Unit,
    handleEvent: (AutomationsNotificationsUiEvent) -> Unit,
) {

    val automationType = uiState.automationType
    val reminderId = uiState.reminderId

    // The effect restarts whenever the event list changes. Only the first pending event is acted
    // on per run; if the view model then emits a changed list, the effect restarts and handles the
    // next one.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when(event) {
                is AutomationsNotificationsUiEvent.NotificationsHandled -> {
                    when(event.destination) {
                        // reminderId may be null and is passed through unchanged to the update
                        // callback.
                        AutomationNotificationDestination.CreateAutomation -> onUpdateAutomations(automationType, reminderId)
                        AutomationNotificationDestination.AutomationsList -> onAutomationsList(automationType)
                    }
                    // Called after the destination callback, so the event is reported as handled
                    // only once navigation has been triggered.
                    handleEvent(event)
                }
            }
        }
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = when(automationType) {
                    AutomationType.ScheduledArming -> stringResource(id = R.string.scheduled_arming_card_title)
                    AutomationType.ArmingReminder -> stringResource(id = R.string.timed_reminders_title)
                },
                hasNavigationIcon = true,
                onNavigationIconClick = { onBackPressed() }
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // weight(1f) makes the scrolling content take the leftover height, so the button group
            // stays pinned at the bottom of the outer column however long the text is.
            Column(
                modifier = Modifier
                    .padding(horizontal = SsTheme.spacing.m)
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
            ) {
                TitleMediumText(
                    text = stringResource(id = R.string.automation_notification_header),
                    modifier = Modifier.padding(top = SsTheme.spacing.m),
                )
                BodyMediumText(
                    text = stringResource(id = R.string.automation_notification_sub_header),
                    modifier = Modifier.padding(top = SsTheme.spacing.xs),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SsTheme.spacing.m),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // A fixed 250dp square; the row's centered arrangement places it in the middle
                    // horizontally.
                    Image(
                        painter = painterResource(id = R.drawable.arming_automation_notifications_icon),
                        contentDescription = "Arming automation Image",
                        modifier = Modifier
                            .size(250.dp)
                    )
                }
            }
            // The allow button is always shown and always enabled; the secondary button below
            // depends on the automation type.
            ButtonGroup {
                Button(
                    text = stringResource(id = R.string.allow_notifications),
                    onClick = { onAllowNotifications() },
                    hierarchy = Button.Hierarchy.Primary,
                    use = Button.Use.Action,
                    enabled = true
                )
                // Only scheduled arming offers skipping notifications for now
                if (automationType == AutomationType.ScheduledArming) {
                    Button(
                        text = stringResource(id = R.string.maybe_later),
                        onClick = { onMaybeLater() },
                        hierarchy = Button.Hierarchy.Secondary,
                        use = Button.Use.Action,
                        enabled = true
                    )
                }
            }
        }
    }
}

/**
 * Preview for scheduled arming, which includes the Maybe later button; the other state fields take
 * their defaults.
 */
@PreviewLightDark
@Composable
fun AutomationsNotificationsSchedulesPreview() {
    SsTheme {
        AutomationNotificationsScreen(
            uiState = AutomationsNotificationsUiState(
                automationType = AutomationType.ScheduledArming
            ),
            onBackPressed = {},
            onAllowNotifications = {},
            onMaybeLater = {},
            onUpdateAutomations = {_, _ ->},
            onAutomationsList = {},
            handleEvent = {}
        )
    }
}

/**
 * Preview for arming reminders, where the Maybe later button is hidden.
 */
@PreviewLightDark
@Composable
fun AutomationsNotificationsRemindersPreview() {
    SsTheme {
        AutomationNotificationsScreen(
            uiState = AutomationsNotificationsUiState(
                automationType = AutomationType.ArmingReminder
            ),
            onBackPressed = {},
            onAllowNotifications = {},
            onMaybeLater = {},
            onUpdateAutomations = {_, _ ->},
            onAutomationsList = {},
            handleEvent = {}
        )
    }
}
