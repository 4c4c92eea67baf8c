/*
 * Shows a settings screen listing email alert recipients and, when an outdoor monitoring setting
 * exists, a link to customise it. The fragment collects the view model's UI state into Compose,
 * asks for a refresh when the content first composes, and passes the state to a stateless screen.
 * User actions and errors come back out of the screen as callbacks, which the fragment turns into
 * navigation, a toast or an analytics event. One-shot UI events are read from the state's event
 * list, acted on, and then handed back to the view model to be consumed.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.longToast
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.dsm.row.RowChevron
import com.normetra.mobile.compose_ui.theme.LabelMediumText

class EmailAlertsFragment : Fragment() {
    /**
     * Resolved lazily on first use, which happens only from callbacks after the view exists, since
     * findNavController needs the fragment attached to a navigation host.
     */
    private val navController by lazy { findNavController() }

    /**
     * Scoped to the activity through Koin, so other fragments of the same activity share this
     * instance and its state.
     */
    internal val viewModel: EmailAlertSettingViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        view.setContent {
            SsTheme {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                // Keyed on Unit, so refresh runs once each time this content enters composition,
                // not on every recomposition.
                LaunchedEffect(Unit) {
                    viewModel.refresh()
                }

                EmailAlertsScreen(
                    uiState = uiState,
                    onAddNewRecipient = ::addNewEmailRecipient,
                    onRecipientClicked = ::recipientClicked,
                    onError = ::onError,
                    logEmailAlertListViewed = ::logAnalytics,
                    onOutdoorEmailNotificationClicked = {
                        navController.navigate(
                            resId = R.id.action_emailAlertsFragment_to_outdoorEmailRecipientScreen,
                            args = bundleOf(
                                "pcs_notification_data" to uiState.pcsNotificationSetting
                            )
                        )
                    },
                    consumeEvent = viewModel::consumeEvent
                )
            }
        }

        return view
    }

    internal fun addNewEmailRecipient() {
        // No arguments are passed, so the details destination receives no device id and opens for
        // a new recipient.
        navController.navigate(R.id.action_emailAlertsFragment_to_emailAlertDetailsDetails)
    }

    internal fun recipientClicked(recipient: AlertRecipient) {
        // Opens the same destination as adding a recipient, but with the recipient's device id in
        // the arguments.
        navController.navigate(
            R.id.action_emailAlertsFragment_to_emailAlertDetailsDetails,
            getBundle(recipient.deviceId)
        )
    }

    /**
     * Called by the screen when a Failed event arrives: shows a generic message, then leaves this
     * screen.
     */
    internal fun onError() {
        requireContext().longToast(getString(R.string.generic_error_message))

        navController.navigateUp()
    }

    /**
     * The argument key is the value of a string resource, so the receiving screen must read the
     * same resource to find the id.
     */
    private fun getBundle(deviceId: String): Bundle = Bundle().apply {
        putString(getString(R.string.EXTRA_ACCOUNT_USER_ID), deviceId)
    }

    /**
     * Records how many recipients were in the list at the moment the screen first had data.
     */
    internal fun logAnalytics(recipientEmailCount: Int) {
        val bundle = Bundle()
        bundle.putInt("Recipients_List_Count", recipientEmailCount)
        Analytics.logEvent(AnalyticsEvent.Email_Alerts_List_Viewed, bundle)
    }
}

/**
 * Holds no data of its own apart from loading and logging flags; everything else comes from
 * uiState and leaves through the callbacks.
 */
