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

class EmailAlertsFragment : Fragment() {
    private val navController by lazy { findNavController() }

    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same activity
     * and outlives this fragment's view.
     */
    internal val viewModel: EmailAlertSettingViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        view.setContent {
            SsTheme {
                // Collection pauses while the lifecycle is below STARTED, so updates are not
                // applied when the screen is not visible.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                // Keyed on Unit, so refresh runs once each time this composition starts, not on
                // every recomposition or state change.
                LaunchedEffect(Unit) {
                    viewModel.refresh()
                }

                EmailAlertsScreen(
                    uiState = uiState,
                    onAddNewEmail = ::addNewEmailRecipient,
                    onAlertRecipientClick = ::recipientClicked,
                    onError = ::onError,
                    onLogAnalytics = ::logAnalytics,
                    onOutdoorRecipients = {
                        navController.navigate(
                            resId = R.id.action_emailAlertsFragment_to_outdoorEmailRecipientScreen,
                            args = bundleOf(
                                "pcs_notification_data" to uiState.pcsNotificationSetting
                            )
                        )
                    },
                    onUiEvent = viewModel::consumeEvent
                )
            }
        }

        return view
    }

    internal fun addNewEmailRecipient() {
        navController.navigate(R.id.action_emailAlertsFragment_to_emailAlertDetailsDetails)
    }

    /**
     * Opens the same destination as adding a recipient, but with the recipient's deviceId; the
     * absence of that argument is what distinguishes the add case.
     */
    internal fun recipientClicked(recipient: AlertRecipient) {
        navController.navigate(
            R.id.action_emailAlertsFragment_to_emailAlertDetailsDetails,
            getBundle(recipient.deviceId)
        )
    }

    /**
     * Shows the error and leaves the screen rather than staying on a list that could not load.
     */
    internal fun onError() {
        requireContext().longToast(getString(R.string.generic_error_message))

        navController.navigateUp()
    }

    /**
     * The key is a string resource, so the receiving screen must read it with the same resource.
     */
    private fun getBundle(deviceId: String): Bundle = Bundle().apply {
        putString(getString(R.string.EXTRA_ACCOUNT_USER_ID), deviceId)
    }

    internal fun logAnalytics(recipientEmailCount: Int) {
        val bundle = Bundle()
        bundle.putInt("Recipients_List_Count", recipientEmailCount)
        Analytics.logEvent(AnalyticsEvent.Email_Alerts_List_Viewed, bundle)
    }
}
