/*
 * Shows the SMS alert recipients in a fragment that hosts a Compose screen. The fragment collects
 * the view model's UI state with lifecycle awareness, asks for a refresh when the content enters
 * composition, and passes navigation and error callbacks down to SmsAlertsScreen. The screen reads
 * the head of the state's event queue, turns it into a local loading flag, and hands each handled
 * event back through consumeEvent. Once loading ends, it sends one list-viewed analytics event
 * with the recipient count.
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
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.longToast
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.data.repositories.AnalyticsRepository
import org.koin.compose.koinInject

class SmsAlertsFragment : Fragment() {

    private val viewModel: SmsAlertSettingViewModel by viewModel()
    /**
     * Lazy, so the NavController is looked up only on first navigation, after the fragment is
     * attached, rather than at construction.
     */
    private val navController by lazy { findNavController() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SsTheme {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // Keyed on Unit, so refresh runs once each time this content enters composition,
                // not on every state-driven recomposition.
                LaunchedEffect(Unit) {
                    viewModel.refresh()
                }
                SmsAlertsScreen(
                    uiState = uiState,
                    onAddNewRecipient = ::addNewRecipient,
                    onRecipientClicked = ::recipientClicked,
                    onError = ::onError,
                    consumeEvent = viewModel::consumeEvent,
                )
            }
        }
    }

    private fun addNewRecipient() {
        navController.navigate(R.id.action_smsAlertsFragment_to_smsAlertDetailsFragment)
    }

    /**
     * The recipient's deviceId is passed under the account-user-id key; the add path uses the same
     * action with no arguments.
     */
    private fun recipientClicked(recipient: AlertRecipient) {
        val args = bundleOf(getString(R.string.EXTRA_ACCOUNT_USER_ID) to recipient.deviceId)
        navController.navigate(R.id.action_smsAlertsFragment_to_smsAlertDetailsFragment, args)
    }

    /**
     * After a failed load, the screen shows a generic toast and pops back rather than staying on
     * an empty list.
     */
    private fun onError() {
        requireContext().longToast(getString(R.string.generic_error_message))
        navController.navigateUp()
    }
}

@Composable
fun SmsAlertsScreen(
    uiState: SmsAlertSettingUiState,
    onAddNewRecipient: () -> Unit,
    onRecipientClicked: (alertRecipient: AlertRecipient) -> Unit,
    onError: () -> Unit,
    consumeEvent: (SmsAlertSettingUiEvent) -> Unit,
    analyticsRepository: AnalyticsRepository = koinInject(),
) {
    // Starts true so the loading dialog is already visible before the first event arrives.
    var isLoading by remember { mutableStateOf(true) }

    // Restarts whenever uiEvents changes and handles only its first item, returning early on an
    // empty list. For example, with [Loading, Success], Loading is handled and consumed. Success
    // is handled only after uiEvents changes again.
    LaunchedEffect(uiState.uiEvents) {
        val currentUiEvent = uiState.uiEvents.firstOrNull() ?: return@LaunchedEffect
        when (currentUiEvent) {
            SmsAlertSettingUiEvent.Loading -> isLoading = true
            SmsAlertSettingUiEvent.Success -> isLoading = false
            SmsAlertSettingUiEvent.Failed -> {
                isLoading = false
                onError()
            }
        }
        // Consumed after handling, including Failed after onError has already navigated up.
        consumeEvent(currentUiEvent)
    }

    if (isLoading) LoadingDialog()

    // Keyed on isLoading, so the event is sent once per entry into composition, not on every
    // recomposition; it waits until loading finishes, so the count reflects the loaded recipients list.
    var listViewedSent by remember { mutableStateOf(false) }
    // Trace: isLoading starts true, so the first run returns. When Success sets it false, the
    // effect restarts and sends the count. Later Loading/Success cycles from another refresh are
    // skipped because listViewedSent is true.
    LaunchedEffect(isLoading) {
        if (isLoading || listViewedSent) return@LaunchedEffect
        analyticsRepository.send(
            AnalyticsEvent.SMS_Alerts_List_Viewed,
            "Recipients_List_Count" to uiState.recipients.size,
        )
        listViewedSent = true
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets the scrollable list take the leftover height, so the button below stays
        // pinned at the bottom however long the list grows.
        Box(
            modifier =
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart,
        ) {
            // Receives the SMS-specific empty-state title and subtitle, so the shared list can be
            // reused for other alert types.
            AlertsRecipientsList(
                recipients = uiState.recipients,
                emptyTitle = stringResource(R.string.no_sms_alerts_title),
                emptySubtitle = stringResource(R.string.no_sms_alerts_subtitle),
                onRecipientClicked = onRecipientClicked,
            )
        }

        Button(
            text = stringResource(R.string.add_new_recipients),
            onClick = onAddNewRecipient,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(SsTheme.spacing.m),
        )
    }
}