@Composable
fun EmailAlertsScreen(
    uiState: EmailAlertSettingUiState,
    onAddNewRecipient: () -> Unit,
    onRecipientClicked: (AlertRecipient) -> Unit,
    onError: () -> Unit,
    logEmailAlertListViewed: (Int) -> Unit,
    onOutdoorEmailNotificationClicked: () -> Unit,
    consumeEvent: (EmailAlertSettingUiEvent) -> Unit
) {
    // Kept only in composition memory, so it starts as false again if the content is recreated.
    var isLoading by remember { mutableStateOf(false) }
    // Each run handles only the head of the event list, and the effect runs again only when
    // uiEvents changes to a value that is not equal to the previous one.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                EmailAlertSettingUiEvent.Loading -> isLoading = true

                EmailAlertSettingUiEvent.Success -> isLoading = false

                // The loader is cleared before onError, which in the fragment shows a toast and
                // navigates up.
                EmailAlertSettingUiEvent.Failed -> {
                    isLoading = false
                    onError()
                }
            }
            // Every event kind is handed back after it is handled, so the view model can drop it
            // from the list.
            consumeEvent(event)
        }
    }

    if (isLoading) {
        LoadingDialog()
    }

    // Logged once, when data from either source is first available on this screen
    var listViewedLogged by remember { mutableStateOf(false) }
    LaunchedEffect(uiState.emailRegistrationLoaded, uiState.pcsNotificationSetting != null) {
        // The effect restarts when either source finishes loading, so the event is logged once
        // data arrives even if nothing had loaded at the first composition.
        if (!listViewedLogged && (uiState.emailRegistrationLoaded || uiState.pcsNotificationSetting != null)) {
            listViewedLogged = true
            // If the outdoor setting arrives before the email list, the count is taken at that
            // moment, for example 0, and it is not logged again once the recipients load.
            logEmailAlertListViewed(uiState.recipients.size)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(color = SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the scrolling area the height left after the button, so the button
        // stays pinned below the list.
        Box(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Column {
                // The recipient list, including its empty-state texts, appears only after
                // registration data has loaded, so the empty state is not shown before any data
                // arrives.
                if (uiState.emailRegistrationLoaded) {
                    AlertsRecipientsList(
                        recipients = uiState.recipients,
                        emptyTitle = stringResource(R.string.no_email_alerts_title),
                        emptySubtitle = stringResource(R.string.no_email_alerts_subtitle),
                        onRecipientClicked = onRecipientClicked
                    )
                }

                if (uiState.pcsNotificationSetting != null) {
                    // The spacer separates the two sections and is added only when both of them
                    // are visible.
                    if (uiState.emailRegistrationLoaded) Spacer(Modifier.padding(SsTheme.spacing.l))
                    OutdoorMonitoringAlertsSection(
                        onOutdoorEmailNotificationClicked = onOutdoorEmailNotificationClicked
                    )
                }
            }
        }

        Button(
            text = stringResource(R.string.add_new_recipients),
            modifier = Modifier.fillMaxWidth().padding(SsTheme.spacing.m),
            onClick = onAddNewRecipient
        )
    }
}

@Composable
private fun Modifier.labelPadding(): Modifier {
    return padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.xs)
}

@Composable
private fun OutdoorMonitoringAlertsSection(onOutdoorEmailNotificationClicked: () -> Unit) {
    LabelMediumText(stringResource(R.string.outdoor_monitoring_alerts), Modifier.labelPadding())

    SectionViewGroup(modifier = Modifier.padding(vertical = 0.dp)) {
        RowComponent(
            rightDetail = { RowChevron() },
            title = { RowTitle(stringResource(R.string.outdoor_email_notification_customize_setting_body)) },
            onClick = onOutdoorEmailNotificationClicked
        )
    }
}

@Preview
@Composable
private fun EmailAlertsScreenPreview() {
    SsTheme {
        EmailAlertsScreen(
            uiState = EmailAlertSettingUiState(
                recipients = listOf(
                    AlertRecipient("2", "Sam", "sam@example.com", true),
                    AlertRecipient("3", "Alex", "alex@example.com", false),
                ),
                emailRegistrationLoaded = true
            ),
            onAddNewRecipient = {},
            onRecipientClicked = {},
            onError = {},
            logEmailAlertListViewed = {},
            onOutdoorEmailNotificationClicked = {},
            consumeEvent = {}
        )
    }
}

@Preview
@Composable
private fun EmptyEmailAlertsScreenPreview() {
    SsTheme {
        EmailAlertsScreen(
            EmailAlertSettingUiState(emailRegistrationLoaded = true),
            onAddNewRecipient = {},
            onRecipientClicked = {},
            onError = {},
            logEmailAlertListViewed = {},
            onOutdoorEmailNotificationClicked = {},
            consumeEvent = {}
        )
    }
}

@Preview
@Composable
private fun NoOutdoorMonitoringPreview() {
    SsTheme {
        EmailAlertsScreen(
            uiState = EmailAlertSettingUiState(
                recipients = listOf(AlertRecipient("2", "Sam", "sam@example.com", true)),
                pcsNotificationSetting = null
            ),
            onAddNewRecipient = {},
            onRecipientClicked = {},
            onError = {},
            logEmailAlertListViewed = {},
            onOutdoorEmailNotificationClicked = {},
            consumeEvent = {}
        )
    }
}
